package net.hockeyapp.android.c;

import android.os.AsyncTask;

import net.hockeyapp.android.c.a.k;
import net.hockeyapp.android.c.a.l;

/**
 * Sends the request through the client off the main thread, then hands the response to d.h_2.
 */
class e extends AsyncTask<Void, Void, Void> {

	final d client;
	final k request;

	e(d client, k request) {
		this.client = client;
		this.request = request;
	}

	@Override
	protected Void doInBackground(Void... params) {
		l requestWrapper = new l();
		requestWrapper.a(request);
		net.hockeyapp.android.c.a.c<net.hockeyapp.android.c.a.e> response = client.a(requestWrapper);
		d.h_2.a(response);
		return null;
	}
}
