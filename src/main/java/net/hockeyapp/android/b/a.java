package net.hockeyapp.android.b;

import net.hockeyapp.android.e.i;

/**
 * Callback base with no-op defaults, so subclasses override only what they need.
 */
public abstract class a {

  public void a(i info) {
  }

  public void a(i info, Boolean result) {
  }
}
