/*
 * Carries a finished load's bytes, request id and error code so they can be handed to the loader's
 * native completion call later, on whichever thread runs it.
 */
package com.zf;

class AsyncLoadFinishedTask implements Runnable {
	final ZURLLoader loader;
	final byte[] data;
	final int requestId;
	final int errorCode;
	
	AsyncLoadFinishedTask(ZURLLoader loader, byte[] data, int requestId, int errorCode) {
		this.loader = loader;
		this.data = data;
		this.requestId = requestId;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		loader.nativeAsyncLoadFinished(data, requestId, errorCode);
	}
}
