package com.zf.font;

/**
 * Registered for the game as "fontGeneratorFactory"; only the game uses it.
 */
public class ZFontGeneratorFactory {
}
