/*
 * Holds one font size's text drawing values as public fields, which callers set directly or
 * through the two setters. reset returns every number and colour to zero and enabled to false, and
 * clears the shadow by passing colour 0 through setShadow.
 */
package com.zf.font;

/**
 * Drawing parameters of one font size: glyph effects, text colour and an optional shadow.
 */
public class FontFormat {
	public boolean enabled;
	public float blurRadius;
	public float offset;
	public float borderSize;
	public float strokeWidth;
	public float lineSpacing;
	public int shiftX;
	public int shiftY;
	public int textColor;
	/** 0 (transparent) means no shadow. */
	public int shadowColor;
	public float shadowSize;
	public float shadowDx;
	public float shadowDy;
	public float shadowBlur;

	/** Clears every value, the shadow included. */
	public void reset() {
		enabled = false;
		// The chained assignment sets all five floats to 0f in one statement.
		blurRadius = offset = borderSize = strokeWidth = lineSpacing = 0f;
		shiftX = shiftY = 0;
		textColor = 0;
		setShadow(0, 0f, 0f, 0f, 0f);
	}

	public void setShadow(int color, float size, float dx, float dy, float blur) {
		shadowColor = color;
		shadowSize = size;
		shadowDx = dx;
		shadowDy = dy;
		shadowBlur = blur;
	}

	public void setTextColor(int color) {
		textColor = color;
	}
}
