/*
 * Exercises the game services one at a time through the objects the launched app registers in
 * jniManager. It covers preferences and SharedPrefsStore caching, per-account save slots with
 * their marker check, sound loading and stream eviction, and asynchronous URL loads. Every test
 * runs with System.out redirected into a buffer, because the game side reports its calls as
 * printed lines; awaitGame polls that buffer while draining the main looper. Each service call
 * launches a fresh app and stores the activity in game, which login and flushSaves then use.
 */
package com.zf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.zaldelix.ctrm.CTRMFileStorage;
import com.zf.billing.talrator.ZTalratorHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The game's preferences, save slots, sound and URL loading, called as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest
{
	final PrintStream sys = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	ZActivity game;

	@Before
	public void capture()
	{
		// Autoflush is on so each println reaches out at once, because awaitGame reads out while
		// the test is still running.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void release()
	{
		System.setOut(sys);
		// Replays the captured output to the real console after each test, whether it passed or
		// failed.
		sys.print(out);
	}

	/** launches the app and returns the service the game finds under key */
	@SuppressWarnings("unchecked")
	<T> T service(String key) throws Exception
	{
		game = AppStart.launch();
		return (T) game.surface.jniManager.get(key);
	}

	/** runs UI work until the game stand-in has printed text */
	void awaitGame(String text) throws Exception
	{
		// Runs at most 500 rounds of 10 ms, about 5 s. Each round idles the main looper so posted
		// callbacks run, then checks the whole buffer again.
		for (int i = 0; i < 500 && !out.toString().contains(text); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// On timeout, the failure message is all the output captured so far.
		assertTrue(out.toString(), out.toString().contains(text));
	}

	/** the user logs out and picks an account in the channel's dialog */
	void login(String account)
	{
		((ZTalratorHelper) game.surface.jniManager.get("talrator")).onLogout();
		// onLogout brings up the account dialog. findViewsWithText collects views whose text
		// contains account, and the first match is clicked, which throws if nothing matched.
		ArrayList<View> found = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, account, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	static Map<String, Object> map(Iterator<Map.Entry<String, Object>> entries)
	{
		// Null passes through, so a missing slot can be asserted as null rather than as an empty
		// map.
		if (entries == null) return null;
		Map<String, Object> map = new HashMap<String, Object>();
		entries.forEachRemaining(e -> map.put(e.getKey(), e.getValue()));
		return map;
	}

	@Test
	public void preferences() throws Exception
	{
		PreferencesWrapper prefs = service("preferences");
		// Puts with false stay in the store's cache, which is why the file check below finds no
		// level until commit.
		prefs.putInt("level", 5, false);
		prefs.putLong("time", 1L << 40, false);
		prefs.putFloat("volume", 0.5f, false);
		prefs.putBoolean("music", true, false);
		prefs.putString("name", "Player One", false);
		prefs.putInt("box.1", 3, false);
		prefs.putInt("box.2", 2, false);
		prefs.putInt("gone", 1, false);
		// Removes box.1 and box.2 by their shared prefix, so reading box.1 afterwards gives the
		// int default 0.
		prefs.removeByPrefix("box.", false);
		prefs.remove("gone", false);
		assertEquals(5, prefs.getInt("level"));
		assertEquals(1L << 40, prefs.getLong("time"));
		assertEquals(0.5f, prefs.getFloat("volume"), 0);
		assertTrue(prefs.getBoolean("music"));
		assertEquals("Player One", prefs.getString("name"));
		assertEquals(0, prefs.getInt("box.1"));
		SharedPreferences file = game.getSharedPreferences("CTRM", 0);
		assertFalse(file.contains("level"));
		prefs.commit();
		game.surface.flushSaves();
		// TreeMap sorts the keys so the string is stable. 1L << 40 prints as 1099511627776, and
		// box.* and gone are absent.
		assertEquals("{level=5, music=true, name=Player One, time=1099511627776, volume=0.5}", new java.util.TreeMap<>(file.getAll()).toString());
		// A clear with true reaches the file after flushSaves, with no commit in between.
		prefs.clear(true);
		game.surface.flushSaves();
		assertTrue(file.getAll().isEmpty());
	}

	@Test
	public void cacheTyping()
	{
		SharedPrefsStore store = new SharedPrefsStore(RuntimeEnvironment.getApplication(), "T");
		store.putFloat("f", 2.7f, false);
		store.putInt("i", 5, false);
		store.putBoolean("b", true, true);
		// Reads convert between types. The float 2.7 read as an int gives 2. The int 5 read as a
		// long gives 0 and as a boolean gives false, but it reads as 5f and as "5".
		assertEquals(2, store.getInt("f"));
		assertEquals(7, store.getInt("none", 7));
		assertEquals(0, store.getLong("i"));
		assertEquals(5f, store.getFloat("i"), 0);
		assertFalse(store.getBoolean("i"));
		assertEquals("5", store.getString("i"));
		assertNull(store.getString("none"));
		store.putLong("l", 3, false);
		// A clear with false empties the cache, so the async commit below writes a file holding
		// only s.
		store.clear(false);
		store.putString("s", "x", false);
		store.commitAsync();
		store.awaitPending();
		// the file read again holds only what the cache holds
		store = new SharedPrefsStore(RuntimeEnvironment.getApplication(), "T");
		assertEquals("x", store.getString("s"));
		assertNull(store.getString("f"));
		assertNull(store.getString("l"));
		// a put waiting in the queue is written by a commit() made right after it
		store.putString("c", "y", false);
		store.commit();
		assertEquals("y", RuntimeEnvironment.getApplication().getSharedPreferences("T", 0).getString("c", null));
	}

	@Test
	public void saveSlots() throws Exception
	{
		CTRMFileStorage saves = service("saveManager");
		// The saves file lives under the logged-in user's id, so the login decides which file the
		// slots go to.
		login("Account 1");
		Map<String, Object> one = Collections.singletonMap("level", 3), two = Collections.singletonMap("stars", "7");
		saves.backup(new HashMap<String, Object>(one), 1);
		saves.backup(new HashMap<String, Object>(two), 2);
		// Both backups run on the save executor, and flushSaves waits for them before the file is
		// read.
		game.surface.flushSaves();
		assertTrue(saves.getSaveFile().getPath().endsWith(ZTalratorHelper.getUserId() + "/ctrm.zsf"));
		assertEquals(one, map(saves.restore(1)));
		assertEquals(two, map(saves.restore(2)));
		login("Account 2");
		// Account 2 has its own file, in which slot 1 was never written.
		assertNull(saves.restore(1));
	}

	@Test
	public void markerCheck() throws Exception
	{
		CTRMFileStorage saves = service("saveManager");
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("level", 3);
		// A slot written without the marker key is not handed back by restore.
		saves.writeToSlot(1, data);
		assertNull(saves.restore(1));
		// A marker that names another user id is refused as well.
		data.put("CUTTHEROPEMAGIC", "????/other");
		saves.writeToSlot(1, data);
		assertNull(saves.restore(1));
		data.put("CUTTHEROPEMAGIC", "????/" + ZTalratorHelper.getUserId());
		saves.writeToSlot(1, data);
		// With the current user id in the marker, restore returns the data with the marker entry
		// removed.
		assertEquals(Collections.singletonMap("level", 3), map(saves.restore(1)));
		// Once external storage reads as removed, writing fails and restore finds nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(saves.writeToSlot(1, data));
		assertNull(saves.restore(1));
	}

	@Test
	public void sound() throws Exception
	{
		ZSoundPlayer player = service("soundPlayer");
		// A file that cannot be loaded gives id 0 and adds no entry to sounds.
		assertEquals(0, player.load("none.wav", 1));
		assertTrue(player.sounds.isEmpty());
		int id = player.load("test.wav", 1);
		assertEquals("test.wav", player.sounds.get(id).name);
		// Loop 0 plays once and -1 loops. Both streams join the group keyed by the sound id, the
		// looping one second.
		player.play(id, 0.5f, 0);
		player.play(id, 1f, -1);
		List<Stream> streams = player.streamManager.streamsInGroup(id);
		assertEquals(2, streams.size());
		assertTrue(streams.get(1).looping);
		// Stopping by sound id ends every stream of that sound, leaving no active streams.
		player.stop(id);
		assertTrue(player.streamManager.activeStreams().isEmpty());
	}

	@Test
	public void streamEviction()
	{
		StreamManager streams = new StreamManager();
		// Eighteen acquires fill the pool, each slot fresh with NO_STREAM. The ids run from 100
		// down to 83, and those below 90, 89 to 83, loop.
		for (int i = 0; i < 18; i++) {
			Stream stream = streams.acquire();
			assertEquals(Stream.NO_STREAM, stream.streamId);
			stream.streamId = 100 - i;
			stream.looping = stream.streamId < 90;
		}
		// full: the oldest non-looping stream goes first, then the oldest looping one
		assertEquals(90, streams.acquire().streamId);
		for (Stream stream : streams.activeStreams()) stream.looping = true;
		assertEquals(83, streams.acquire().streamId);
		// A reset stream is free again, so the next acquire takes it instead of evicting one.
		streams.activeStreams().get(5).reset();
		assertEquals(Stream.NO_STREAM, streams.acquire().streamId);
	}

	@Test
	public void urlLoading() throws Exception
	{
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler echoes the method, the X-Game header and the body, for example "POST ctrm
		// stars=3". It answers 404 for /none and 200 for anything else.
		server.createContext("/", x -> {
			byte[] body = (x.getRequestMethod() + " " + x.getRequestHeaders().getFirst("X-Game") + " " + new String(x.getRequestBody().readAllBytes())).getBytes();
			x.sendResponseHeaders(x.getRequestURI().getPath().equals("/none") ? 404 : 200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		ZURLLoader loader = service("URLLoader");
		loader.loadURL(url + "/news", 1);
		// The printed call carries the response text, the request id and the status. A GET sends
		// no X-Game header, so the echo shows null.
		awaitGame("ZURLLoader.nativeAsyncLoadFinished(GET null , 1, 200)");
		loader.postURL(url + "/score", Collections.singletonMap("X-Game", "ctrm"), "stars=3".getBytes(), 2);
		awaitGame("ZURLLoader.nativeAsyncLoadFinished(POST ctrm stars=3, 2, 200)");
		loader.loadURL(url + "/none", 3);
		awaitGame("ZURLLoader.nativeAsyncLoadFinished(GET null , 3, 404)");
		// With the server stopped the connection fails, giving null data and status 0.
		server.stop(0);
		loader.loadURL(url + "/news", 4);
		awaitGame("ZURLLoader.nativeAsyncLoadFinished(null, 4, 0)");
	}
}
