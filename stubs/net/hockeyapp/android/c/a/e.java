// Stand-in for the HockeySDK metrics domain type: the base of the data an envelope carries.
package net.hockeyapp.android.c.a;

public abstract class e {
}
