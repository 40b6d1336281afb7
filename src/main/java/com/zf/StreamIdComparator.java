package com.zf;

import java.util.Comparator;

class StreamIdComparatorA implements Comparator {
	final ZSoundPlayer player;
	
	StreamIdComparatorA(ZSoundPlayer player) {
		this.player = player;
	}
	
	public int compareById(Stream a, Stream b) {
		// Orders streams by ascending stream ID; the casts fail for non-Stream arguments.
		return Integer.signum(a.streamId - b.streamId);
	}
	
	@Override
	public int compare(Object a, Object b) {
		return compareById((Stream) a, (Stream) b);
	}
}
