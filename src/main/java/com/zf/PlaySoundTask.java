/*
 * Plays a loaded sound at equal left and right volume and records any stream SoundPool returns in
 * a slot.
 */
package com.zf;

class PlaySoundTask implements Runnable {
	final ZSoundPlayer player;
	final SoundEntry sound;
	final float volume;
	final int loop;
	
	PlaySoundTask(ZSoundPlayer player, SoundEntry sound, float volume, int loop) {
		this.player = player;
		this.sound = sound;
		this.volume = volume;
		this.loop = loop;
	}
	
	@Override
	public void run() {
		int streamId = player.soundPool.play(sound.soundId, volume, volume, 0, loop, 1.0f);
		// SoundPool.play returns 0 on failure, so no slot is taken then.
		if (streamId != 0) {
			Stream entry = player.streamManager.acquire();
			entry.streamId = streamId;
			entry.soundId = sound.soundId;
			// -1 loops forever and a positive count repeats; 0 plays once, giving false.
			entry.looping = (loop > 0 || loop == -1);
		}
	}
	
}
