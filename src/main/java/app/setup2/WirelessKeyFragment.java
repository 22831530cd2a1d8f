/*
 * Collects a Wi-Fi name and key, pre-filled from the device's 2.4G radio settings in RouterStore.
 * Once the fields are filled, two SetupTextWatcher instances re-validate them on each edit and
 * drive the Next button. Taps on Next go to a ClickDispatcher built with mode 4. showTitle and
 * showHint are read only in onCreateView.
 */
package app.setup2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.session.RouterStore;
import app.nav.StackFragment;

public class WirelessKeyFragment extends StackFragment {
   public EditText ssidInput;
   public Button nextButton;
   public EditText keyInput;
   public TextView hintText;
   public TextView errorText;
   public boolean showTitle = false;
   public boolean showHint = false;
   public final ClickDispatcher nextClickListener = new ClickDispatcher(this, 4);
   @Override
   public final int getLayoutId() {
      return 2131493114;
   }

   /**
    * Accepts 1 to 31 characters drawn only from ASCII letters, digits, space, underscore and
    * hyphen, with no space at either end. Example: "Home_Net-2" passes. " Home" fits the pattern
    * but starts with a space, so it fails with message 2131690362. An empty name, or one of 32
    * characters, fails the length test with message 2131691043.
    */
   public final boolean isSsidValid() {
      String ssid = this.ssidInput.getText().toString();
      if (ssid.length() >= 1 && ssid.length() <= 31) {
         if (ssid.matches("[a-zA-Z0-9 _-]{0,31}") && (ssid.length() == 0 || ssid.charAt(0) != ' ' && ssid.charAt(ssid.length() - 1) != ' ')) {
            return true;
         }

         // errorText is null until onCreateView binds it, so the message is written only when the
         // view exists.
         if (this.errorText != null) {
            this.errorText.setText(2131690362);
         }

         return false;
      } else {
         if (this.errorText != null) {
            this.errorText.setText(2131691043);
         }

         return false;
      }
   }

   @Override
   public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      View view = super.onCreateView(layoutInflater, viewGroup, bundle);
      this.nextButton = (Button)this.contentView.findViewById(2131296886);
      this.ssidInput = (EditText)this.contentView.findViewById(2131296341);
      this.keyInput = (EditText)this.contentView.findViewById(2131296336);
      this.contentView.findViewById(2131297155);
      this.errorText = (TextView)this.contentView.findViewById(2131296626);
      this.hintText = (TextView)this.contentView.findViewById(2131296551);
      TextView titleView = (TextView)this.contentView.findViewById(2131297095);
      if (this.showTitle) {
         titleView.setVisibility(0);
      } else {
         titleView.setVisibility(8);
      }

      if (this.showHint) {
         TextView messageView = (TextView)this.contentView.findViewById(2131296763);
         TextView noteView = (TextView)this.contentView.findViewById(2131297478);
         messageView.setText(2131690019);
         noteView.setText(2131690020);
      }

      if (RouterStore.getDevice().IsCovr()) {
         ImageView iconView = (ImageView)this.contentView.findViewById(2131297117);
         this.ssidInput.setHint(2131689777);
         this.keyInput.setHint(2131689776);
      }

      // The fields are filled before the watchers are attached below, so this pre-fill does not
      // run the SetupTextWatcher checks.
      this.ssidInput.setText(RouterStore.getDevice().wLanRadioSettings24G.SSID);
      String key = RouterStore.getDevice().wLanRadioSecurity24G.Key;
      // With no stored key, Next stays disabled until the user types a key that passes. Otherwise
      // the key is shown and its marker made visible.
      if (key == null || key.isEmpty()) {
         this.nextButton.setEnabled(false);
      } else {
         this.contentView.findViewById(2131296398).setVisibility(0);
         this.keyInput.setText(key);
         this.nextButton.setEnabled(true);
      }

      this.contentView.findViewById(2131296625).setVisibility(0);
      this.ssidInput.addTextChangedListener(new SetupTextWatcher(this, 0));
      this.keyInput.addTextChangedListener(new SetupTextWatcher(this, 1));
      this.nextButton.setOnClickListener(this.nextClickListener);
      return view;
   }
}
