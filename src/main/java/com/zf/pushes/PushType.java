/*
 * Two push kinds: None has ordinal 0 and Local has ordinal 1.
 */
package com.zf.pushes;

/**
 * Kind of the push that opened the game; its ordinal travels in the "pushType" extra.
 */
public enum PushType {
	None,
	Local;
}
