/*
 * UI-thread step posted by ProgressThread2 in mode 1. Mode 0 copies the shared fraction a_2.j into
 * that thread's dialog. Any other mode dismisses the dialog and then calls refresh2 on the
 * thread's Refreshable.
 */
package app.device.session;

import android.support.v4.media.session.a_2;

import app.router.ui.ActionCallback;

public final class ProgressUpdateTask implements Runnable {
   public final int mode;
   public final ProgressThread2 thread;

   public ProgressUpdateTask(ProgressThread2 thread, int mode) {
      this.mode = mode;
      this.thread = thread;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         this.thread.progressDialog.setProgress(a_2.j);
         return;
      default:
         ProgressThread2 owner = this.thread;
         owner.progressDialog.dismiss();
         owner.refreshable.refresh2();
      }
   }
}
