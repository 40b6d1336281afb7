/*
 * Keeps a single static map from FontSize to FontSet; the EnumMap can hold at most one set per
 * size constant.
 */
package com.zf.font;

import java.util.EnumMap;
import java.util.Map;

/**
 * The font sets the game draws text with, one per FontSize; a later set replaces the earlier one.
 */
public class FontManager {
	static final Map<FontSize, FontSet> fonts = new EnumMap<FontSize, FontSet>(FontSize.class);

	public static void setFont(FontSize size, FontSet set) {
		fonts.put(size, set);
	}
}
