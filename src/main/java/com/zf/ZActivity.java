/*
 * Hosts one game view and forwards the activity's lifecycle, key, sensor, saved-state and
 * activity-result callbacks to it. onCreate builds the view through the subclass's createSurface
 * and applies full-screen or immersive flags. It shows a warning when the developer option that
 * finishes every activity is on, and copies push-notification extras from the launch intent into
 * static fields of ZPushes. A static appRunning flag makes any second instance finish at once,
 * leaving its initialized flag false so that onStart, onStop, onPause, onResume, onRestart and
 * onDestroy skip the view. onDestroy ends the whole process after the view flushes its saves.
 */
package com.zf;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zf.pushes.ZPushes;
import com.zf.pushes.PushType;
import com.zf.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * Activity owns the {@link GameSurfaceView} and is responsible for delegating all Activity-specific things to
 * it, such as delivering intent results.
 *
 *         <p>
 *         ZActivity also handles default immersive mode.
 *         </p>
 */
public abstract class ZActivity extends FragmentActivity implements SensorEventListener
{
	/** View to render all game's stuff & react to all events */
	public GameSurfaceView surface;
	/** Shows whether this activity instance was fully initialized */
	protected boolean initialized = false;

	/** Shows whether our activity is created, but not destroyed. */
	protected static boolean appRunning = false;

	/** Reference to a runnable to launch immersive mode during onWindowFocusChanged() calls */
	private Runnable immersiveRunnable = null;

	/**
	 * Stores the interpreter for handlePushIntent and forwards it to the view when one exists; a
	 * call made before onCreate builds the view reaches only the field, and onCreate's
	 * clearIntentInterpreter then resets both to null.
	 */
	public void setIntentInterpreter(IntentInterpreter intentInterpreter) {
		this.intentInterpreter = intentInterpreter;

		if (surface != null) {
			surface.setIntentInterpreter(intentInterpreter);
		}
	}

	/**
	 * When non-null, handlePushIntent turns each incoming intent into an int action that is sent
	 * to the view.
	 */
	private IntentInterpreter intentInterpreter;

	/** Constructs GameSurfaceView based on current context */
	protected abstract GameSurfaceView createSurface(RelativeLayout ml);

	/** Delegates intent result to the GameSurfaceView thread */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// Request code 0 also queues an ActivityResultEvent on the view; every result, including
		// code 0, still goes through the general dispatch below.
		if (requestCode == 0) {
			surface.queueEvent(new ActivityResultEvent(this));
		}

		surface.dispatchActivityResult(requestCode, resultCode, data);
	}

	@Override
	@SuppressLint({ "InlinedApi", "NewApi" })
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.log("ZActivity", "blood-activity");

		// appRunning is static, so it lasts as long as the process; a new instance created before
		// the earlier one ran onDestroy finishes here with initialized left false.
		if (ZActivity.appRunning) {
			// Avoid double initialization:
			// destroy this copy and exit
			Logger.log("ZActivity", "destroing half-blood-activity");
			finish();
		} else {
			// Window setup runs before setContentView, because the pre-JELLY_BEAN branch calls
			// requestWindowFeature, which Android only accepts before content is set.
			setupImmersiveMode();
			showDoNotKeepActivitiesWarning();

			initialized = true;
			ZActivity.appRunning = true;

			RelativeLayout ml = new RelativeLayout(this);
			surface = createSurface(ml);
			// Runs after createSurface, so the view already exists when setIntentInterpreter
			// forwards the reset; with the base version the interpreter is null, and
			// handlePushIntent for the launch intent only fills the push fields.
			clearIntentInterpreter();
			ml.addView(surface);

			// Process push that launched the activity
			handlePushIntent(getIntent());

			setContentView(ml);
			// keep screen on (while running in foreground)
			Window w = getWindow();
			if (w != null) {
				w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}

			// Hardware volume keys then adjust the music stream while this activity is in front.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Only the instance that did the full setup clears appRunning; a duplicate that finished
		// in onCreate must not, or the live instance would lose its guard.
		if (this.initialized) {
			ZActivity.appRunning = false;

			Logger.log("ZActivity", "blood-activity destroyed");
			this.surface.destroy();
		}

		super.onDestroy();

		// After the framework's onDestroy, the view flushes pending saves, finalizers run and the
		// process exits, so the next launch starts in a new process with appRunning false again.
		if (this.initialized) {
			this.surface.flushSaves();
			// run pending finalizers before exiting
			System.runFinalization();
			System.exit(0);
		}
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return super.onGenericMotionEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Menu, search and back are consumed on the way down so the default handling never starts;
		// onKeyUp then passes menu and back to the view.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_SEARCH:
			case KeyEvent.KEYCODE_BACK:
				return true;
			default:
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			// Search is swallowed on release as well; only menu and back reach the view.
			case KeyEvent.KEYCODE_MENU:
				surface.menuPressed();
				return true;
			case KeyEvent.KEYCODE_SEARCH:
				return true;
			case KeyEvent.KEYCODE_BACK:
				surface.backPressed();
				return true;
			default:
				break;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Remember that Activity.setIntent() will obsolete Activity.getIntent()
		// so both could return different Intents with ZActivity.
		// Intent check used to determine whether it's cold start or hot resume

		// Process push from NEW_INTENT for hot resume
		super.onNewIntent(intent);
		// Push extras are loaded before the view sees the intent, so the ZPushes fields are set
		// when surface.onNewIntent runs; getIntent still returns the launch intent here, which
		// handlePushIntent compares against.
		handlePushIntent(intent);
		surface.onNewIntent(intent);
	}

	@Override
	public void onPause()
	{
		// Unregistering here pairs with registration in onResume, so no accelerometer readings
		// arrive while the activity is in the background.
		if (initialized) {
			surface.onPause();
			((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
		}

		super.onPause();
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
		if (initialized) {
			surface.restartBilling();
		}
	}
	
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle state)
	{
		// An empty bundle is not passed on to the view.
		if (!state.isEmpty()) {
			surface.restoreState(state);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (initialized) {
			surface.onResume();
			// the game reads the accelerometer while in the foreground
			SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
			// Readings are delivered at the SENSOR_DELAY_GAME rate to onSensorChanged until
			// onPause unregisters the listener.
			sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		surface.saveState(outState);
	}

	@Override
	public boolean onSearchRequested()
	{
		return false;
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// The current display rotation goes with each reading, since accelerometer axes are fixed
		// to the device, not to the screen orientation.
		surface.onSensorChanged(event, getWindowManager().getDefaultDisplay().getRotation());
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (initialized) {
			surface.start();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		if (initialized) {
			surface.stop();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Reapplies the saved flags each time the window regains focus; below JELLY_BEAN
		// immersiveRunnable is null and nothing runs.
		if (hasFocus && immersiveRunnable != null) {
			immersiveRunnable.run();
		}
	}

	/**
	 * Picks the intent to read push extras from: the old intent if it is a different object still
	 * flagged hasUnhandledPush, else the new one if it has isPush, else none. At launch both are
	 * the same object, so only isPush matters; on a resume with a still-flagged old intent, the
	 * old push is used over the new intent.
	 */
	private void handlePushIntent(Intent newIntent)
	{
		// Load information about the push to static fields
		Intent newPushIntent;
		Intent oldIntent = getIntent();
		if (oldIntent == newIntent || !oldIntent.getBooleanExtra("hasUnhandledPush", false))
		{
			if (!newIntent.getBooleanExtra("isPush", false)) {
				newPushIntent = null;
			} else {
				newPushIntent = newIntent;
			}
		} else {
			newPushIntent = oldIntent;
		}

		if (newPushIntent != null) {
			ZPushes.pushType = newPushIntent.getIntExtra("pushType", PushType.None.ordinal());
			ZPushes.pushId = newPushIntent.getIntExtra("requestCode", -1);
			ZPushes.pushTitle = newPushIntent.getStringExtra("title");
			ZPushes.pushMessage = newPushIntent.getStringExtra("message");
			// Clearing the flag on the chosen intent stops a later onNewIntent from loading this
			// push again from the old intent.
			newPushIntent.putExtra("hasUnhandledPush", false);
		} else {
			// With no push, the static fields are reset so an earlier push is not reported again.
			ZPushes.pushType = PushType.None.ordinal();
			ZPushes.pushId = -1;
			ZPushes.pushTitle = "";
			ZPushes.pushMessage = "";
		}

		// The interpreter always receives newIntent, even when the push fields came from the old
		// intent.
		if (this.intentInterpreter != null) {
			int action = this.intentInterpreter.interpret(newIntent);
			this.surface.sendEvent(action);
		}
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void setupImmersiveMode()
	{
		// From API 16 the flags are merged into the decor view's current flags; KitKat adds sticky
		// immersive mode and hidden navigation, and the result is kept in immersiveRunnable for
		// reuse.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			int flags = this.getWindow().getDecorView().getSystemUiVisibility();
			flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
				flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			}

			this.immersiveRunnable = new ImmersiveModeRunnable(this, flags);
			this.immersiveRunnable.run();
		} else // pre API 16
		{
			// request full screen
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Before API 16 only the title bar and status bar are hidden, and no runnable is kept.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// Re-apply immersive mode whenever the system UI visibility changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Reapplies immersive mode whenever the system UI visibility changes; on API 11 to 15
			// the runnable passed here is still null.
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
					new UiVisibilityListener(this, immersiveRunnable));
		}

	}

	/**
	 * Posts the reapply on the decor view 500 ms later; below JELLY_BEAN there is no runnable and
	 * nothing is posted.
	 */
	public void scheduleImmersiveMode()
	{
		if (this.immersiveRunnable != null) {
			getWindow().getDecorView().postDelayed(this.immersiveRunnable, 500);
		}
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void showDoNotKeepActivitiesWarning()
	{
		Map<String, String> map_caption = new TreeMap<String, String>();
		map_caption.put("en", "Warning");
		map_caption.put("ru", "Внимание");
		map_caption.put("fr", "Attention ");
		map_caption.put("de", "Warnung");
		map_caption.put("ko", "경고");
		map_caption.put("zh", "警告");
		map_caption.put("ja", "警告");
		map_caption.put("es", "¡Advertencia!");
		map_caption.put("it", "Attenzione");
		map_caption.put("nl", "Let op");
		map_caption.put("br", "Aviso");
		map_caption.put("tr", "Uyarı");
		map_caption.put("he", "אזהרה");
		map_caption.put("ar", "تحذير");

		Map<String, String> map_message = new TreeMap<String, String>();
		map_message
				.put("en",
						"Please disable the \"Do not keep activities\" option in the device settings (Settings -> Developer options -> Do not keep activities).");
		map_message
				.put("ru",
						"В настройках устройства выключите параметр «Не сохранять операции» (Настройки -> Параметры разработчика -> Не сохранять операции).");
		map_message
				.put("fr",
						"Désactivez l'option \"Ne pas garder les activités\" dans les paramètres de l'appareil (Paramètres -> Options pour les développeurs -> Ne pas conserver activités).");
		map_message
				.put("de",
						"Bitte deaktivieren Sie die \"Aktivitäten nicht beibehalten\"-Option in den Einstellungen des Geräts (Einstellungen -> Entwickleroptionen -> Aktionen nicht speichern).");
		map_message
				.put("ko",
						"장치 설정에서 “액티비티 유지 안함” 옵션을 비활성화시키세요 (설정 -> 개발자 옵션 -> 액티비티 유지 안함)");
		map_message
				.put("zh",
						"请在设备设置里取消“不要保存活动”选项 （设置－＞开发商选项－＞不要保存活动）。");
		map_message
				.put("ja",
						"端末の設定の「アクティビティを保持しない」オプションを無効にしてください (「設定」→「開発者向けオプション」→「アクティビティを保持しない」)。");
		map_message
				.put("es",
						"Deshabilita la opción \"No mantener actividades\" en los ajustes del dispositivo (Ajustes -> Opciones del desarrollo -> Destruir actividades).");
		map_message
				.put("it",
						"Disattiva l'opzione \"Non conservare le attività\" nelle impostazioni del dispositivo (Impostazioni -> Opzioni sviluppatore -> Non conservare attività).");
		map_message
				.put("nl",
						"Schakel de optie 'Activiteiten niet opslaan' uit in de apparaatinstellingen (Instellingen -> Opties voor ontwikkelaars -> Activiteiten niet opslaan).");
		map_message
				.put("br",
						"Desative a opção \"Não manter atividades\" nas configurações do dispositivo (Configurações -> Opções do desenvolvedor -> Não manter atividades).");
		map_message
				.put("tr",
						"Cihaz ayarlarında (Ayarlar -> Geliştirici seçenekleri -> Etkinlikleri saklama) \"Etkinlikleri saklama\" seçeneğini lütfen devre dışı bırakın.");
		map_message
				.put("he",
						"\u05d1\u05d8\u05dc \u05d0\u05ea \u05d4\u05d0\u05e4\u05e9\u05e8\u05d5\u05ea \"\u05d0\u05dc \u05ea\u05e9\u05de\u05d5\u05e8 \u05e4\u05e2\u05d9\u05dc\u05d5\u05d9\u05d5\u05ea\" \u05d1\u05d4\u05d2\u05d3\u05e8\u05d5\u05ea \u05d4\u05de\u05db\u05e9\u05d9\u05e8 (\u05d4\u05d2\u05d3\u05e8\u05d5\u05ea > \u05d0\u05e4\u05e9\u05e8\u05d5\u05d9\u05d5\u05ea \u05de\u05e4\u05ea\u05d7 > \u05d0\u05dc \u05ea\u05e9\u05de\u05d5\u05e8 \u05e4\u05e2\u05d9\u05dc\u05d5\u05d9\u05d5\u05ea).");
		map_message
				.put("ar",
						"الرجاء تعطيل الخيار \"عدم الاحتفاظ بالأنشطة\" في إعدادات الجهاز (الإعدادات -> خيارات المطور -> عدم الاحتفاظ بالأنشطة).");

		// Unlisted locales fall back to English; both maps hold the same 14 keys, so the message
		// lookup for a chosen key also succeeds.
		String loc = ZSystemInfo.getLocaleStatic();
		if (!map_caption.containsKey(loc)) {
			loc = "en";
		}

		int no_save = 0;
		// ensure that it's android 4.2 or more
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// From 4.2 the setting is read from Settings.Global; a missing value reads as 0,
			// meaning off and no dialog.
			no_save = Settings.Global.getInt(this.getContentResolver(),
					Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
		} else {
			// older versions keep this setting in Settings.System
			no_save = Settings.System.getInt(this.getContentResolver(),
					Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
		}

		// Any non-zero value shows the dialog with a single dismiss button; startup goes on either
		// way.
		if (no_save != 0) {
			new AlertDialog.Builder(this)
					.setTitle(map_caption.get(loc))
					.setMessage(map_message.get(loc))
					.setNeutralButton("Ok", null).show();
		}
	}

	/** Clears current intent interpreter, the surface most likely will use default one */
	protected void clearIntentInterpreter()
	{
		setIntentInterpreter(null);
	}

}
