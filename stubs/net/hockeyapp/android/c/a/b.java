// Stand-in for the HockeySDK metrics model base type of what the channel sends.
package net.hockeyapp.android.c.a;

public abstract class b {
}
