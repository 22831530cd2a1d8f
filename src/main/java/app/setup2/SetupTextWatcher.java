/*
 * Re-checks a WirelessKeyFragment's name and key after every edit and keeps its Next button
 * enabled only while both pass. Mode 0 is attached to the name field and mode 1 to the key field.
 * Each mode toggles the marker view and message tied to its own field.
 */
package app.setup2;

import android.support.v4.media.session.a_2;
import android.text.Editable;
import android.text.TextWatcher;

public final class SetupTextWatcher implements TextWatcher {
   public final int mode;
   public final WirelessKeyFragment fragment;
   public SetupTextWatcher(WirelessKeyFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      if (this.mode == 0) {
         // SSID field changed
         if (this.fragment.isSsidValid()) {
            this.fragment.contentView.findViewById(2131296625).setVisibility(0);
            this.fragment.errorText.setVisibility(8);
            // a_2.P yields an error string resource, or 0 when the key is acceptable
            int keyError = a_2.P(this.fragment.keyInput.getText().toString());
            if (keyError != 0) {
               // In this branch the hint text is updated, but its visibility is left as it was.
               this.fragment.hintText.setText(keyError);
               this.fragment.nextButton.setEnabled(false);
            } else {
               this.fragment.nextButton.setEnabled(true);
            }
         } else {
            // 4 is View.INVISIBLE, so the marker keeps its space and the layout does not shift.
            // errorText now shows the reason that isSsidValid wrote into it while checking.
            this.fragment.contentView.findViewById(2131296625).setVisibility(4);
            this.fragment.errorText.setVisibility(0);
            this.fragment.nextButton.setEnabled(false);
         }
      } else {
         // key field changed
         int keyError = a_2.P(this.fragment.keyInput.getText().toString());
         boolean keyValid;
         if (keyError != 0) {
            this.fragment.hintText.setText(keyError);
            keyValid = false;
         } else {
            keyValid = true;
         }

         if (keyValid) {
            this.fragment.contentView.findViewById(2131296398).setVisibility(0);
            this.fragment.hintText.setVisibility(8);
            // A good key alone is not enough: Next also needs the name to pass.
            if (this.fragment.isSsidValid()) {
               this.fragment.nextButton.setEnabled(true);
            } else {
               this.fragment.nextButton.setEnabled(false);
            }
         } else {
            this.fragment.contentView.findViewById(2131296398).setVisibility(4);
            this.fragment.hintText.setVisibility(0);
            this.fragment.nextButton.setEnabled(false);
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
