package com.zf;

import java.util.LinkedList;
import java.util.List;

/**
 * queue of touch events waiting to be handled.
 * Consecutive move events are merged into a single event.
 */
class TouchEventQueue {
	/** the last action drained from the queue */
	TouchAction lastAction = TouchAction.UP;
	/**
	 * Holds only undrained events. lastAction carries the state across drains, so a DOWN after a
	 * drained UP is still accepted.
	 */
	LinkedList<TouchEvent> events = new LinkedList<TouchEvent>();

	/** drain only events that were added before this function was called */
	public synchronized List<TouchEvent> drainEvents() {
		// Callers must check hasEvents first, because getLast throws NoSuchElementException on an
		// empty list. Clearing afterwards keeps later move merges away from drained events.
		List<TouchEvent> drained = (LinkedList<TouchEvent>) events.clone();
		lastAction = events.getLast().action;
		events.clear();
		return drained;
	}

	/** enqueue an event */
	public synchronized void enqueue(TouchAction action, float x, float y) {
		TouchAction prevAction = lastAction;
		boolean nonEmpty = false;
		if (!events.isEmpty()) {
			prevAction = events.getLast().action;
			nonEmpty = true;
		}
		switch (action) {
			case DOWN:
				// only allowed after an up or cancel state
				if (prevAction == TouchAction.UP || prevAction == TouchAction.CANCEL) {
					events.addLast(new TouchEvent(this, action, x, y));
				}
				break;
			case MOVE:
				// Moves merge only into an undrained move, so DOWN, MOVE(1,1), MOVE(2,2) queue as
				// DOWN, MOVE(2,2).
				if (prevAction == TouchAction.MOVE && nonEmpty) {
					// if the last event was also a move. mutate that move to avoid
					// overcrowding queue
					events.getLast().setPosition(x, y);
				} else if (prevAction == TouchAction.DOWN || prevAction == TouchAction.MOVE) {
					// allowed after a down or another move
					events.addLast(new TouchEvent(this, action, x, y));
				}
				break;
			case UP:
				// allowed after a down or move
				if (prevAction == TouchAction.DOWN || prevAction == TouchAction.MOVE) {
					events.addLast(new TouchEvent(this, action, x, y));
				}
				break;
			case CANCEL:
				if (prevAction == TouchAction.DOWN || prevAction == TouchAction.MOVE) {
					events.addLast(new TouchEvent(this, action, x, y));
				}
				break;
		}
	}

	public synchronized boolean hasEvents() {
		return !events.isEmpty();
	}

	public synchronized void cancel() {
		// Off-screen coordinates of minus one million. The cancel is dropped unless a touch is in
		// progress.
		enqueue(TouchAction.CANCEL, -1E06F, -1E06F);
	}
	
	@Override
	public synchronized String toString() {
		String s = lastAction.toString() + ":";
		for (TouchEvent event : events) {
			s += event.action.toString() + "->";
		}
		return s;
	}
}
