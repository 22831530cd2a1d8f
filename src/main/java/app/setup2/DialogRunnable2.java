/*
 * The owner is a BackgroundTaskRunnable whose target must be an ImageCardFragment, because every
 * branch casts it. The kind given at construction fixes the single action that run performs.
 */
package app.setup2;

import com.solsalix.unify.R;
import app.solbelor.DialogBuilder;
import app.router.ui.BackgroundTaskRunnable;
import app.signup.ClickDispatcher;

/**
 * Work posted for an ImageCardFragment, chosen by kind: title changes, reloads, or an internet-check
 * dialog.
 */
public final class DialogRunnable2 implements Runnable {
   public final int kind;

   public final BackgroundTaskRunnable owner;

   public DialogRunnable2(BackgroundTaskRunnable owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   // always builds the dialog variant; the extra arguments are not used
   public DialogRunnable2(BackgroundTaskRunnable owner, int ignoredKind, int ignoredFlags) {
      // Kind 5 falls into the default branch of run, so this constructor always yields the dialog.
      this.kind = 5;
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Kinds 1 and 3 set the same title, and kinds 2 and 4 both reload. Any kind above 4, or
      // below 0, shows the dialog.
      switch (this.kind) {
         case 0:
            ((ImageCardFragment)this.owner.target).titleView.setText(2131690649);
            return;
         case 1:
            ((ImageCardFragment)this.owner.target).titleView.setText(2131690647);
            return;
         case 2:
            ((ImageCardFragment)this.owner.target).startReload();
            return;
         case 3:
            ((ImageCardFragment)this.owner.target).titleView.setText(2131690647);
            return;
         case 4:
            ((ImageCardFragment)this.owner.target).startReload();
            return;
         default: {
            ImageCardFragment fragment = (ImageCardFragment)this.owner.target;
            // The dialog gets only a positive listener, a ClickDispatcher with code 26 bound to
            // the fragment. show is passed the fragment's l() result.
            DialogBuilder builder = new DialogBuilder();
            builder.messageResId = R.string.wince_can_not_check_internet;
            builder.iconResId = 2131690334;
            builder.themeResId = 2131689556;
            builder.positiveListener = new ClickDispatcher(fragment, 26);
            builder.show(fragment.l());
            return;
         }
      }
   }
}
