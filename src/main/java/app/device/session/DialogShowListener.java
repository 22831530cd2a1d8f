/*
 * Fragment result callback that shows the given dialog again when the fragment reports back. Both
 * kinds make the same show() call, so kind only tells instances apart and never changes the
 * outcome.
 */
package app.device.session;

import androidx.fragment.app.Fragment;

import app.activities.FragmentCallback;
import app.solbelor.SingleInstanceDialog;

public final class DialogShowListener implements FragmentCallback {
   public final SingleInstanceDialog dialog;
   public final int kind;

   public DialogShowListener(SingleInstanceDialog dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }

   @Override
   public final void onResult(Fragment fragment, Object result) {
      switch(this.kind) {
      case 0:
         this.dialog.show();
         break;
      default:
         this.dialog.show();
      }

   }
}
