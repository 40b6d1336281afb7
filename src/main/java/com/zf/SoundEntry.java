package com.zf;

/** an entry for ZSoundPlayer which holds
 * the ID, priority, and name of the sound. */

class SoundEntry {
	final ZSoundPlayer player;
	public SoundEntry(ZSoundPlayer player, int soundId, int priority, String name) {
		this.player = player;
		this.soundId = soundId;
		this.priority = priority;
		this.name = name;
	}
	/**
	 * soundId is the value PlaySoundTask passes to SoundPool.play.
	 */
	public int soundId;
	public int priority;
	public String name;
}
