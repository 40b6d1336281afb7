// Stand-in for the HockeySDK metrics session state.
package net.hockeyapp.android.c.a;

public class k {
}
