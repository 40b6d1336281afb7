/*
 * Stores numbered save slots as one serialized HashMap from slot number to that slot's map, in
 * saves.zsf under the app's files folder. backup hands each write to a single worker thread, so it
 * returns at once and writes land in call order, while restore reads on the caller's thread.
 * writeToSlot reads the whole file, swaps one slot and rewrites everything, and it and
 * readFromSlot are synchronized on the instance so the two never overlap. flush lets a caller wait
 * until queued backups are on disk.
 */
package com.zf.cloudstorage;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/** keeps every save slot's map in one file, the one getSaveFile() names.
 * Backups are written one at a time on exe. */
public class CloudSaveManagerImpl implements CloudSaveManager {
	protected final Context context;
	protected Executor exe = Executors.newSingleThreadExecutor();

	public CloudSaveManagerImpl(GLSurfaceView view, CloudStorageDelegate delegate) {
		this.context = view.getContext();
	}

	/** the file holding all slots, under the app's files folder */
	protected File getSaveFile() {
		return new File(context.getFilesDir(), "saves.zsf");
	}

	/**
	 * The map is not copied here but when the task runs, so changes the caller makes before then
	 * are saved too.
	 */
	public void backup(final Map<String, Object> data, final int slot) {
		exe.execute(new Runnable() {
			@Override
			public void run() {
				writeToSlot(slot, data);
			}
		});
	}

	/** the slot's entries, or null if the slot was never saved */
	public Iterator<Map.Entry<String, Object>> restore(int slot) {
		Map<String, Object> data = readFromSlot(slot);
		return data != null ? data.entrySet().iterator() : null;
	}

	/** replaces one slot in the file, keeping the others; false if the file could not be written */
	public synchronized boolean writeToSlot(int slot, Map data) {
		try {
			HashMap<Integer, Map> slots = readSlots();
			// The copy gives every stored slot the type HashMap, whatever map the caller passed
			// in.
			slots.put(slot, new HashMap<String, Object>(data));
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getSaveFile()));
			try {
				out.writeObject(slots);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** the slot's map, or null if it is not in the file or the file cannot be read */
	public synchronized Map<String, Object> readFromSlot(int slot) {
		try {
			return readSlots().get(slot);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** all slots in the file; empty when there is no file yet */
	private HashMap<Integer, Map> readSlots() throws Exception {
		File file = getSaveFile();
		// With no file yet, a read finds no slot and returns null, and the first write creates a
		// file holding just that one slot.
		if (!file.exists()) return new HashMap<Integer, Map>();
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			return (HashMap<Integer, Map>) in.readObject();
		} finally {
			in.close();
		}
	}

	@Override
	public void flush() {
		// exe runs one task at a time in order, so once this empty task has run every earlier
		// backup is done.
		FutureTask<Object> done = new FutureTask<Object>(new Runnable() {
			@Override
			public void run() {}
		}, null);
		exe.execute(done);
		try {
			// Blocks the caller until the empty task has run; an interruption is printed, and
			// flush then returns without waiting.
			done.get();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
