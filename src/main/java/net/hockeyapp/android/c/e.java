package net.hockeyapp.android.c;

import android.os.AsyncTask;

import net.hockeyapp.android.c.a.k;
import net.hockeyapp.android.c.a.l;

/**
 * Sends request a through client b off the main thread, then hands the response to d.h_2.
 */
class e extends AsyncTask<Void, Void, Void> {

	final d b;
	final k a;

	e(d client, k request) {
		this.b = client;
		this.a = request;
	}

	@Override
	protected Void doInBackground(Void... params) {
		l requestWrapper = new l();
		requestWrapper.a(a);
		net.hockeyapp.android.c.a.c<net.hockeyapp.android.c.a.e> response = b.a(requestWrapper);
		d.h_2.a((net.hockeyapp.android.c.a.b) response);
		return null;
	}
}
