/*
 * Reacts to telephony call-state changes. Ringing or off-hook pauses the game view and tells the
 * sound player a call started. A return to idle resumes both and tells the player the call
 * finished. The in-call flag it records is what isInCall reports.
 */
package com.zf;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zf.util.Logger;

public class CallStateListener extends PhoneStateListener {
	private ZSoundPlayer soundPlayer;
	private GameSurfaceView view;
	/**
	 * Only written in onCallStateChanged; it stays false until the first ringing or off-hook state
	 * arrives.
	 */
	private boolean inCall = false;
	
	public CallStateListener(GameSurfaceView view, ZSoundPlayer soundPlayer) {
		this.soundPlayer = soundPlayer;
		this.view = view;
	}
	
	/** tell whether we're in a call */
	public boolean isInCall() {
		return inCall;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				Logger.debug("PhoneStateListener", "CALL_STATE_IDLE");
				inCall = false;
				view.resumeIfActive();
				soundPlayer.callFinished();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Logger.debug("PhoneStateListener", "CALL_STATE_OFFHOOK");
				inCall = true;
				view.pauseIfActive();
				soundPlayer.callStarted();
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				Logger.debug("PhoneStateListener", "CALL_STATE_RINGING");
				inCall = true;
				view.pauseIfActive();
				soundPlayer.callStarted();
				break;
			// Any other state leaves the flag, the view and the sound player untouched.
			default:
				break;
		}
	}
}
