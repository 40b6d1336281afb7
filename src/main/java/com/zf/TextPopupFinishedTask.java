/*
 * On the GL thread, hands the text captured at click time to the popup's systemTextPopupFinished.
 */
package com.zf;

class TextPopupFinishedTask implements Runnable {
	final TextPopupClickListener listener;
	final String text;

	TextPopupFinishedTask(TextPopupClickListener listener, String text) {
		this.listener = listener;
		this.text = text;
	}

	public void run() {
		listener.popup.activities.systemTextPopupFinished(text);
	}
}
