package com.zf;

import java.util.ArrayList;
import java.util.List;

/** keeps track of mappings between the most
 * recently reused stream IDs and the soundIDs
 * actually using those streams.
 *
 */
class StreamManager {
	/**
	 * Fixed at 18 slots; a slot whose streamId is NO_STREAM is free.
	 */
	private Stream[] streams = new Stream[18];
	public StreamManager() {
		for (int i=0; i<streams.length; i++) streams[i] = new Stream(this);
	}
	
	/**
	 * Returns a slot without resetting it, and the caller overwrites its fields. A free slot wins
	 * first, then the lowest-ID non-looping stream, then the lowest ID overall, so looping sounds
	 * are replaced last. Lower IDs count as older.
	 */
	public Stream acquire() {
		Stream oldestEntry = streams[0];
		Stream oldestUnloopedEntry = null;
		for (Stream entry : streams) {
			// return any inactive stream
			if (entry.streamId == Stream.NO_STREAM) return entry;

			if (!entry.looping) {
				if (oldestUnloopedEntry == null ||
					oldestUnloopedEntry.streamId > entry.streamId) {
						oldestUnloopedEntry = entry;
					}
			}
			
			// find the lowest stream ID
			if (oldestEntry.streamId > entry.streamId) {
				oldestEntry = entry;
			}
		}
		
		// no empty streams available, choose either the oldest non-looping
		// stream, else the oldest stream
		return oldestUnloopedEntry != null ? oldestUnloopedEntry : oldestEntry;
	}
	
	/** fetch a list of streams in the current sound group
	 * currently being managed 
	 * @param soundId ID of sound to fetch streams for
	 **/
	public List<Stream> streamsInGroup(int soundId) {
		ArrayList<Stream> list = new ArrayList<Stream>();
		for (Stream entry : streams) {
			if (entry.streamId == Stream.NO_STREAM) continue;
			if (entry.soundId == soundId) list.add(entry);
		}
		return list;
	}
	
	public List<Integer> activeIds() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (Stream entry : streams) {
			if (entry.streamId == Stream.NO_STREAM) continue;
			ids.add(entry.streamId);
		}
		return ids;
	}
	
	public List<Stream> activeStreams() {
		ArrayList<Stream> active = new ArrayList<Stream>();
		for (Stream entry : streams) {
			if (entry.streamId == Stream.NO_STREAM) continue;
			active.add(entry);
		}
		return active;
	}
}
