/*
 * The four touch phases TouchEventQueue uses to decide which events to accept.
 */
package com.zf;

enum TouchAction {
	DOWN,
	MOVE,
	UP,
	CANCEL
}
