/*
 * Builds a new ThreadPoolExecutor on each call, with the given core and max counts, its own queue
 * and a 60-second keep-alive for threads above core.
 */
package com.zf.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
	/**
	 * The queue is unbounded, so tasks wait in submission order for the core threads; threads
	 * beyond core (up to max) would only start on a full queue.
	 */
	public static ThreadPoolExecutor newExecutor(int core, int max) {
		return new ThreadPoolExecutor(core, max, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	}
}
