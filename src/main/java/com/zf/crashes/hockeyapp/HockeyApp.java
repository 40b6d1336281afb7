/*
 * Hooks crash reporting into the activity lifecycle: the activity given at construction is kept
 * and passed to CrashManager.register on every zOnResume, while pause and destroy do nothing.
 */
package com.zf.crashes.hockeyapp;

import android.support.v4.app.FragmentActivity;

import com.zf.LifecycleListener;

import net.hockeyapp.android.CrashManager;

/**
 * HockeyApp crash reporting: registered on each resume, so a crash of the last session is offered for sending.
 * The app id comes from the manifest meta-data net.hockeyapp.android.appIdentifier.
 */
public class HockeyApp implements LifecycleListener {
	private final FragmentActivity activity;

	public HockeyApp(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void zOnDestroy() {
	}

	@Override
	public void zOnPause() {
	}

	@Override
	public void zOnResume() {
		CrashManager.register(activity);
	}
}
