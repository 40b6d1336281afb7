/*
 * Mutable holder for one IntentInterpreter; setting it again replaces the previous one.
 */
package com.zf;

/**
 * Holds the interpreter for widget intents; GameSurfaceView forwards it when one is registered.
 */
class ZWidgetAccessor {
	IntentInterpreter intentInterpreter;

	void setIntentInterpreter(IntentInterpreter intentInterpreter) {
		this.intentInterpreter = intentInterpreter;
	}
}
