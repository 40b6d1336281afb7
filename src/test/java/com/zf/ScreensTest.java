/*
 * Drives the game's screens that its jniManager services open: the video player, the web player,
 * dialogs and the review request. The checks are on what the game hears back. The game's side
 * prints its calls to System.out with a "[game] " prefix, so game(Runnable) captures stdout while
 * the action, the main looper and the GL thread run. It then returns those lines without the
 * prefix. Screens started for a result are caught by open(), built as real activities from the
 * captured intent, and their result is returned through result(). The started field links those
 * two steps, and @Before gives each test a freshly launched game.
 */
package com.zf;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;
import com.zaldelix.ctrm.free.CMCC.R;
import com.zf.ytplayer.ZWebPlayer;
import com.zf.ytplayer.ZWebPlayerActivity;
import com.zf.ytplayer.ZWebPlayerInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The game's screens: video, web player, dialogs and review request. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	ZActivity game;
	/**
	 * Set by open() and read by result(), so result() must follow the open() of the same screen.
	 */
	IntentForResult started;

	@Before
	public void launch() throws Exception
	{
		game = AppStart.launch();
	}

	/** Runs r, then the UI work and the GL thread's queue (a real thread under Robolectric); returns what the game printed. */
	String game(Runnable r)
	{
		// stdout is swapped for a buffer and put back in finally, even when an assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			r.run();
			// Two rounds let work passed from the UI thread to the GL thread and back again
			// finish. awaitGlThread must return true each time or the test fails.
			for (int i = 0; i < 2; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				assertTrue(AppStart.awaitGlThread(game));
			}
		} finally {
			System.setOut(out);
		}
		// Captured lines are still echoed to the real stdout for the test log.
		out.print(buf);
		return buf.toString().replace("[game] ", "");
	}

	<T extends Activity> T open(Class<T> type, int requestCode)
	{
		// Takes the next activity the game started for a result and checks its class and request
		// code. setup() then creates, starts and resumes the screen from that very intent.
		started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	ZVideoActivity play(String path, boolean mute)
	{
		((ZVideoPlayer) game.surface.jniManager.get("videoPlayer")).play(path, mute);
		// Video screens are started with request code 0.
		return open(ZVideoActivity.class, 0);
	}

	/** The result back in the game activity, as Android hands it over. */
	String result(Activity screen)
	{
		// Hands the screen's result code, with no data, to the game activity as Android would, and
		// captures what the game prints in response.
		return game(() -> shadowOf(game).receiveResult(started.intent, shadowOf(screen).getResultCode(), null));
	}

	/** The system bars show again; the screen's listener hides them. */
	static boolean rehides(Activity screen)
	{
		View decor = screen.getWindow().getDecorView();
		// Clearing the flags and dispatching the change acts as the bars reappearing. The screen's
		// listener must set FULLSCREEN, HIDE_NAVIGATION and IMMERSIVE_STICKY again, and all three
		// bits are required.
		decor.setSystemUiVisibility(0);
		decor.dispatchSystemUiVisibilityChanged(0);
		int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		return (decor.getSystemUiVisibility() & hidden) == hidden;
	}

	static void back(Activity screen)
	{
		// A full key press, down then up.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void movieAssetPlaysToItsEndAndTheGameIsTold() throws Exception
	{
		ZVideoActivity screen = play("movie.mp4", false);
		// The VideoView is reached by layout position: first child of the first child of the
		// content view.
		VideoView video = (VideoView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		File movie = new File(shadowOf(video).getVideoPath());
		// The asset is copied into the cache directory and played from there; the copy's length
		// must be 16 bytes.
		assertEquals(new File(screen.getCacheDir(), "movie.mp4"), movie);
		assertEquals(16, movie.length());
		MediaPlayer player = new MediaPlayer();
		// Volume starts at 1 so that a mute shows up as 0 after onPrepared.
		player.setVolume(1, 1);
		shadowOf(video).getOnPreparedListener().onPrepared(player);
		assertEquals(1, shadowOf(player).getLeftVolume(), 0);
		assertFalse(screen.isFinishing());
		// Completion finishes the screen with RESULT_OK, and its result makes the game print
		// nativeVideoFinished.
		shadowOf(video).getOnCompletionListener().onCompletion(player);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("ZRenderer.nativeVideoFinished()\n", result(screen));
	}

	@Test
	public void videoMutesAsAskedHidesBarsAndEveryWayOutReachesTheGame() throws Exception
	{
		ZVideoActivity screen = play("movie.mp4", true);
		MediaPlayer player = new MediaPlayer();
		player.setVolume(1, 1);
		VideoView video = (VideoView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		shadowOf(video).getOnPreparedListener().onPrepared(player);
		// A muted play sets both channels to 0.
		assertEquals(0, shadowOf(player).getLeftVolume() + shadowOf(player).getRightVolume(), 0);
		assertTrue(rehides(screen));
		// Back finishes with RESULT_CANCELED, yet the game still hears nativeVideoFinished, as
		// with a completed movie.
		back(screen);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertEquals("ZRenderer.nativeVideoFinished()\n", result(screen));
		// a movie the app does not ship: over at once
		screen = play("missing.mp4", false);
		assertTrue(screen.isFinishing());
		assertEquals("ZRenderer.nativeVideoFinished()\n", result(screen));
	}

	ZWebPlayerActivity web(String url)
	{
		((ZWebPlayer) game.surface.jniManager.get("webPlayer")).playVideo(url);
		// Web screens are started with ZWebPlayer.PLAY_VIDEO_REQUEST.
		return open(ZWebPlayerActivity.class, ZWebPlayer.PLAY_VIDEO_REQUEST);
	}

	static ZWebPlayerInterface bridge(Activity screen)
	{
		// The page's bridge is the JavaScript interface registered as "Android" on the
		// R.id.web_player WebView.
		return (ZWebPlayerInterface) shadowOf((WebView) screen.findViewById(R.id.web_player)).getJavascriptInterface("Android");
	}

	@Test
	public void webPageCallsBothBridgeMethodsAndTheGameHearsThem() throws Exception
	{
		byte[] page = "<script>Android.onPlayerStateChange(1); Android.onPlayerClose(2);</script>".getBytes();
		// Port 0 lets the system pick a free local port; the page calls both bridge methods with
		// fixed arguments.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		server.start();
		ZWebPlayerActivity screen = web("http://127.0.0.1:" + server.getAddress().getPort() + "/player.html");
		WebView view = screen.findViewById(R.id.web_player);
		// The URL passed in the "webViewUrl" extra is what the WebView loads, and JavaScript must
		// be enabled for the page to reach the bridge.
		assertEquals(started.intent.getStringExtra("webViewUrl"), shadowOf(view).getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
		String script;
		// The page is fetched over HTTP from that same URL, so the calls replayed below are
		// exactly the ones served.
		try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
			script = new String(in.readAllBytes());
		}
		server.stop(0);
		// WebView runs no script here: its bridge calls are made as the page makes them, off the UI thread
		Object android = shadowOf(view).getJavascriptInterface("Android");
		String heard = game(() -> {
			Thread js = new Thread(() -> {
				// Each "Android.name(number)" in the script becomes a reflective call of name(int)
				// on the bridge, in page order.
				Matcher call = Pattern.compile("Android\\.(\\w+)\\((\\d+)\\)").matcher(script);
				while (call.find()) {
					try {
						android.getClass().getMethod(call.group(1), int.class).invoke(android, Integer.parseInt(call.group(2)));
					} catch (ReflectiveOperationException e) {
						// A missing or failing bridge method fails the test rather than being
						// skipped.
						throw new AssertionError(e);
					}
				}
			});
			js.start();
			try {
				js.join();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
		// State 1 is reported as is, and onPlayerClose reaches the game as onClosed(), after which
		// the screen finishes.
		assertEquals("ZWebPlayerInterface.onStateChanged(1)\nZWebPlayerInterface.onClosed()\n", heard);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void webPlayerEndsOnStateEndedAndBackAndHidesBars()
	{
		ZWebPlayerActivity screen = web("http://127.0.0.1/a");
		assertTrue(rehides(screen));
		// State 1 leaves the screen open, while state 0 at 385 finishes it.
		assertEquals("ZWebPlayerInterface.onStateChanged(1)\n", game(() -> bridge(screen).onPlayerStateChange(1)));
		assertFalse(screen.isFinishing());
		assertEquals("ZWebPlayerInterface.onStateChanged(0)\n", game(() -> bridge(screen).onPlayerStateChange(0)));
		assertTrue(screen.isFinishing());
		ZWebPlayerActivity second = web("http://127.0.0.1/b");
		// Back on the web screen reports onClosed() to the game and finishes it.
		assertEquals("ZWebPlayerInterface.onClosed()\n", game(() -> back(second)));
		assertTrue(second.isFinishing());
		// its result (request code 1) is no movie's end
		assertEquals("", result(second));
	}

	ZActivities activities()
	{
		return (ZActivities) game.surface.jniManager.get("activities");
	}

	/** Shows a dialog as the game does and answers it: a button, or back (0). */
	String answer(Runnable show, int button)
	{
		// While shown, exactly one dialog must be tracked in activities().dialogs. After the
		// answer the count must match whether the dialog is still showing, so the list neither
		// keeps a closed dialog nor loses an open one.
		show.run();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(1, activities().dialogs.size());
		String heard = game(() -> {
			if (button == 0) {
				dialog.onBackPressed();
			} else {
				dialog.getButton(button).performClick();
			}
		});
		assertEquals(dialog.isShowing() ? 1 : 0, activities().dialogs.size());
		return heard;
	}

	@Test
	public void textPopupChecksEachEditWithTheGameAndHandsOverTheText()
	{
		activities().showTextPopup("Name", "Bob", "OK", "Cancel");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		// the stand-in game refuses every edit
		assertEquals("ZActivities.nativeShouldChangeText(Bob, x, 3, 3)\n", game(() -> input.append("x")));
		assertEquals("Bob", input.getText().toString());
		// The positive button hands the current text to the game and closes the dialog.
		assertEquals("ZActivities.systemTextPopupFinished(Bob)\n", game(() -> dialog.getButton(BUTTON_POSITIVE).performClick()));
		assertFalse(dialog.isShowing());
		assertTrue(activities().dialogs.isEmpty());
	}

	@Test
	public void eachDialogAnswerReachesTheGame()
	{
		ZActivities a = activities();
		Runnable popup = () -> a.showTextPopup("Name", "", "OK", "Cancel");
		// An empty text gives systemTextPopupFinished(). The negative button reports false, and
		// back reports a cancel.
		assertEquals("ZActivities.systemTextPopupFinished()\n", answer(popup, BUTTON_POSITIVE));
		assertEquals("ZActivities.nativeDialogButtonPressed(false)\n", answer(popup, BUTTON_NEGATIVE));
		assertEquals("ZActivities.nativeDialogCancelled()\n", answer(popup, 0));
		Runnable twoButtons = () -> a.showPositiveNegativeDialog("Quit?", "Sure?", "Yes", "No");
		assertEquals("ZActivities.nativeDialogButtonPressed(true)\n", answer(twoButtons, BUTTON_POSITIVE));
		assertEquals("ZActivities.nativeDialogButtonPressed(false)\n", answer(twoButtons, BUTTON_NEGATIVE));
		// back does not close it: the game waits for a button
		assertEquals("", answer(twoButtons, 0));
		// The dialog that ignored back is still tracked. It is dismissed so the next answer()
		// again starts from a single tracked dialog.
		assertEquals(1, a.dialogs.size());
		game(ShadowAlertDialog.getLatestAlertDialog()::dismiss);
		Runnable alert = () -> a.showAlert("Saved", "Done", "OK");
		assertEquals("ZActivities.nativeDialogButtonPressed(true)\n", answer(alert, BUTTON_POSITIVE));
		// The single-button alert reports a cancel on back.
		assertEquals("ZActivities.nativeDialogCancelled()\n", answer(alert, 0));
		assertTrue(a.dialogs.isEmpty());
	}

	/** Asks for a review as the game does and presses a button; the answers as stored in "CTRM". */
	String review(int button)
	{
		((ZReviewRequest) game.surface.jniManager.get("reviewRequest")).show("Rate us", "Like it?", "Yes", "Later", "Never");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Like it?", shadowOf(dialog).getMessage());
		game(() -> dialog.getButton(button).performClick());
		assertFalse(dialog.isShowing());
		// Waits for preference writes still queued by the surface, so the file read next holds
		// this answer.
		game.surface.getPreferences().awaitPending();
		// Sorted keys give a stable string to compare.
		return new java.util.TreeMap<>(game.getSharedPreferences("CTRM", 0).getAll()).keySet().toString();
	}

	@Test
	public void reviewYesOpensTheStorePageAndIsKept()
	{
		// "Yes" stores reviewAccepted and reviewDontAsk and opens the market page for this
		// package.
		assertEquals("[reviewAccepted, reviewDontAsk]", review(BUTTON_POSITIVE));
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + game.getPackageName(), store.getDataString());
		assertTrue(((PreferencesWrapper) game.surface.jniManager.get("preferences")).getBoolean("reviewAccepted"));
	}

	@Test
	public void reviewLaterAndNeverAreKeptWithoutTheStore()
	{
		long before = System.currentTimeMillis();
		// "Later" stores only a timestamp no earlier than the test's start.
		assertEquals("[reviewLaterTime]", review(BUTTON_NEUTRAL));
		assertTrue(game.getSharedPreferences("CTRM", 0).getLong("reviewLaterTime", 0) >= before);
		// reviewLaterTime stays from the previous call; "Never" adds reviewDontAsk without
		// accepting or opening the store.
		assertEquals("[reviewDontAsk, reviewLaterTime]", review(BUTTON_NEGATIVE));
		assertFalse(game.getSharedPreferences("CTRM", 0).getBoolean("reviewAccepted", false));
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
