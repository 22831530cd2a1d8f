/*
 * Handles a dialog button for a HomeFragment or SettingsFragment, chosen by kind. Kind 0 and the
 * default kind read the dialog's EditText, dismiss the dialog, post an empty message and pass the
 * text to a BackgroundTaskThread that keeps this listener as its target. Kinds 1 and 2 dismiss the
 * dialog and reopen the choice dialog for position.
 */
package app.router.ui;

import android.view.View;
import android.widget.EditText;

import app.activities.BaseFragment;
import app.device.session.BackgroundTaskThread;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

public final class DialogClickListener implements DialogActionListener {
   public final int kind;
   public final BaseFragment owner;
   public final int position;

   public DialogClickListener(BaseFragment owner, int position, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.position = position;
   }

   @Override
   public final void onAction(SingleInstanceDialog dialog, View view) {
      switch(kind) {
         case 0: {
            // The owner is cast according to kind: kinds 0 to 2 need a HomeFragment and any other
            // kind a SettingsFragment, or a ClassCastException follows.
            String text = ((EditText)dialog.findViewById(2131297038)).getText().toString();
            dialog.dismiss();
            ((HomeFragment)owner).postMessage("");
            // SecondCountdownTimer and UiUpdateRunnable cast the thread's target back to
            // DialogClickListener to reach this owner.
            new BackgroundTaskThread(this, 5, text, false).start();
            break;
         }
         case 1:
            dialog.dismiss();
            HomeFragment home = (HomeFragment)owner;
            home.showChoiceDialog(position);
            break;
         case 2:
            dialog.dismiss();
            ((HomeFragment)owner).showChoiceDialog(position);
            break;
         default: {
            String text = ((EditText)dialog.findViewById(2131297038)).getText().toString();
            dialog.dismiss();
            ((SettingsFragment)owner).postMessage("");
            new BackgroundTaskThread(this, 7, text, false).start();
         }
      }

   }
}
