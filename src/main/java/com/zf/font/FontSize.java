/*
 * Two size constants, BIG and SMALL, used as FontManager's map keys.
 */
package com.zf.font;

public enum FontSize {
	BIG,
	SMALL;
}
