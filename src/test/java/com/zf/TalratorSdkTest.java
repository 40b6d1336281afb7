/*
 * Exercises the billing wrapper and the bundled com.talrator SDK through the services the game
 * registers, comparing the "[game] " lines the game prints. run() captures stdout while the
 * action, five seconds of main-looper time and the GL thread pass, and game() builds an expected
 * line in the same format. The SDK keeps its user in Channel's static fields and its flags in the
 * "MySDK" preferences, and package meta-data switches its features. Tests therefore set those up
 * before start() launches the game. billing and talrator are only valid after start().
 */
package com.zf;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talrator.billing.Biller;
import com.talrator.billing.MyBilling;
import com.talrator.channels.Channel;
import com.talrator.common.MySplashScreen;
import com.talrator.common.PromoCodeSystem;
import com.talrator.common.PromoCodeSystem.PromoCodeResult.Reward;
import com.talrator.common.Settings;
import com.zf.billing.talrator.ZTalratorHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;

/** Billing and the bundled com.talrator SDK, driven as the game drives them. */
@RunWith(RobolectricTestRunner.class)
public class TalratorSdkTest
{
	ZActivity game;
	BillingWrapper billing;
	ZTalratorHelper talrator;
	// the channel's static user as a new process has it
	static final String[] FRESH = { Channel.userID, Channel.authPartner, Channel.userUniqueIdentifier };

	void start() throws Exception
	{
		Channel.userID = FRESH[0];
		Channel.authPartner = FRESH[1];
		Channel.userUniqueIdentifier = FRESH[2];
		game = AppStart.launch();
		billing = (BillingWrapper) game.surface.jniManager.get("billing");
		talrator = (ZTalratorHelper) game.surface.jniManager.get("talrator");
	}

	/** Runs r, lets the UI, 5 s and the GL thread pass, and returns what was printed. */
	String run(Runnable r)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			r.run();
			// Five seconds of main-looper time let delayed posts from the SDK run before the GL
			// thread is awaited. Unlike in ScreensTest, awaitGlThread's result is not asserted
			// here.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
			AppStart.awaitGlThread(game);
		} finally {
			System.setOut(out);
		}
		out.print(buf);
		return buf.toString();
	}

	static String game(String call, String args)
	{
		// E.g. game("BillingEvents.onPurchaseFailed", "coins, ") gives "[game]
		// BillingEvents.onPurchaseFailed(coins, )\n".
		return "[game] " + call + "(" + args + ")\n";
	}

	static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	static void meta(String key, Object value)
	{
		// Edits the installed package's meta-data Bundle; only String and Boolean values are
		// handled, and any other type fails the Boolean cast.
		android.os.Bundle meta = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData;
		if (value instanceof String) meta.putString(key, (String) value); else meta.putBoolean(key, (Boolean) value);
	}

	static void press(String text)
	{
		ArrayList<View> found = new ArrayList<>();
		// Finds views showing the text in the latest dialog and clicks the first; found.get(0)
		// throws if none match.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void productsQueriedAndPurchaseUnpaid() throws Exception
	{
		start();
		billing.registerProduct("coins", "p.coins", "currency", 100, "100 coins", "6.00");
		billing.registerProduct("hints", "p.hints", "consumable", 5, "5 hints", "2.00");
		String products = run(billing::queryProducts);
		// Each registered product is reported with two trailing empty fields, and onProductsLoaded
		// comes last.
		assertTrue(products.contains(game("BillingEvents.onProductInfo", "coins, currency, 100, 100 coins, 6.00, , ")));
		assertTrue(products.contains(game("BillingEvents.onProductInfo", "hints, consumable, 5, 5 hints, 2.00, , ")));
		assertTrue(products.endsWith(game("BillingEvents.onProductsLoaded", "")));
		assertTrue(billing.isInitialized());
		assertEquals(game("BillingEvents.onPurchaseFailed", "coins, "), run(() -> billing.requestPurchase("coins", "buy")));
	}

	@Test
	public void resultCodesMapToSuccessAndCancel() throws Exception
	{
		start();
		try {
			// Biller's answer is static and picks the purchase outcome: 1 reports success and 3 a
			// cancel. The finally sets it back to 2 whether or not the assertions pass.
			Biller.setAnswer(1);
			assertEquals(game("BillingEvents.onPurchaseSuccess", "hints"), run(() -> billing.requestPurchase("hints", "")));
			Biller.setAnswer(3);
			assertEquals(game("BillingEvents.onPurchaseCancelled", "hints"), run(() -> billing.requestPurchase("hints", "")));
		} finally {
			Biller.setAnswer(2);
		}
	}

	@Test
	public void loginLogoutAndEveryAccountButton() throws Exception
	{
		start();
		// setup logs in with an empty user, and the logout button is then offered.
		assertEquals(game("ZTalratorHelper.nativeAfterLogin", ""), run(talrator::setup));
		assertTrue(talrator.shouldShowLogoutButton());
		// Holds the user from the previous button; each onLogout reports it before the dialog
		// opens.
		String user = "";
		for (String[] button : new String[][] { { "Account 1", "YXV0aDEtMTIzNDU" }, { "Account 2", "YXV0aDItMTIzNDU" },
				{ "No account", "" }, { "Delayed login", "YXV0aDMtMTIzNDU" }, { "Cancel", "" } }) {
			assertEquals(game("ZTalratorHelper.nativeBeforeLogout", user), run(talrator::onLogout));
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			String after = run(() -> press(button[0]));
			// Any button first logs out with an empty user, then logs in as the button's user; "No
			// account" and "Cancel" both give an empty one.
			assertEquals(game("ZTalratorHelper.nativeBeforeLogout", "") + game("ZTalratorHelper.nativeAfterLogin", button[1]), after);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			user = button[1];
		}
	}

	@Test
	public void delayedLoginWinsOverDelayedFail() throws Exception
	{
		// With both flags set, setup logs in as the same user as the "Delayed login" button.
		app().getSharedPreferences("MySDK", 0).edit().putBoolean("DelayedLogin", true).putBoolean("DelayedFail", true).commit();
		start();
		assertEquals(game("ZTalratorHelper.nativeAfterLogin", "YXV0aDMtMTIzNDU"), run(talrator::setup));
	}

	@Test
	public void delayedFailOffersAccounts() throws Exception
	{
		app().getSharedPreferences("MySDK", 0).edit().putBoolean("DelayedFail", true).commit();
		start();
		// DelayedFail alone prints nothing at setup and leaves the account dialog open.
		assertEquals("", run(talrator::setup));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(run(() -> press("Account 2")).endsWith(game("ZTalratorHelper.nativeAfterLogin", "YXV0aDItMTIzNDU")));
	}

	@Test
	public void guestWithoutMultiUserSupport() throws Exception
	{
		meta("com_talrator_multi_user_support", false);
		start();
		// Set after launch but before setup. With multi-user support off, the user still ends up a
		// guest with an empty id.
		Channel.userUniqueIdentifier = "auth1-12345";
		assertEquals(game("ZTalratorHelper.nativeAfterLogin", ""), run(talrator::setup));
		assertTrue(MyBilling.getCurrentUserInfo().contains("\"auth_partner\":\"guest\""));
		assertFalse(talrator.shouldShowLogoutButton());
		// Without the logout button, onLogout prints nothing and shows no dialog.
		assertEquals("", run(talrator::onLogout));
		assertNull(ShadowDialog.getLatestDialog());
	}

	String promo(String code)
	{
		return run(() -> {
			talrator.showPromoCode();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(dialog).getView()).setText(code);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
	}

	@Test
	public void promoCodeRefusedRedeemedOnceThenRefused() throws Exception
	{
		start();
		// An unknown code prints nothing. A registered one sends its rewards as JSON once, after
		// which it is refused and marked "promo_used_GIFT" in "MySDK".
		assertEquals("", promo("GIFT"));
		PromoCodeSystem.registerCode("GIFT", new Reward("coins", 50), new Reward("hints", 2));
		assertEquals(game("ZTalratorHelper.nativeSetReward", "{\"coins\":50,\"hints\":2}"), promo("GIFT"));
		assertEquals("", promo("GIFT"));
		assertTrue(game.getSharedPreferences("MySDK", 0).getBoolean("promo_used_GIFT", false));
	}

	@Test
	public void carrierExtrasAndUnityBridge() throws Exception
	{
		start();
		talrator.setGiftShown("coins", true);
		assertTrue(talrator.getGiftShown("coins"));
		// A gift's shown flag is kept per key and is separate from its enabled flag.
		assertFalse(talrator.getGiftShown("hints") || talrator.getGiftEnabled("coins"));
		assertEquals(7, ZTalratorHelper.loadState(3));
		// Neither call reaches the game.
		assertEquals("", run(() -> { talrator.onMoreGames(); talrator.onGamePause(); }));
		// The Unity bridge sends the billing result as JSON to the given object and method; with
		// the answer at 2 the result_code is 2.
		assertEquals("UnitySendMessage(Shop, OnPay, {\"result_code\":2,\"billing_index\":\"coins\"})\n",
				run(() -> MyBilling.doBillingUnity(game, "coins", "Shop", "OnPay")));
		MyBilling.exitUnity(game, "Shop", "OnExit");
		// Confirming the exit dialog sends 1 to the given Unity object and method.
		assertEquals("UnitySendMessage(Shop, OnExit, 1)\n", run(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
	}

	@Test
	public void exitCancelledThenConfirmed() throws Exception
	{
		start();
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			// Checked at the start of each round, so the negative button must leave the game
			// running and only the positive one finishes it.
			assertFalse(game.isFinishing());
			ZTalratorHelper.onExit(game);
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(game.isFinishing());
	}

	@Test
	public void operatorFromSimCode() throws Exception
	{
		start();
		org.robolectric.shadows.ShadowTelephonyManager phone = shadowOf(game.getSystemService(android.telephony.TelephonyManager.class));
		// The SIM operator code picks the carrier: "46003" is asserted as ChinaTelecom and "46000"
		// as ChinaMobile.
		phone.setSimOperator("46003");
		assertTrue(talrator.isChinaTelecom());
		assertEquals("ChinaTelecom", MyBilling.getOperatorID());
		phone.setSimOperator("46000");
		assertFalse(talrator.isChinaTelecom());
		assertEquals("ChinaMobile", MyBilling.getOperatorID());
		assertTrue(MyBilling.isCMCCTestingPassed());
	}

	@Test
	public void shareOpensShareSheet() throws Exception
	{
		start();
		MyBilling.SharePictureAndText(game, "My best score", "/sdcard/shot.png");
		Intent chooser = shadowOf(game).getNextStartedActivity();
		// The share sheet is a chooser wrapping an ACTION_SEND intent. The image path is served
		// through the app's share authority under "/root".
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("My best score", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("content://com.zaldelix.ctrm.free.CMCC.share/root/sdcard/shot.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	@Test
	public void splashReadsAndSavesSettings() throws Exception
	{
		start();
		// The splash ran during launch: it read the settings JSON, saved it to "MySDK" and counted
		// one start.
		assertTrue(Settings.Instance.isJsonRead());
		android.content.SharedPreferences sdk = game.getSharedPreferences("MySDK", 0);
		assertTrue(sdk.getString("settings_json", "").contains("\"cmcc_passed\": true"));
		assertEquals(1, sdk.getInt("start_count", 0));
	}

	@Test
	public void splashWithoutGameActivityLogsException() throws Exception
	{
		// The meta-data names a class that does not exist. After the 2 s the splash starts
		// nothing, finishes, and logs the ClassNotFoundException.
		meta("com_talrator_game_activity", "com.zaldelix.ctrm.Missing");
		Activity splash = Robolectric.buildActivity(MySplashScreen.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("MySDK ExceptionHandler").get(0).msg.contains("ClassNotFoundException"));
	}

	@Test
	public void splashClosedOrRecreatedEarlyStartsTheGameOnce() throws Exception
	{
		// back within the 2 s, then a splash turned within the 2 s
		Robolectric.buildActivity(MySplashScreen.class).setup().pause().stop().destroy();
		// The first splash was destroyed early and must start nothing. The recreated one must
		// start the game after 2 s.
		Activity splash = Robolectric.buildActivity(MySplashScreen.class).setup().recreate().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNotNull(shadowOf(splash).getNextStartedActivity());
		// getNextStartedActivity consumes what it returns, so a second null proves the game was
		// started exactly once.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
