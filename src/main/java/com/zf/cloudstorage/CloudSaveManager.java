package com.zf.cloudstorage;

/** keeps the game's save slots */
public interface CloudSaveManager {
	/** blocks until the backups already started are written */
	void flush();
}
