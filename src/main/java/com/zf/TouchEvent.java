/*
 * One queued touch holding its phase and coordinates; setPosition lets the queue overwrite a
 * pending move in place.
 */
package com.zf;

/** represents a touch event */
class TouchEvent {
	final TouchEventQueue owner;
	TouchEvent(TouchEventQueue owner, TouchAction action, float x, float y) {
		this.owner = owner;
		this.action = action;
		this.x = x;
		this.y = y;
	}
	public TouchAction action;
	public float x;
	public float y;
	
	void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
