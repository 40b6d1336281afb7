/*
 * An OpenGL ES 2 surface that hosts the native game, with its native library loaded when the class
 * is initialised. The constructor builds helper services, registers each with the JNI manager
 * under a string key, and collects lifecycle and activity-result listeners. Android lifecycle
 * calls fan out to those listeners. Pause, resume, back, menu and destroy are queued as tasks for
 * the GL render thread, where the renderer calls native code. The active flag, window focus and
 * phone call state together decide when native pause and resume are sent.
 */
package com.zf;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.SensorEvent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

import com.zf.ads.interstitial.CycleSwitchInterstitial;
import com.zf.billing.BillingBase;
import com.zf.billing.talrator.TalratorBilling;
import com.zf.billing.talrator.ZTalratorHelper;
import com.zf.cloudstorage.CloudSaveManager;
import com.zf.cloudstorage.CloudSaveManagerImpl;
import com.zf.cloudstorage.ZNativeCloudStorageDelegate;
import com.zf.crashes.hockeyapp.HockeyApp;
import com.zf.font.ZFontGeneratorFactory;
import com.zf.pushes.ZPushes;
import com.zf.pushes.ZPushesLocalScheduler;
import com.zf.socialgamingnetwork.GameNetwork;
import com.zf.ytplayer.ZWebPlayer;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class GameSurfaceView extends GLSurfaceView {
	// Loads the game's native library.
	static {
		System.loadLibrary("ctrm");
	}

	/**
	 * Tracks window focus; onPause, onResume and onWindowFocusChanged use it to decide whether to
	 * send native pause or resume.
	 */
	private boolean windowFocused = false;

	protected ZRenderer renderer;
	protected FragmentActivity activity;
	protected RelativeLayout layout;
	protected ZJNIManager jniManager;
	protected GameNetwork gameNetwork;
	/**
	 * Each listener gets zOnPause, zOnResume and zOnDestroy in the order it was added.
	 */
	protected ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<LifecycleListener>();
	/**
	 * Offered activity results in order until one returns true.
	 */
	protected ArrayList<ActivityResultListener> intentListeners = new ArrayList<ActivityResultListener>();
	private CallStateListener phoneListener;
	/**
	 * Starts true and is false between onPause and onResume; while false, pauseIfActive,
	 * resumeIfActive and focus changes send nothing.
	 */
	private boolean active = true;
	private final SharedPrefsStore preferences;

	protected ZAnalytics analytics;
	protected CycleSwitchInterstitial interstitial = new CycleSwitchInterstitial();
	protected ZFontGeneratorFactory fontGeneratorFactory;
	protected BillingBase billing;

	@SuppressLint("NewApi")
	public GameSurfaceView(FragmentActivity activity, RelativeLayout layout) {
		super(activity);
		this.activity = activity;
		this.layout = layout;
		SurfaceHolder holder = getHolder();
		holder.setFormat(PixelFormat.OPAQUE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The EGL context is kept while paused, except in debug builds.
			String buildType = "release";
			try {
				setPreserveEGLContextOnPause(!buildType.contains("debug"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setEGLContextClientVersion(2);
		// Requests an RGBA 8-8-8-8 config with a 16-bit depth buffer and an 8-bit stencil buffer
		// for the ES 2 context set above.
		setEGLConfigChooser(8, 8, 8, 8, 16, 8);

		// Installs CrashHandler as the default uncaught-exception handler for every thread in the
		// process that has none of its own.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

		// Services are registered under string keys, and the lookups later in this class use the
		// same keys, e.g. eventDispatcher and saveManager.
		jniManager = new ZJNIManager();
		ZResourceLoader loader = new ZResourceLoader(activity, this);
		jniManager.put("loader", loader);
		ZURLLoader urlLoader = new ZURLLoader(activity, this);
		jniManager.put("URLLoader", urlLoader);
		if (false) {
			jniManager.put("widgetAccessor", null);
		}
		ZEventDispatcher eventDispatcher = new ZEventDispatcher(activity);
		jniManager.put("eventDispatcher", eventDispatcher);
		ZSoundPlayer soundPlayer = new ZSoundPlayer(activity.getAssets());
		phoneListener = new CallStateListener(this, soundPlayer);
		// Without READ_PHONE_STATE the call-state listener is created but never registered, so it
		// receives no call-state changes.
		int phoneCallPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
		if (phoneCallPermission == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		jniManager.put("soundPlayer", soundPlayer);
		ZVideoPlayer videoPlayer = new ZVideoPlayer(activity);
		jniManager.put("videoPlayer", videoPlayer);
		ZWebPlayer webPlayer = new ZWebPlayer(activity);
		jniManager.put("webPlayer", webPlayer);
		ZActivities activities = new ZActivities(activity);
		jniManager.put("activities", activities);
		ZSystemInfo systemInfo = new ZSystemInfo(activity);
		lifecycleListeners.add(systemInfo);
		jniManager.put("systemInfo", systemInfo);
		// Preferences are stored under the name CTRM; native code sees them through
		// PreferencesWrapper, while Java code uses the store directly.
		preferences = new SharedPrefsStore(activity, "CTRM");
		jniManager.put("preferences", new PreferencesWrapper(preferences));
		lifecycleListeners.add(new ZPushes());
		CloudSaveManagerImpl saveManager = new CloudSaveManagerImpl(this, new ZNativeCloudStorageDelegate());
		jniManager.put("saveManager", saveManager);
		analytics = new ZAnalytics(activity, systemInfo, preferences);
		jniManager.put("analytics", analytics);
		lifecycleListeners.add(analytics);
		fontGeneratorFactory = new ZFontGeneratorFactory();
		jniManager.put("fontGeneratorFactory", fontGeneratorFactory);

		if (gameNetwork != null) {
			jniManager.put("gameNetwork", gameNetwork);
		}

		billing = new TalratorBilling(activity, this);
		// The same billing object gets lifecycle and activity-result callbacks; these casts, like
		// those in start, stop and onNewIntent, require a TalratorBilling.
		lifecycleListeners.add((TalratorBilling) billing);
		intentListeners.add((TalratorBilling) billing);
		jniManager.put("talrator", new ZTalratorHelper(activity, this));
		if (billing != null) {
			jniManager.put("billing", new BillingWrapper(billing));
		}

		if (false) {
			jniManager.put("adBanner", null);
		}

		// The interstitial is exposed to native code only when it holds at least one entry.
		if (interstitial.size() > 0) {
			jniManager.put("adInterstitial", interstitial);
		}
		jniManager.put("reviewRequest", new ZReviewRequest(activity, this));
		// Push notifications
		jniManager.put("pushLocalScheduler", new ZPushesLocalScheduler(activity));
		lifecycleListeners.add(new HockeyApp(activity));
	}

	public void setIntentInterpreter(IntentInterpreter ii) {
		// Does nothing if the widgetAccessor lookup yields null.
		ZWidgetAccessor accessor = (ZWidgetAccessor) jniManager.get("widgetAccessor");
		if (accessor != null) {
			accessor.setIntentInterpreter(ii);
		}
	}

	public void setRenderer(GLSurfaceView.Renderer renderer) {
		((ZRenderer) renderer).assetManager = activity.getResources().getAssets();
		super.setRenderer(renderer);
	}

	public void setDebugMenuEnabled(boolean enabled) {
	}

	/** Starts analytics and billing. */
	public void start() {
		analytics.onStart();
		((TalratorBilling) billing).onStart();
	}

	/** Adds an event to the event dispatcher. */
	public void sendEvent(int eventId) {
		((ZEventDispatcher) jniManager.get("eventDispatcher")).addEvent(eventId);
	}

	public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		Iterator<ActivityResultListener> it = intentListeners.iterator();
		// The loop body is empty: it stops at the first listener whose onActivityResult returns
		// true, so later listeners never see that result.
		while (it.hasNext() && !it.next().onActivityResult(requestCode, resultCode, data))
			;
	}

	public void onNewIntent(Intent intent) {
		((TalratorBilling) billing).handleNewIntent(intent);
	}

	/** Forwards a sensor event to the renderer. */
	public void onSensorChanged(SensorEvent event, int accuracy) {
		renderer.onSensorChanged(event, accuracy);
	}

	public void saveState(Bundle outState) {
		renderer.nativeSaveState(outState);
	}

	/**
	 * Queues native teardown on the GL thread, tears down phone listening and Java listeners
	 * meanwhile, then blocks the calling thread until the task sets finished[0]. The one-element
	 * array is both the shared flag and the monitor.
	 */
	public void destroy() {
		// Set once the native side has been destroyed
		final boolean[] finished = new boolean[] { false };
		queueEvent(new NativeDestroyTask(this, finished));
		// Stop listening to the phone state
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		// Destroy all listeners
		for (LifecycleListener listener : lifecycleListeners) {
			listener.zOnDestroy();
		}
		// Wait until the native destroy has run
		synchronized (finished) {
			// Rechecking the flag handles a notify sent before this thread starts waiting, and
			// spurious wakeups; interrupts are swallowed and the wait continues.
			while (!finished[0]) {
				try {
					finished.wait();
				} catch (InterruptedException ignored) {
				}
			}
		}
	}

	public void restoreState(Bundle savedInstanceState) {
		renderer.nativeRestoreState(savedInstanceState);
	}

	public void menuPressed() {
		queueEvent(new MenuPressedTask(this));
	}

	public void backPressed() {
		queueEvent(new BackPressedTask(this));
	}

	public void stop() {
		analytics.onStop();
		((TalratorBilling) billing).onStop();
	}

	public void restartBilling() {
		((TalratorBilling) billing).onRestart();
	}

	public void nativePause() {
		queueEvent(new NativePauseTask(this));
	}

	public void nativeResume() {
		queueEvent(new NativeResumeTask(this));
	}

	public ZJNIManager getJNIManager() {
		return jniManager;
	}

	public SharedPrefsStore getPreferences() {
		return preferences;
	}

	public void pauseIfActive() {
		if (active) {
			nativePause();
		}
	}

	public void resumeIfActive() {
		if (active) {
			nativeResume();
		}
	}

	/**
	 * Waits for pending preference writes, then flushes the cloud save manager if one is
	 * registered.
	 */
	public void flushSaves() {
		if (preferences != null) {
			preferences.awaitPending();
		}
		CloudSaveManager saveManager = (CloudSaveManager) jniManager.get("saveManager");
		if (saveManager != null) {
			saveManager.flush();
		}
	}

	@Override
	public void onPause() {
		// Native pause is queued only if the view was active, no call is in progress and the
		// window is focused; an unfocused active view was already paused by onWindowFocusChanged.
		if (active && !phoneListener.isInCall()) {
			if (windowFocused) {
				nativePause();
			}
		}
		// Cleared before the listeners run, so focus changes while paused send nothing.
		active = false;
		for (LifecycleListener listener : lifecycleListeners) {
			listener.zOnPause();
		}
		// The native pause is queued before super.onPause pauses the GL thread.
		super.onPause();
	}

	@Override
	public void onResume() {
		for (LifecycleListener listener : lifecycleListeners) {
			listener.zOnResume();
		}
		super.onResume();
		// Resume is queued after super.onResume, only when returning from a pause with no call and
		// a focused window. Example: resumed while unfocused sends nothing here, but active
		// becomes true, so a later onWindowFocusChanged(true) sends it.
		if (!active && !phoneListener.isInCall() && windowFocused) {
			nativeResume();
		}
		active = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The renderer's return value tells Android whether the touch was consumed.
		return renderer.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		windowFocused = hasFocus;
		// While active, gaining focus queues a native resume and losing it queues a native pause.
		if (active && windowFocused) {
			nativeResume();
		}

		if (active && !windowFocused) {
			nativePause();
		}
	}
}
