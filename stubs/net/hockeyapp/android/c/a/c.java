// Stand-in for the HockeySDK metrics envelope: one item of data, sendable as a b.
package net.hockeyapp.android.c.a;

public class c<T> extends b {
  public final T a;

  public c(T data) {
    this.a = data;
  }
}
