/*
 * Starts a new LoadUrlAsyncTask for one URL, setting its request id before execute because the
 * task reads it on delivery.
 */
package com.zf;

class LoadUrlTask implements Runnable {
	final ZURLLoader loader;
	final int requestId;
	final String url;
	LoadUrlTask(ZURLLoader loader, int requestId, String url) {
		this.loader = loader;
		this.requestId = requestId;
		this.url = url;
	}
	
	@Override
	public void run() {
		LoadUrlAsyncTask task = new LoadUrlAsyncTask(loader);
		task.requestId = requestId;
		task.execute(url);
	}
}
