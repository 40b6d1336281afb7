/*
 * Encodes bytes to padded Base64. A static block builds the 64-character alphabet, and encode
 * turns each group of 3 input bytes into 4 output characters.
 */
package com.zf.util;

public class Base64Encoder {

	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	private static final char[] ALPHABET = new char[64];
	private static final byte[] DECODE_TABLE = new byte[128];

	static {
		int y = 0;
		for( char c = 'A'; c <= 'Z'; ++c )
			ALPHABET[y++] = c;
		for( char c = 'a'; c <= 'z'; ++c )
			ALPHABET[y++] = c;
		for( char c = '0'; c <= '9'; ++c )
			ALPHABET[y++] = c;
		ALPHABET[y++] = '+';
		ALPHABET[y++] = '/';

		for( y = 0; y < DECODE_TABLE.length; ++y )
			DECODE_TABLE[y] = -1;
		for( y = 0; y < ALPHABET.length; ++y )
			DECODE_TABLE[ALPHABET[y]] = (byte)y;
	}

	public static String encode(final String src) {
		return new String(encode(src.getBytes()));
	}
	
	public static char[] encode(final byte[] src) {
		return encode(src, 0, src.length);
	}
	
	public static char[] encode(final byte[] src, final int off, final int len) {
		// dstLen counts the characters that carry data, rounding up, while dst is sized to a
		// multiple of 4. For len = 1, dstLen is 2 and dst is 4 long, so positions 2 and 3 become
		// '='. For len = 2, only position 3 does.
		final int dstLen = ((len * 4) + 2) / 3;
		final char[] dst = new char[(((len + 2) / 3) * 4)];

		int i = off, index = 0, e = off + len;
		while (i < e) {
			int p0 = src[i++] & 0xff;
			int p1 = i < e ? src[i++] & 0xff : 0;
			int p2 = i < e ? src[i++] & 0xff : 0;

			// The 24 bits of p0, p1 and p2 are cut into four 6-bit alphabet indexes, and missing
			// bytes count as 0.
			int b0 = p0 >>> 2, b1 = ((p0 & 3) << 4) | (p1 >>> 4), b2 = ((p1 & 0xf) << 2) | (p2 >>> 6), b3 = p2 & 0x3f;

			dst[index++] = ALPHABET[b0];
			dst[index++] = ALPHABET[b1];
			// padding is decided by the position being written
			dst[index] = index++ < dstLen ? ALPHABET[b2] : '=';
			dst[index] = index++ < dstLen ? ALPHABET[b3] : '=';
		}
		return dst;
	}

}
