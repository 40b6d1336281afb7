/*
 * Callback base for download tasks, with empty default hooks that subclasses override.
 */
package net.hockeyapp.android.b;

import net.hockeyapp.android.tasks.DownloadFileTask;

public abstract class a {

  public void a(DownloadFileTask info) {
  }

  public void a(DownloadFileTask info, Boolean result) {
  }
}
