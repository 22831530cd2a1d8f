/*
 * Handles the two buttons of the dialog shown by CountdownRunnable, reaching the
 * CountdownFragment4 through owner.owner.target. Kind 0 sets confirmed to false and reloads; any
 * other kind leaves the page.
 */
package app.setup2;

import android.view.View;

import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

public final class DialogClickListener implements DialogActionListener {
   public final int kind;

   public final CountdownRunnable owner;

   public DialogClickListener(CountdownRunnable owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onAction(SingleInstanceDialog dialog, View view) {
      int kind = this.kind;
      if (kind != 0) {
         ((CountdownFragment4)this.owner.owner.target).exitPage();
      } else {
         CountdownFragment4 fragment = (CountdownFragment4)this.owner.owner.target;
         // Reset before startReload so that the reloaded page sees the unconfirmed state.
         fragment.confirmed = false;
         fragment.startReload();
      }

   }
}
