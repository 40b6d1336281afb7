/*
 * Orders streams for ZSoundPlayer so that pauses and resumes run in stream ID order, lowest first.
 */
package com.zf;

import java.util.Comparator;

class StreamIdComparator implements Comparator<Stream> {
	final ZSoundPlayer player;
	
	StreamIdComparator(ZSoundPlayer player) {
		this.player = player;
	}
	
	@Override
	public int compare(Stream a, Stream b) {
		// Orders streams by ascending stream ID.
		return Integer.signum(a.streamId - b.streamId);
	}
}
