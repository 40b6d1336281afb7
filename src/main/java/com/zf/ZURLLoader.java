/*
 * Fetches URLs for the game. loadURL and postURL only wrap their arguments in tasks run on the UI
 * thread. The blocking work is in request, reached through _loadURL and _postURL.
 * asyncLoadingFinished hands each result back by queueing it for the game on the GL thread.
 */
package com.zf;

import android.support.v4.app.FragmentActivity;

import com.zf.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/** loads URLs for the game off the GL thread and hands each result,
 * with its request ID and HTTP status, back to the game on the GL thread. */

public class ZURLLoader {
	final FragmentActivity activity;
	final GameSurfaceView view;

	ZURLLoader(FragmentActivity activity, GameSurfaceView view) {
		this.activity = activity;
		this.view = view;
	}

	/** GET a URL; the tasks are started on the UI thread */
	public void loadURL(String url, int requestId) {
		activity.runOnUiThread(new LoadUrlTask(this, requestId, url));
	}

	/** POST a body with headers to a URL */
	public void postURL(String url, Map<String, String> headers, byte[] body, int requestId) {
		activity.runOnUiThread(new PostUrlStarter(this, headers, body, requestId, url));
	}

	/**
	 * status is a one-element array that serves as an out parameter for the HTTP code.
	 */
	byte[] _loadURL(String url, int[] status) {
		return request("GET", url, null, null, status);
	}

	byte[] _postURL(String url, Map<String, String> headers, byte[] body, int[] status) {
		return request("POST", url, headers, body, status);
	}

	/** status[0] gets the response code (left 0 if no response came); returns the body, the error
	 * body for codes of 400 and up, or null if there is none */
	private byte[] request(String method, String url, Map<String, String> headers, byte[] body, int[] status) {
		// Declared outside try so that finally can disconnect it on every path.
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn instanceof HttpsURLConnection) {
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(null, new TrustManager[] { new TrustAllManager(this) }, null);
				((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
			}
			conn.setRequestMethod(method);
			// A null map sends no extra headers.
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			// setDoOutput lets the connection send a body; a POST with a null body writes nothing.
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			// getResponseCode sends the request if it has not gone yet and waits for the status
			// line.
			status[0] = conn.getResponseCode();
			// For example, a 404 response reads the error stream, so its body is returned with
			// status[0] = 404; a 200 response reads the normal stream.
			InputStream in = status[0] < 400 ? conn.getInputStream() : conn.getErrorStream();
			// A response without a body gives null here, even though status[0] is already set.
			if (in == null) return null;
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads 4096 bytes at a time until end of stream; the output array grows as needed.
			for (int n; (n = in.read(buffer)) != -1; ) data.write(buffer, 0, n);
			in.close();
			return data.toByteArray();
		} catch (Exception e) {
			// Any failure, such as a malformed URL or an I/O error, is logged and yields null.
			Logger.warn("ZURLLoader", method + " " + url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/** hand a result to the game on the GL thread */
	void asyncLoadingFinished(byte[] data, int requestId, int errorCode) {
		// queueEvent runs the task on the GL thread, where the native callback is made.
		view.queueEvent(new AsyncLoadFinishedTask(this, data, requestId, errorCode));
	}

	native void nativeAsyncLoadFinished(byte[] data, int requestId, int errorCode);
}
