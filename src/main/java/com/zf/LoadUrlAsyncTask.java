/*
 * Fetches a URL off the main thread through the loader's _loadURL, then hands the bytes, request
 * id and captured status code back to the loader.
 */
package com.zf;

import android.os.AsyncTask;

class LoadUrlAsyncTask extends AsyncTask<String, Void, byte[]> {
	final ZURLLoader loader;
	LoadUrlAsyncTask(ZURLLoader loader) {
		this.loader = loader;
	}
	public int requestId;
	/**
	 * One-element array so _loadURL can write the status back; it is read when the result is
	 * delivered.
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
	protected byte[] doInBackground(String... args) { return loadUrl(args); }
	
	protected byte[] loadUrl(String... args) {
		String url = args[0];
		return loader._loadURL(url, statusCode);
	}
}
