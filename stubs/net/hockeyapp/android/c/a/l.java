// Stand-in for the HockeySDK metrics session state data: the state of one session.
package net.hockeyapp.android.c.a;

public class l extends e {
  public k a;

  public void a(k state) {
    this.a = state;
  }
}
