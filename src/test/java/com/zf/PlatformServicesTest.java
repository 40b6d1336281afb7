/*
 * Checks, under Robolectric, the platform services the game reaches through its surface's
 * jniManager registry, plus a few receivers and helpers outside it. Covered are analytics filtered
 * by bit masks, install-referrer parsing into the "CTRM" preferences, package and signature
 * checks, and the localized warning shown when activities are always finished. It also covers the
 * chaining of crash handlers and a Base64 encoder compared with java.util.Base64. Most tests
 * launch the game with AppStart.launch() and fetch a service by key. FlurryAgent.calls and
 * ShadowLog are static logs, so a test clears them right before the steps it asserts on.
 */
package com.zf;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.flurry.android.FlurryAgent;
import com.zaldelix.ctrm.CTRMSystemInfo;
import com.zf.analytics.InstallReceiver;
import com.zf.util.Base64Encoder;

import java.security.MessageDigest;
import java.util.*;

import net.hockeyapp.android.ExceptionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Analytics, install referrer, system info, the warning's locale, crash reporting, Base64. */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest
{
	/**
	 * Robolectric's application for the current test; broadcasts, receivers and ctrm() all go
	 * through it, so what the code writes is what the assertions read.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Pairs alternate arguments as key then value, e.g. map("level", "3") gives {level=3} and
	 * map() gives an empty map; an odd count throws at kv[i + 1].
	 */
	static Map<String, String> map(String... kv)
	{
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return m;
	}

	/**
	 * Mode 0 is MODE_PRIVATE; "CTRM" is the file the referrer receiver writes to, as the referrer
	 * tests show.
	 */
	SharedPreferences ctrm()
	{
		return app.getSharedPreferences("CTRM", 0);
	}

	@Test
	public void analyticsEventsAndSession() throws Exception
	{
		// Cleared before launch, so the last recorded call at the next assertion is the session
		// start that launch itself made.
		FlurryAgent.calls.clear();
		ZActivity game = AppStart.launch();
		assertEquals("onStartSession(YOUR_FLURRY_API_KEY)", FlurryAgent.calls.get(FlurryAgent.calls.size() - 1));
		ZAnalytics a = (ZAnalytics) game.surface.jniManager.get("analytics");
		// Seven single-bit values, 1 to 64; logEvent then takes a mask. Traced: "level_won" with 5
		// (bits 1 and 4) reaches Flurry, "google_only" with 32 does not, and "star" with 1 does,
		// which gives the two events expected below.
		a.initEnum(1, 2, 4, 8, 16, 32, 64);
		FlurryAgent.calls.clear();
		a.logEvent("level_won", 5);
		a.logEvent("google_only", 32);
		a.logEvent("star", map("level", "3"), 1);
		// Stopping the activity ends the Flurry session, so onEndSession() is the last call.
		getInstrumentation().callActivityOnStop(game);
		assertEquals(Arrays.asList("logEvent(level_won)", "logEvent(star, {level=3})", "onEndSession()"), FlurryAgent.calls);
	}

	@Test
	public void targetBitsAndEcommerceFields() throws Exception
	{
		ZAnalytics a = (ZAnalytics) AppStart.launch().surface.jniManager.get("analytics");
		FlurryAgent.calls.clear();
		// Before initEnum every event is dropped, even with 127, which is all seven bits set (1 +
		// 2 + ... + 64).
		a.logEvent("before_init", 1);
		a.logEvent("before_init", map(), 127);
		assertEquals(0, FlurryAgent.calls.size());
		a.initEnum(1, 2, 4, 8, 16, 32, 64);
		ShadowLog.clear();
		// t1 has no currency and is reported as wrong params. t2 is logged under "Analytics" with
		// mask 32. t3, with mask 1, never shows in that log, and it is the single Flurry call
		// counted below.
		a.logEvent("ecommerce", map("id", "t1", "price", "0.99"), 32);
		a.logEvent("ecommerce", map("id", "t2", "price", "0.99", "currency", "CNY"), 32);
		a.logEvent("ecommerce", map("id", "t3", "price", "1", "currency", "CNY"), 1);
		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
			log += item.msg + "\n";
		assertTrue(log, log.contains("Wrong ecommerce event params\n"));
		assertTrue(log, log.contains("Ecommerce event (t2, 0.99, CNY)"));
		assertFalse(log, log.contains("t3"));
		assertEquals(1, FlurryAgent.calls.size());
	}

	@Test
	public void installReferrerBroadcast()
	{
		// Addressed to this app's package; delivery only happens once the main looper is idled on
		// the next line.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=market&utm_medium=banner&promo"));
		shadowOf(Looper.getMainLooper()).idle();
		// "promo" has no '=' and is not stored; only key=value pairs land in "CTRM".
		assertEquals(map("utm_source", "market", "utm_medium", "banner"), ctrm().getAll());
	}

	@Test
	public void referrerParsing()
	{
		// An intent without a "referrer" extra writes nothing.
		new InstallReceiver().onReceive(app, new Intent());
		assertTrue(ctrm().getAll().isEmpty());
		// Traced: the part before '?' is dropped, "utm_source=a=b" keeps "a", "x%20y" is stored
		// undecoded, the second utm_term overwrites the first, and neither "=" (empty key) nor "k"
		// (no value) is stored.
		new InstallReceiver().onReceive(app, new Intent().putExtra("referrer",
				"https://play.google.com/store?utm_source=a=b&utm_content=x%20y&utm_term=1&utm_term=2&=&k"));
		assertEquals(map("utm_source", "a", "utm_content", "x%20y", "utm_term", "2"), ctrm().getAll());
	}

	@Test
	public void doNotKeepActivitiesWarningInTwoLocales() throws Exception
	{
		// With ALWAYS_FINISH_ACTIVITIES on, launch shows a warning dialog whose title comes from
		// the current locale's resources.
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 1);
		// pt-rPT gets the default "Warning", so the Portuguese title is picked only for the BR
		// region.
		for (String[] q : new String[][] { { "pt-rBR", "Aviso" }, { "iw", "אזהרה" }, { "pt-rPT", "Warning" } }) {
			RuntimeEnvironment.setQualifiers(q[0]);
			AppStart.launch();
			assertEquals(q[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		}
	}

	@Test
	public void systemInfoChecks() throws Exception
	{
		CTRMSystemInfo info = (CTRMSystemInfo) AppStart.launch().surface.jniManager.get("systemInfo");
		assertEquals("com.zaldelix.ctrm.free.CMCC", info.getPackageName());
		assertEquals("1.0", info.getAppVersion());
		assertFalse(info.isInstalledFromStore());
		// Only this installer name turns isInstalledFromStore() to true.
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
		assertTrue(info.isInstalledFromStore());
		assertFalse(info.isRooted()); // no su on this host
		Signature cert = new Signature(new byte[] { 1, 2, 3 });
		// The expected value is Base64 of the SHA digest of the certificate bytes. Base64.DEFAULT
		// adds a trailing newline, and the trimmed form fails at 135, so the comparison is exact.
		String hash = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(cert.toByteArray()), Base64.DEFAULT);
		assertFalse(info.isSignatureMatches(hash)); // Robolectric's package has no signatures
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { cert };
		assertTrue(info.isSignatureMatches(hash));
		assertFalse(info.isSignatureMatches(hash.trim()));
		// The same certificate twice fails, so a match needs a single signature, not just the hash
		// being among them.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { cert, cert };
		assertFalse(info.isSignatureMatches(hash));
	}

	@Test
	public void crashReachesCrashHandlerAndPreviousHandler() throws Exception
	{
		List<Throwable> previous = new ArrayList<Throwable>();
		// Stands for the handler the process had before launch; the game's CrashHandler must pass
		// crashes on to it.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
		try {
			AppStart.launch();
			// HockeyApp registered the SDK's handler on resume, in front of CrashHandler
			assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
			RuntimeException boom = new RuntimeException("boom");
			// Thrown on a real thread so the default handler chain runs; join() waits for it to
			// finish before the checks.
			Thread thread = new Thread(() -> { throw boom; }, "worker");
			thread.start();
			thread.join();
			assertEquals(Collections.singletonList(boom), previous);
			assertTrue(ShadowLog.getLogsForTag("CrashHandler").get(0).msg.startsWith("Uncaught exception in worker: java.lang.RuntimeException: boom"));
			// list()[0] expects the crash file to be the first entry in filesDir.
			assertTrue(app.getFilesDir().list()[0].endsWith(".stacktrace"));
		} finally {
			// Restored even on failure, so later tests do not inherit the chain built here.
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}

	@Test
	public void base64MatchesJava()
	{
		// Lengths 1, 2 and 3 give two '=' of padding, one, and none.
		for (String s : new String[] { "a", "ab", "abc" })
			assertEquals(java.util.Base64.getEncoder().encodeToString(s.getBytes()), Base64Encoder.encode(s));
	}

	@Test
	public void base64PaddingOfASlice()
	{
		byte[] b = { -1, 0, 17, -128, 64, 3, 9 };
		// A 4-byte slice (offset 1) ends with "==", a 5-byte slice (offset 2) with one '=', so
		// padding follows the slice length, not the array length.
		assertEquals(java.util.Base64.getEncoder().encodeToString(Arrays.copyOfRange(b, 1, 5)), new String(Base64Encoder.encode(b, 1, 4)));
		assertEquals(java.util.Base64.getEncoder().encodeToString(Arrays.copyOfRange(b, 2, 7)), new String(Base64Encoder.encode(b, 2, 5)));
		// Empty input yields an empty array, not padding.
		assertEquals(0, Base64Encoder.encode(new byte[0]).length);
	}
}
