/*
 * Builds a PostUrlAsyncTask for one request, copies headers, body and request id onto it, then
 * executes it with the URL. A fresh task is made on each run because an AsyncTask can be executed
 * only once.
 */
package com.zf;

import java.util.Map;

class PostUrlStarter implements Runnable {
	final ZURLLoader loader;
	final Map<String, String> headers;
	final byte[] body;
	final int requestId;
	final String url;
	
	PostUrlStarter(ZURLLoader loader, Map<String, String> headers, byte[] body, int requestId, String url) {
		this.loader = loader;
		this.headers = headers;
		this.body = body;
		this.requestId = requestId;
		this.url = url;
	}

	@Override
	public void run() {
		PostUrlAsyncTask task = new PostUrlAsyncTask(loader);
		task.headers = headers;
		task.body = body;
		task.requestId = requestId;
		task.execute(url);
	}

}
