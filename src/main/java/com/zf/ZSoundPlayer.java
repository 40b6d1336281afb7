/*
 * Loads sounds from assets into a single SoundPool and plays them by soundId. load records a
 * SoundEntry for each id. play runs a PlaySoundTask on the calling thread. stop and the call pause
 * and resume work on the streams StreamManager reports.
 */
package com.zf;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zf.util.Logger;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** plays the game's sounds from the assets through a SoundPool,
 * with StreamManager keeping track of the streams in use. */

public class ZSoundPlayer {
	final AssetManager assets;
	/** as many streams as StreamManager has slots */
	final SoundPool soundPool = new SoundPool(18, AudioManager.STREAM_MUSIC, 0);
	final StreamManager streamManager = new StreamManager();
	/** loaded sounds by soundId */
	final HashMap<Integer, SoundEntry> sounds = new HashMap<Integer, SoundEntry>();

	ZSoundPlayer(AssetManager assets) {
		this.assets = assets;
	}

	/** load a sound asset, returning its soundId, or 0 if the asset cannot be opened */
	public int load(String name, int priority) {
		try {
			AssetFileDescriptor fd = assets.openFd(name);
			int soundId = soundPool.load(fd, priority);
			fd.close();
			// Stored under the id SoundPool returned, so play and stop find the entry by that id.
			sounds.put(soundId, new SoundEntry(this, soundId, priority, name));
			return soundId;
		} catch (IOException e) {
			Logger.warn("ZSoundPlayer", "cannot load " + name);
			// 0 is the value callers test for to detect an asset that could not be opened.
			return 0;
		}
	}

	/** play a loaded sound; loop is -1 for forever, else the number of repeats */
	public void play(int soundId, float volume, int loop) {
		SoundEntry sound = sounds.get(soundId);
		// Ids that were never loaded are ignored without any log.
		if (sound != null) new PlaySoundTask(this, sound, volume, loop).run();
	}

	/** stop every stream of a sound and free its slots */
	public void stop(int soundId) {
		// The soundId serves as the stream group, so every stream of that sound is stopped, not
		// just the latest.
		for (Stream stream : streamManager.streamsInGroup(soundId)) {
			soundPool.stop(stream.streamId);
			stream.reset();
		}
	}

	/** pause the streams, oldest first */
	void callStarted() {
		// Both call handlers read the active list when they run, so a stream started during the
		// call is resumed as well.
		List<Stream> streams = streamManager.activeStreams();
		Collections.sort(streams, new StreamIdComparator(this));
		for (Stream stream : streams) soundPool.pause(stream.streamId);
	}

	/** resume the streams paused for the call, oldest first */
	void callFinished() {
		List<Stream> streams = streamManager.activeStreams();
		Collections.sort(streams, new StreamIdComparator(this));
		for (Stream stream : streams) soundPool.resume(stream.streamId);
	}
}
