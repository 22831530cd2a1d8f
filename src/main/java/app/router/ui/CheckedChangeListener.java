/*
 * Handles a switch or checkbox toggle in one of three ways picked by mode. Each way casts owner to
 * a different type, so owner must match the mode or a ClassCastException follows. Mode 0 serves
 * the profile page, mode 1 the wireless page, and other modes copy the checked state onto a
 * layout's enabled state.
 */
package app.router.ui;

import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import app.activities.BaseFragment;
import app.listeners.DispatchRunnable;

import com.solsalix.unify.R.anim;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final int mode;
   public final Object owner;

   public CheckedChangeListener(Object owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      switch(this.mode) {
      case 0: {
         ProfileFragment profileFragment = (ProfileFragment)this.owner;
         // Turning the switch on for a client with no profile opens the client selection page,
         // which reports back to this profile fragment. Otherwise the page only refreshes its
         // message, buttons and back button.
         if (checked && !profileFragment.hasProfile()) {
            BaseFragment selectFragment = new ClientListFragment();
            selectFragment.listener = profileFragment;
            profileFragment.navigateDelayed(selectFragment, "AdvancedParentalProfileSelect", anim.push_left_in, anim.push_left_out, anim.pop_right_in, anim.pop_right_out);
         } else {
            profileFragment.updateMessage();
            profileFragment.updateButtons();
            profileFragment.backButton.setEnabled(true);
         }
         break;
      }
      case 1: {
         WirelessFragment wirelessFragment = (WirelessFragment)this.owner;
         if (!wirelessFragment.backButton.isEnabled()) {
            wirelessFragment.backButton.setEnabled(true);
         }

         // Checking also forces the enable checkbox on, while unchecking leaves it as it is. The
         // refresh itself runs later on the fragment's handler.
         wirelessFragment.isEditing = checked;
         if (checked) {
            wirelessFragment.enableCheck.setChecked(true);
         }

         wirelessFragment.handler.post(new DispatchRunnable(wirelessFragment, 13));
         break;
      }
      default:
         ((RelativeLayout)this.owner).setEnabled(checked);
      }

   }
}
