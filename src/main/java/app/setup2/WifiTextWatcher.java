/*
 * Re-checks a WirelessSettingsFragment's name and key after every edit, keeping Next enabled only
 * while both pass. Mode 0 is attached to the name field and mode 1 to the key field. Unlike
 * SetupTextWatcher, it also clears the hide check box and switches the fragment's own ssidIcon and
 * keyIcon fields.
 */
package app.setup2;

import android.support.v4.media.session.a_2;
import android.text.Editable;
import android.text.TextWatcher;

public final class WifiTextWatcher implements TextWatcher {
   public final int mode;
   public final WirelessSettingsFragment fragment;
   public WifiTextWatcher(WirelessSettingsFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      // While the fragment's ticked flag is false, any edit to either field unchecks hideCheck
      // before validation runs.
      if (!this.fragment.ticked) {
         this.fragment.hideCheck.setChecked(false);
      }

      if (this.mode == 0) {
         // SSID field changed
         if (WirelessSettingsFragment.isSsidValid(this.fragment)) {
            this.fragment.ssidIcon.setVisibility(0);
            this.fragment.errorText.setVisibility(8);
            // a_2.P yields an error string resource, or 0 when the key is acceptable
            int keyError = a_2.P(this.fragment.keyInput.getText().toString());
            if (keyError != 0) {
               this.fragment.hintText.setText(keyError);
               this.fragment.nextButton.setEnabled(false);
            } else {
               this.fragment.nextButton.setEnabled(true);
            }
         } else {
            // The static check has already written the failure reason into errorText, which is
            // made visible just below. 4 is View.INVISIBLE, so the icon keeps its space.
            this.fragment.ssidIcon.setVisibility(4);
            this.fragment.errorText.setVisibility(0);
            this.fragment.nextButton.setEnabled(false);
         }
      } else {
         // key field changed
         int keyError = a_2.P(this.fragment.keyInput.getText().toString());
         // A non-zero result is a string resource id, shown as the hint. The key icon hides and
         // Next is disabled whatever the name says.
         if (keyError != 0) {
            this.fragment.hintText.setText(keyError);
            this.fragment.keyIcon.setVisibility(4);
            this.fragment.hintText.setVisibility(0);
            this.fragment.nextButton.setEnabled(false);
         } else {
            this.fragment.keyIcon.setVisibility(0);
            this.fragment.hintText.setVisibility(8);
            if (WirelessSettingsFragment.isSsidValid(this.fragment)) {
               this.fragment.nextButton.setEnabled(true);
            } else {
               this.fragment.nextButton.setEnabled(false);
            }
         }
      }
   }

   @Override
   public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
   }
}
