/*
 * Bridges GLSurfaceView's renderer callbacks to native code. Surface creation, resize and each
 * frame call into the game on the GL thread. Before each frame, touches buffered by onTouchEvent
 * on the UI thread are drained and passed on with their TouchAction ordinal. Lifecycle, back,
 * menu, state and sensor events are native methods that the surrounding code calls.
 */
package com.zf;

import android.content.res.AssetManager;
import android.hardware.SensorEvent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the native game. GL callbacks and queued touches reach the game on the GL thread;
 * touches arrive on the UI thread and wait in a TouchEventQueue until the next frame.
 */
public class ZRenderer implements GLSurfaceView.Renderer {
	public ZJNIManager jniManager;
	AssetManager assetManager;
	/**
	 * Written on the UI thread by onTouchEvent and read on the GL thread by onDrawFrame.
	 */
	private final TouchEventQueue touches = new TouchEventQueue();

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		nativeOnSurfaceCreated();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeOnSurfaceChanged(width, height);
	}

	/** Hands the touches queued since the last frame to the game, then draws. */
	@Override
	public void onDrawFrame(GL10 gl) {
		// drainEvents needs at least one event.
		if (touches.hasEvents()) {
			for (TouchEvent event : touches.drainEvents()) {
				// For example, a tap reported as DOWN then UP between two frames reaches the game
				// as two calls in the same frame, action 0 and then 2, before drawing.
				nativeOnTouch(event.action.ordinal(), event.x, event.y);
			}
		}
		// Drawing comes after the touches, so the frame reflects input that arrived since the
		// previous one.
		nativeOnDrawFrame();
	}

	/**
	 * Queues the touch of the first pointer; the queue drops actions out of the DOWN, MOVE...,
	 * UP/CANCEL order, and other fingers going down or up do not end it.
	 */
	boolean onTouchEvent(MotionEvent event) {
		// getX and getY give the first pointer's coordinates, so only that pointer is followed.
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touches.enqueue(TouchAction.DOWN, x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				touches.enqueue(TouchAction.MOVE, x, y);
				break;
			case MotionEvent.ACTION_UP:
				touches.enqueue(TouchAction.UP, x, y);
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancel carries no coordinates; the queue decides what it emits for it.
				touches.cancel();
				break;
		}
		// Always true, so the view keeps delivering the gesture even for actions ignored above,
		// such as other pointers going down or up.
		return true;
	}

	/** rotation is the display rotation (Surface.ROTATION_*). */
	void onSensorChanged(SensorEvent event, int rotation) {
		nativeOnSensorChanged(event.values, rotation);
	}

	native void nativeOnSurfaceCreated();
	native void nativeOnSurfaceChanged(int width, int height);
	native void nativeOnDrawFrame();
	/** action is the TouchAction ordinal: 0 down, 1 move, 2 up, 3 cancel. */
	native void nativeOnTouch(int action, float x, float y);
	native void nativeOnSensorChanged(float[] values, int rotation);
	native void nativeSaveState(Bundle outState);
	native void nativeRestoreState(Bundle savedInstanceState);
	/** Returns true when the game consumed the back key. */
	native boolean nativeBackPressed();
	native void nativeMenuPressed();
	native void nativeOnDestroy();
	native void nativeOnPause();
	native void nativeOnResume();
	/** The movie started for request code 0 is over. */
	native void nativeVideoFinished();
}
