/*
 * Sends a POST with the given headers and body off the main thread through the loader's _postURL,
 * then reports the bytes, request id and captured status back to the loader.
 */
package com.zf;

import android.os.AsyncTask;

import com.zf.util.Logger;

import java.util.Map;

class PostUrlAsyncTask extends AsyncTask<String, Void, byte[]> {
	final ZURLLoader loader;
	PostUrlAsyncTask(ZURLLoader loader) {
		this.loader = loader;
	}

	public int requestId;
	/**
	 * These fields must be set before execute, since postRequest reads them in the background.
	 */
	public byte[] body;
	public Map<String, String> headers;
	/**
	 * One-element array the loader fills with the response status.
	 */
	private int[] statusCode = new int[1];

	@Override
	protected void onPostExecute(byte[] data) {
		deliverResult(data);
	}
	
	protected void deliverResult(byte[] data) {
		loader.asyncLoadingFinished(data, requestId, statusCode[0]);
	}

	@Override
	protected byte[] doInBackground(String... args) { return postRequest(args); }
	
	protected byte[] postRequest(String... args) {
		Logger.debug("ZURLLoader", "postURLTask::doInBackground");
		String url = args[0];
		return loader._postURL(url, headers, body, statusCode);
	}
}
