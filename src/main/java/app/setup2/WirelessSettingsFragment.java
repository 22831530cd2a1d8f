/*
 * Sets up a Wi-Fi name and key page whose suggested name depends on the router RouterStore has
 * selected. If its dct value contains "360", the device's chosen SSID is used as it is, the hide
 * box is ticked and the title is hidden. Otherwise a string resource is appended to that SSID. The
 * name is handed to a BackgroundTaskRunnable posted on the fragment's handler. Two WifiTextWatcher
 * instances then keep Next in step with the fields.
 */
package app.setup2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.session.RouterStore;
import app.nav.StackFragment;
import app.router.ui.BackgroundTaskRunnable;
import app.router.ui.ViewClickListener2;
import app.signup.ToggleDispatcher;

public class WirelessSettingsFragment extends StackFragment {
   public EditText ssidInput;
   public EditText keyInput;
   public TextView hintText;
   public TextView errorText;
   public ImageView ssidIcon;
   public ImageView keyIcon;
   public CheckBox hideCheck;
   public Button nextButton;
   public boolean ticked = false;
   public boolean showTitle = false;
   public TextView titleText;
   /**
    * Applies the same rule as WirelessKeyFragment.isSsidValid: 1 to 31 letters, digits, spaces,
    * underscores or hyphens, with no leading or trailing space (char 32). The length test runs
    * first, so charAt(0) never sees an empty string.
    */
   public static boolean isSsidValid(WirelessSettingsFragment page) {
      String s = page.ssidInput.getText().toString();
      if (s.length() >= 1 && s.length() <= 31) {
         if (s.matches("[a-zA-Z0-9 _-]{0,31}") && s.charAt(0) != 32 && s.charAt(s.length() - 1) != 32) {
            return true;
         }

         if (page.errorText != null) {
            page.errorText.setText(2131690362);
         }
         return false;
      }

      if (page.errorText != null) {
         page.errorText.setText(2131691043);
      }
      return false;
   }

   @Override
   public final int getLayoutId() {
      return 2131493089;
   }

   @Override
   public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      View view = super.onCreateView(layoutInflater, viewGroup, bundle);
      this.ssidInput = (EditText)this.contentView.findViewById(2131296341);
      this.keyInput = (EditText)this.contentView.findViewById(2131296336);
      this.errorText = (TextView)this.contentView.findViewById(2131296626);
      this.hintText = (TextView)this.contentView.findViewById(2131296551);
      this.ssidIcon = (ImageView)this.contentView.findViewById(2131296625);
      this.keyIcon = (ImageView)this.contentView.findViewById(2131296398);
      this.hideCheck = (CheckBox)this.contentView.findViewById(2131296967);
      this.nextButton = (Button)this.contentView.findViewById(2131296886);
      this.titleText = (TextView)this.contentView.findViewById(2131297095);
      if (this.showTitle) {
         this.titleText.setVisibility(0);
      } else {
         this.titleText.setVisibility(8);
      }

      String suffix = this.getString(2131690882);
      String ssid;
      // Each null check guards the next dereference, so a missing router or dct falls through to
      // the suffix branch.
      if (RouterStore.currentRouter != null && RouterStore.currentRouter.dct != null && RouterStore.currentRouter.dct.contains("360")) {
         ssid = RouterStore.getDevice().selectWifi.SSID;
         // The check-change listener is attached only at the end of onCreateView, so this
         // setChecked call does not reach ToggleDispatcher.
         this.hideCheck.setChecked(true);
         if (this.showTitle) {
            this.titleText.setVisibility(8);
         }
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append(RouterStore.getDevice().selectWifi.SSID);
         builder.append(suffix);
         ssid = builder.toString();
      }

      // The name field is not set directly here; the suggested name travels inside the runnable
      // posted to the handler.
      this.handler.post(new BackgroundTaskRunnable(this, 15, ssid));
      this.ssidInput.addTextChangedListener(new WifiTextWatcher(this, 0));
      this.keyInput.addTextChangedListener(new WifiTextWatcher(this, 1));
      this.hideCheck.setOnCheckedChangeListener(new ToggleDispatcher(this, 13));
      this.nextButton.setOnClickListener(new ViewClickListener2(22, this));
      return view;
   }
}
