/*
 * Runnable for a ProgressThread2 owner: kind 0 copies the shared a_2.j value into the owner's
 * progress dialog, and any other kind dismisses that dialog and then calls refresh2 on the owner's
 * refreshable.
 */
package app.device.session;

public final class DelayedUpdate implements Runnable {
   public final int kind;
   public final ProgressThread2 owner;

   public DelayedUpdate(ProgressThread2 owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.owner.progressDialog.setProgress(android.support.v4.media.session.a_2.j);
         break;
      default:
         ProgressThread2 thread = this.owner;
         thread.progressDialog.dismiss();
         thread.refreshable.refresh2();
      }

   }
}
