/*
 * Checks what the game surface forwards to the game after a launch: frames, touches, keys, pause
 * and resume, saved state, sensors, phone calls, immersive flags and pushes. Each step runs
 * through out, which captures System.out and waits until the GL thread has drained everything
 * queued so far. out keeps only the lines printed for the game or for Flurry, shortened to bare
 * call names. Tests set g from a launch before using the helpers, because focus, touch, frame and
 * out's GL wait all go through it.
 */
package com.zf;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zf.pushes.ZPushes;
import com.zf.pushes.ZPushesLocalScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** The game surface's jobs from the start: what reaches the game stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameSurfaceTest
{
	/**
	 * Lets test steps throw checked exceptions, which a Runnable cannot.
	 */
	interface Step { void run() throws Exception; }

	final Instrumentation in = InstrumentationRegistry.getInstrumentation();
	ZActivity g;

	/** Runs step, waits for the GL thread's queue; returns the calls that reached the game and Flurry. */
	String out(Step step) throws Exception
	{
		PrintStream old = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		try {
			step.run();
			// The GL wait sits inside the try, so output from GL tasks the step queued is still
			// captured. It fails the test if the queue does not drain within 5 s.
			assertTrue(AppStart.awaitGlThread(g));
		} finally {
			System.setOut(old);
		}
		StringBuilder s = new StringBuilder();
		for (String line : b.toString().split("\n")) {
			if (line.startsWith("[game] ") || line.startsWith("Flurry")) {
				// Drops everything up to the first dot and the word native. For example, "[game]
				// X.nativeOnPause()" becomes "OnPause();".
				s.append(line.substring(line.indexOf('.') + 1).replace("native", "")).append(';');
			}
		}
		return s.toString();
	}

	void focus(boolean has)
	{
		// Dispatching on the decor view reaches the activity and its views, as a real focus change
		// would.
		g.getWindow().getDecorView().dispatchWindowFocusChanged(has);
	}

	void idle(long ms)
	{
		// Advances the main looper's clock by ms and runs the tasks that fall due; 0 runs only
		// those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A touch with n fingers, the second one at (100, 100). */
	static MotionEvent ev(int action, float x, float y, int n)
	{
		// Both pointers are always built, and n decides how many the event uses, so with n 1 only
		// the first counts.
		PointerProperties[] p = { new PointerProperties(), new PointerProperties() };
		PointerCoords[] c = { new PointerCoords(), new PointerCoords() };
		p[1].id = 1;
		c[0].x = x;
		c[0].y = y;
		c[1].x = c[1].y = 100;
		// The trailing arguments are meta state, button state, x and y precision, device id, edge
		// flags, source and flags; all are 0 except the two precisions, which are 1.
		return MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Straight to the surface, bypassing the view hierarchy's own ordering. */
	void touch(int action, float x, float y, int n)
	{
		g.surface.dispatchTouchEvent(ev(action, x, y, n));
	}

	String frame() throws Exception
	{
		return out(() -> {
			((ZRenderer) g.surface.jniManager.get("renderer")).onDrawFrame(null);
			// Runs the main-thread work the frame posted, while out is still capturing.
			idle(0);
		});
	}

	static String push(int code)
	{
		// These are the two calls the game gets for one push intent; code -1 is what an intent
		// without a requestCode produces.
		return "getCodeForNotification(" + code + ");AddEvent(" + code + ");";
	}

	static Intent pushIntent(int code, String title)
	{
		// pushType 1 is the ordinal of PushType.Local.
		return new Intent().putExtra("isPush", true).putExtra("pushType", 1).putExtra("requestCode", code)
				.putExtra("title", title).putExtra("message", "m");
	}

	static void assertPush(int type, int id, String title)
	{
		// Compares all three fields as one string, so a failure shows them together.
		assertEquals(type + " " + id + " " + title, ZPushes.pushType + " " + ZPushes.pushId + " " + ZPushes.pushTitle);
	}

	@Test
	public void surfaceAndFirstFrameReachGameAndBonusIsTakenOnce() throws Exception
	{
		String launch = out(() -> g = AppStart.launch());
		// The launch ends with surface creation, its size, the first frame and then takeBonus. The
		// second frame has no takeBonus, so the bonus runs once.
		assertTrue(launch, launch.endsWith("OnSurfaceCreated();OnSurfaceChanged(320, 470);OnDrawFrame();takeBonus();"));
		assertEquals("OnDrawFrame();", frame());
	}

	@Test
	public void touchSequenceArrivesCoalescedAtNextFrame() throws Exception
	{
		g = AppStart.launch();
		// Activity-level touches are queued rather than sent, so nothing reaches the game before a
		// frame.
		assertEquals("", out(() -> {
			g.dispatchTouchEvent(ev(ACTION_DOWN, 10, 20, 1));
			g.dispatchTouchEvent(ev(ACTION_MOVE, 11, 21, 1));
			g.dispatchTouchEvent(ev(ACTION_MOVE, 12, 22, 1));
			g.dispatchTouchEvent(ev(ACTION_UP, 13, 23, 1));
		}));
		// At the frame the two moves coalesce into the last one, 12,22. Action codes 0, 1 and 2
		// mean down, move and up.
		assertEquals("OnTouch(0, 10.0, 20.0);OnTouch(1, 12.0, 22.0);OnTouch(2, 13.0, 23.0);OnDrawFrame();", frame());
	}

	@Test
	public void touchOrderRules() throws Exception
	{
		g = AppStart.launch();
		// An up and a move with no touch in progress are dropped. A second down while one is held
		// is dropped too, so only 10,20 and then 11,21 arrive.
		touch(ACTION_UP, 1, 1, 1);
		touch(ACTION_MOVE, 1, 1, 1);
		touch(ACTION_DOWN, 10, 20, 1);
		touch(ACTION_DOWN, 30, 30, 1);
		touch(ACTION_MOVE, 11, 21, 1);
		assertEquals("OnTouch(0, 10.0, 20.0);OnTouch(1, 11.0, 21.0);OnDrawFrame();", frame());
		// a move after the frame is not merged into the drained one; a second finger does not end the touch
		touch(ACTION_MOVE, 12, 22, 1);
		// The second finger's down and up are ignored and the move still goes through. The cancel
		// arrives as code 3 with both coordinates at -1000000, and the up after it is dropped.
		touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 13, 23, 2);
		touch(ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 14, 24, 2);
		touch(ACTION_MOVE, 15, 25, 1);
		touch(ACTION_CANCEL, 15, 25, 1);
		touch(ACTION_UP, 16, 26, 1);
		assertEquals("OnTouch(1, 15.0, 25.0);OnTouch(3, -1000000.0, -1000000.0);OnDrawFrame();", frame());
		// A fresh down starts a new touch after the cancel.
		touch(ACTION_DOWN, 5, 6, 1);
		assertEquals("OnTouch(0, 5.0, 6.0);OnDrawFrame();", frame());
	}

	@Test
	public void keysReachGameAndUnconsumedBackFinishes() throws Exception
	{
		g = AppStart.launch();
		String keys = out(() -> {
			for (int key : new int[] { KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_SEARCH, KeyEvent.KEYCODE_BACK }) {
				// Every down and up is consumed. MENU and BACK reach the game as calls, SEARCH
				// brings no call, and nothing finishes before the back key's up.
				assertTrue(g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
				assertFalse(g.isFinishing());
				assertTrue(g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key)));
			}
		});
		assertEquals("MenuPressed();BackPressed();", keys);
		assertTrue(g.isFinishing());
	}

	@Test
	public void pauseResumeAndFocusFollowActiveRules() throws Exception
	{
		// the start gives the window the focus
		String launch = out(() -> g = AppStart.launch());
		assertTrue(launch, launch.contains("OnResume();"));
		// The game counts as active only while it is both resumed and focused. OnPause goes out
		// when the first of the two is lost, and OnResume only when both are back.
		assertEquals("OnPause();", out(() -> in.callActivityOnPause(g)));
		// paused: a second pause and the focus loss send nothing, nor does a resume without focus
		assertEquals("", out(() -> {
			in.callActivityOnPause(g);
			focus(false);
			in.callActivityOnResume(g);
		}));
		// Focus returns while resumed, so both conditions hold again.
		assertEquals("OnResume();", out(() -> focus(true)));
		assertEquals("OnPause();", out(() -> focus(false)));
		// Already paused by the focus loss, so pause and resume alone send nothing while focus
		// stays away.
		assertEquals("", out(() -> in.callActivityOnPause(g)));
		assertEquals("", out(() -> in.callActivityOnResume(g)));
		// A pause followed by focus sends nothing, and the resume then completes both conditions
		// and sends OnResume.
		in.callActivityOnPause(g);
		focus(true);
		assertEquals("OnResume();", out(() -> in.callActivityOnResume(g)));
	}

	@Test
	public void stopRestartStartReachAnalytics() throws Exception
	{
		g = AppStart.launch();
		// onStop ends the analytics session, and restart plus start initialise it again and open a
		// new session.
		assertEquals("onEndSession();", out(() -> in.callActivityOnStop(g)));
		assertEquals("init(YOUR_FLURRY_API_KEY);onStartSession(YOUR_FLURRY_API_KEY);", out(() -> {
			in.callActivityOnRestart(g);
			in.callActivityOnStart(g);
		}));
	}

	@Test
	public void stateIsSavedAndOnlyNonEmptyStateRestored() throws Exception
	{
		g = AppStart.launch();
		Bundle state = new Bundle();
		// SaveState reaches the game even for an empty bundle, while restoring an empty bundle
		// sends nothing.
		assertEquals("SaveState(Bundle[{}]);", out(() -> in.callActivityOnSaveInstanceState(g, state)));
		assertEquals("", out(() -> in.callActivityOnRestoreInstanceState(g, state)));
		state.putInt("level", 3);
		assertEquals("RestoreState(Bundle[{level=3}]);", out(() -> in.callActivityOnRestoreInstanceState(g, state)));
	}

	@Test
	public void sensorEventCarriesDisplayRotation() throws Exception
	{
		g = AppStart.launch();
		// Surface.ROTATION_90 is 1, the last value in the expected call.
		shadowOf(g.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		SensorManager sensors = (SensorManager) g.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(sensor);
		// pause and resume register the listener for the new sensor
		out(() -> {
			g.onPause();
			g.onResume();
		});
		// The three sensor values pass through as sent, followed by the display rotation.
		assertEquals("OnSensorChanged([1.0, 2.0, 3.0], 1);", out(() -> shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(sensor, new float[] { 1, 2, 3 }).build())));
	}

	@Test
	public void callPausesGameUntilIdle() throws Exception
	{
		g = AppStart.launch();
		// the listener TelephonyManager calls when READ_PHONE_STATE is granted
		Field f = GameSurfaceView.class.getDeclaredField("phoneListener");
		f.setAccessible(true);
		CallStateListener calls = (CallStateListener) f.get(g.surface);
		// A ringing call pauses a running game.
		assertEquals("OnPause();", out(() -> calls.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "1")));
		// in a call, pause and resume send nothing
		assertEquals("", out(() -> {
			in.callActivityOnPause(g);
			in.callActivityOnResume(g);
		}));
		// Returning to idle resumes the game.
		assertEquals("OnResume();", out(() -> calls.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, null)));
		assertEquals("OnPause();", out(() -> in.callActivityOnPause(g)));
		// a call while paused: the game resumes once the call is over
		assertEquals("", out(() -> {
			calls.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, null);
			in.callActivityOnResume(g);
		}));
		// The resume made during the call takes effect only when the call ends.
		assertEquals("OnResume();", out(() -> calls.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, null)));
	}

	@Test
	public void immersiveFlagsAppliedAndReapplied() throws Exception
	{
		g = AppStart.launch();
		View decor = g.getWindow().getDecorView();
		int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		// After the launch, the decor view carries all six immersive flags.
		assertEquals(flags, decor.getSystemUiVisibility());
		// the system bars show again
		decor.setSystemUiVisibility(0);
		// On a visibility change the flags are put back at once.
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals(flags, decor.getSystemUiVisibility());
		// a game dialog is dismissed: hidden again 500 ms later
		((ZActivities) g.surface.jniManager.get("activities")).showAlert("t", "m", "OK");
		// Runs the main-thread work that shows the alert.
		idle(0);
		decor.setSystemUiVisibility(0);
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		idle(0);
		// Right after the dismiss the cleared flags stay cleared, and they return only once 500 ms
		// have passed.
		assertEquals(0, decor.getSystemUiVisibility());
		idle(500);
		assertEquals(flags, decor.getSystemUiVisibility());
	}

	@Test
	public void pushIntentColdAndWarmReachGame() throws Exception
	{
		g = AppStart.launch();
		// the game activity started by a push
		ZActivity.appRunning = false;
		// With appRunning false the new activity acts as a cold start, and its creation hands the
		// push to the game.
		String cold = out(() -> g = Robolectric.buildActivity(g.getClass(), pushIntent(3, "a")).setup().get());
		assertTrue(cold, cold.contains(push(3)));
		assertPush(1, 3, "a");
		// A new intent on the running activity replaces the push fields.
		assertEquals(push(4), out(() -> in.callActivityOnNewIntent(g, pushIntent(4, "b"))));
		assertPush(1, 4, "b");
		// An intent without push extras still gives the game a call, with code -1, and resets the
		// fields to None, -1 and an empty title.
		assertEquals(push(-1), out(() -> in.callActivityOnNewIntent(g, new Intent())));
		assertPush(0, -1, "");
	}

	@Test
	public void olderUnhandledPushWinsOnce() throws Exception
	{
		Class<? extends ZActivity> game = AppStart.launch().getClass();
		ZActivity.appRunning = false;
		// Not itself a push, but it carries hasUnhandledPush with request code 3.
		Intent older = pushIntent(3, "old").putExtra("isPush", false).putExtra("hasUnhandledPush", true);
		g = Robolectric.buildActivity(game, older).setup().get();
		// The fields stay at None after the cold start, so the older push is held back.
		assertPush(0, -1, "");
		// the interpreter still reads the new intent
		assertEquals(push(4), out(() -> in.callActivityOnNewIntent(g, pushIntent(4, "new"))));
		// The game is called with the new code 4, yet the fields take the older push, 3 and old.
		assertPush(1, 3, "old");
		in.callActivityOnNewIntent(g, pushIntent(5, "newer"));
		// The older push is used up once, so a later intent gets its own values.
		assertPush(1, 5, "newer");
	}

	@Test
	public void localPushFiresAndItsTapOpensGame() throws Exception
	{
		g = AppStart.launch();
		// Alarms now fire on their own once idle moves the clock past them.
		ShadowAlarmManager.setAutoSchedule(true);
		ZPushesLocalScheduler scheduler = (ZPushesLocalScheduler) g.surface.jniManager.get("pushLocalScheduler");
		scheduler.schedule(4, "t", "m", 60);
		scheduler.schedule(5, "t5", "m5", 60);
		// Cancelling 5 leaves only alarm 4 due.
		scheduler.cancel(5);
		NotificationManager notifications = (NotificationManager) g.getSystemService(Context.NOTIFICATION_SERVICE);
		idle(59000);
		// At 59 s the 60 s alarm has not fired yet.
		assertEquals(0, notifications.getActiveNotifications().length);
		idle(1000);
		// At 60 s alarm 4 fires and the receiver posts one notification, leaving no alarm
		// scheduled.
		assertEquals(1, notifications.getActiveNotifications().length);
		assertTrue(shadowOf((AlarmManager) g.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
		Notification n = shadowOf(notifications).getNotification(4);
		assertEquals("t", n.extras.getString(Notification.EXTRA_TITLE));
		// The tap is simulated by sending the notification's content intent, which starts the game
		// activity.
		n.contentIntent.send();
		idle(0);
		Intent open = shadowOf(g.getApplication()).getNextStartedActivity();
		assertEquals(g.getClass().getName(), open.getComponent().getClassName());
		// the game activity runs (singleTask): the tap arrives as a new intent
		assertEquals(push(4), out(() -> in.callActivityOnNewIntent(g, open)));
		assertPush(1, 4, "t");
		assertEquals("m", ZPushes.pushMessage);
	}
}
