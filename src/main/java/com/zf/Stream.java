package com.zf;

/** data object representing a SoundPool stream */
public class Stream {
	/**
	 * Integer.MIN_VALUE marks an unused slot; reset() puts a slot back in that state.
	 */
	public static final int NO_STREAM = Integer.MIN_VALUE;
	public static final int NO_SOUNDID = Integer.MIN_VALUE;
	public Stream(StreamManager manager) { this.manager = manager; reset(); }
	public void reset() {
		streamId = NO_STREAM;
		soundId = NO_SOUNDID;
		looping = false;
	}
	final StreamManager manager;
	
	/** the SoundPool stream ID */
	public int streamId;
	
	/** the ID of the sound asset this stream is playing */
	public int soundId;
	
	/** whether the stream loops */
	public boolean looping;
}
