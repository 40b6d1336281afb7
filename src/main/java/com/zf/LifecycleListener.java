/*
 * Callback contract for the game's pause, resume and destroy.
 */
package com.zf;

/**
 * Told by GameSurfaceView when the game pauses, resumes and is destroyed.
 */
public interface LifecycleListener {
	void zOnDestroy();

	void zOnPause();

	void zOnResume();
}
