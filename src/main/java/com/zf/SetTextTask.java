/*
 * Passes the text, replacement and start/end positions to native code and stores whether it
 * accepts the change in textAccepted. It then opens mCondition; storing the result first means
 * anything released by the open reads the answer.
 */
package com.zf;

class SetTextTask implements Runnable {
	final ZActivities activities;
	final String text;
	final String replacement;
	final int start;
	final int end;

	SetTextTask(ZActivities activities, String text, String replacement, int start, int end) {
		this.activities = activities;
		this.text = text;
		this.replacement = replacement;
		this.start = start;
		this.end = end;
	}

	public void run() {
		activities.textAccepted = activities.nativeShouldChangeText(text, replacement, start, end);
		activities.mCondition.open();
	}
}
