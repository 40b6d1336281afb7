/*
 * Wraps the three formats in a fixed array: index 0 is size1 and index 2 is size3.
 */
package com.zf.font;

/**
 * The formats of one font for the three sizes, smallest first.
 */
public class FontSet {
	public final FontFormat[] formats;

	public FontSet(FontFormat size1, FontFormat size2, FontFormat size3) {
		formats = new FontFormat[] { size1, size2, size3 };
	}
}
