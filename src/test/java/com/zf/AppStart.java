/*
 * Runs a full Robolectric launch that the other tests reuse. launch resolves the launcher activity
 * through the package manager and runs it through its lifecycle. It advances the main looper so
 * the splash starts the next activity, builds that activity, focuses its window and waits for the
 * GL thread. It then calls the renderer's callbacks on the test thread. launch first resets
 * ZActivity.appRunning and reads the locale and dontKeepActivities system properties, so those
 * must be set before it runs. The start test then checks which of the KEYS the surface's
 * jniManager holds.
 */
package com.zf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.ConditionVariable;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: Robolectric has created the manifest's Application; this launches the manifest's
 * launcher activity, lets the splash's 2 s pass, follows the activity the splash starts, sets it
 * up, gives its window the focus, draws the first frame where the GL thread would and prints what
 * shows. It is also the launch job's test.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
	/**
	 * These are the service names start looks up, in this order. The registered list keeps the
	 * same order, so the expected list must follow it with the absent names left out.
	 */
	static final String[] KEYS = { "loader", "URLLoader", "widgetAccessor", "eventDispatcher", "soundPlayer",
			"videoPlayer", "webPlayer", "activities", "systemInfo", "preferences", "saveManager", "analytics",
			"fontGeneratorFactory", "gameNetwork", "talrator", "billing", "adBanner", "adInterstitial",
			"reviewRequest", "pushLocalScheduler", "renderer" };

	/** Launches the app from its launcher activity and returns the game activity, set up. */
	public static ZActivity launch() throws Exception
	{
		// a new process: no game activity is running yet
		ZActivity.appRunning = false;
		Application app = RuntimeEnvironment.getApplication();
		// -Dlocale=ru and -DdontKeepActivities=true set the device up before the launch
		if (System.getProperty("locale") != null) {
			// setQualifiers takes a resource qualifier string, so -Dlocale=ru makes the app load
			// its Russian resources.
			RuntimeEnvironment.setQualifiers(System.getProperty("locale"));
		}
		// external storage is mounted, as on a device
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		if (Boolean.getBoolean("dontKeepActivities")) {
			// Turns on the global setting under which the system finishes an activity as soon as
			// it leaves the foreground.
			Settings.Global.putInt(app.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 1);
		}
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// get(0) takes the first activity that answers MAIN/LAUNCHER in the app's own package, and
		// it throws if there is none.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(app, launcher.activityInfo.name);
		// setup runs create, start, resume and visible, so by the time it returns the splash has
		// posted its delayed work.
		Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		// Advancing the paused main looper by 2 s runs every task due in that time, including the
		// splash's delayed start of the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// This is null if the splash started nothing within the 2 s, and the next line then
		// throws.
		Intent next = shadowOf(splash).getNextStartedActivity();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		// the window gets the focus, as on a device: the activity and its views hear of it
		controller.windowFocusChanged(true);
		ZActivity game = (ZActivity) controller.get();
		// the resume it sends the game runs on the GL thread: wait for it
		awaitGlThread(game);
		// The renderer's callbacks are called here directly with null GL arguments, in the order
		// the GL thread uses: created, changed with the surface size, then one frame.
		ZRenderer renderer = (ZRenderer) game.surface.jniManager.get("renderer");
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, game.surface.getWidth(), game.surface.getHeight());
		renderer.onDrawFrame(null);
		// Runs the main-thread work the frame posted, so the caller sees its effects.
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	/** Waits until the GL thread has run the tasks queued before; false after 5 s. */
	static boolean awaitGlThread(ZActivity game)
	{
		// queueEvent appends open to the GL thread's queue behind every task queued earlier. block
		// returns true once open has run, or false if 5000 ms pass first.
		ConditionVariable done = new ConditionVariable();
		game.surface.queueEvent(done::open);
		return done.block(5000);
	}

	@Test
	public void start() throws Exception
	{
		ZActivity game = launch();
		assertEquals("com.zaldelix.ctrm.CTRMActivity", game.getClass().getName());
		assertFalse(game.isFinishing());
		assertEquals("com.zaldelix.ctrm.CTRMView", game.surface.getClass().getName());
		// Keeps only the keys with a non-null service, in KEYS order.
		List<String> registered = new ArrayList<String>();
		System.out.println("activity: " + game.getClass().getName() + (game.isFinishing() ? " (finishing)" : " (running)"));
		System.out.println("surface: " + game.surface.getClass().getName());
		for (String key : KEYS) {
			Object service = game.surface.jniManager.get(key);
			System.out.println("service " + key + ": " + (service == null ? "-" : service.getClass().getName()));
			if (service != null) {
				registered.add(key);
			}
		}
		// widgetAccessor, gameNetwork, adBanner and adInterstitial stay out (if (false), never set, no ad)
		assertEquals(Arrays.asList("loader", "URLLoader", "eventDispatcher", "soundPlayer", "videoPlayer", "webPlayer",
				"activities", "systemInfo", "preferences", "saveManager", "analytics", "fontGeneratorFactory", "talrator",
				"billing", "reviewRequest", "pushLocalScheduler", "renderer"), registered);
		// This is null when the launch showed no alert, and only a dialog still showing is
		// printed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			ShadowAlertDialog shown = shadowOf(dialog);
			System.out.println("dialog: " + shown.getTitle() + " / " + shown.getMessage());
		}
	}
}
