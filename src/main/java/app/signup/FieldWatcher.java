/*
 * Validates one sign-up field as the user types, with the mode given at construction picking the
 * field: 0 the first name, 1 the email, any other mode the password. Modes 0 and 1 act only in
 * onTextChanged, where they recolour a field view and show or hide a marker view. The password
 * mode passes the text to EmailSignUpFragment.updatePasswordValidity from both onTextChanged and
 * afterTextChanged.
 */
package app.signup;

import android.text.Editable;
import android.text.TextWatcher;

import app.check.CommonUtils;

public final class FieldWatcher implements TextWatcher {
   public final int mode;
   public final EmailSignUpFragment owner;

   public FieldWatcher(EmailSignUpFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   private final void onTextChangedInt(int start, int before, int count, CharSequence text) {
   }

   private final void onTextChangedSeq(int start, int before, int count, CharSequence text) {
   }

   private final void onBeforeEditable(Editable editable) {
   }

   private final void onTextChangedAlt(int start, int before, int count, CharSequence text) {
   }

   private final void onAfterEditable(Editable editable) {
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      switch (this.mode) {
         case 0:
         case 1:
            break;
         default:
            EmailSignUpFragment.updatePasswordValidity(this.owner, editable.toString());
      }
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
      switch (this.mode) {
         case 0:
         case 1:
         default:
      }
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      EmailSignUpFragment fragment;
      switch (this.mode) {
         case 0:
            fragment = this.owner;
            if (fragment.firstNameField.getText().toString().length() == 0) {
               // An empty name sets one colour and a VISIBLE (0) marker; any other text sets the
               // other colour and hides the marker with INVISIBLE (4), which keeps its layout
               // space.
               fragment.contentView.findViewById(2131297542).setBackgroundColor(fragment.getResources().getColor(2131099655));
               fragment.contentView.findViewById(2131297543).setVisibility(0);
            } else {
               fragment.contentView.findViewById(2131297542).setBackgroundColor(fragment.getResources().getColor(2131099935));
               fragment.contentView.findViewById(2131297543).setVisibility(4);
            }
            return;
         case 1:
            fragment = this.owner;
            String email = fragment.emailField.getText().toString();
            // The email passes only if all four checks hold, tested left to right with
            // short-circuiting; a pass uses the colour and hidden marker that mode 0 uses for a
            // non-empty name.
            if (email.length() != 0 && email.contains("@") && CommonUtils.isValidEmail(email) && CommonUtils.isSafeString(email)) {
               fragment.contentView.findViewById(2131297030).setBackgroundColor(fragment.getResources().getColor(2131099935));
               fragment.contentView.findViewById(2131297033).setVisibility(4);
            } else {
               fragment.contentView.findViewById(2131297030).setBackgroundColor(fragment.getResources().getColor(2131099655));
               fragment.contentView.findViewById(2131297033).setVisibility(0);
            }
            return;
         default:
            // The new text comes from the callback argument rather than from a field.
            EmailSignUpFragment.updatePasswordValidity(this.owner, text.toString());
      }
   }
}
