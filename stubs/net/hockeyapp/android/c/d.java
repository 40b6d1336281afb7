// Stand-in for the HockeySDK metrics manager that c.e works for: it wraps session state data
// into an envelope, and h_2 stands in for its telemetry channel, keeping what it is sent.
package net.hockeyapp.android.c;

import java.util.ArrayList;
import java.util.List;

import net.hockeyapp.android.c.a.b;
import net.hockeyapp.android.c.a.c;
import net.hockeyapp.android.c.a.e;
import net.hockeyapp.android.c.a.l;

class d {

  static final class h_2 {
    /** Items sent, in order. */
    static final List<b> sent = new ArrayList<b>();

    static void a(b item) {
      sent.add(item);
    }
  }

  c<e> a(l data) {
    return new c<e>(data);
  }
}
