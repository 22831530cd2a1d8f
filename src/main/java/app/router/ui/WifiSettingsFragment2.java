/*
 * Settings page for one Wi-Fi radio's name, key and schedule. onCreateView finds the row groups,
 * wires the save button and the enable checkbox, creates an empty WiFiObj and starts a
 * RouterTaskThread. bindSettings shows a radio's values in a row group, and validateAndApply
 * checks the edited values and writes them into the given settings and security objects. Both rely
 * on bindRow, which repoints ssidEdit, keyEdit and scheduleText at the views of the group it is
 * given. Errors are posted through the fragment's handler.
 */
package app.router.ui;

import android.os.Bundle;
import android.support.v4.media.session.FeatureSupport;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.activities.FragmentCallback;
import app.signup.ToggleDispatcher;
import app.device.session.RouterStore;
import app.wifi.MessageUtils;
import app.schedule.TouchHandler;

import com.drarano.router.hnap.data.RadioInfo;
import com.drarano.router.hnap.data.SecurityInfo;
import com.drarano.router.hnap.data.WLanRadioSecurity;
import com.drarano.router.hnap.data.WLanRadioSettings;
import com.drarano.router.hnap.data.WiFiObj;
import com.solsalix.unify.R.color;
import com.solsalix.unify.R.id;
import com.solsalix.unify.R.layout;
import com.solsalix.unify.R.string;
import com.solsalix.unify.fragment.view.ConfigItem;

import java.util.Iterator;

public class WifiSettingsFragment2 extends BaseSettingsFragment implements FragmentCallback {
   public LinearLayout ssidRow;
   public EditText ssidEdit;
   public LinearLayout keyRow;
   public EditText keyEdit;
   public LinearLayout scheduleRow;
   public TextView scheduleText;
   public boolean covrEnabled = false;
   public TextView titleText;
   public CheckBox enableCheckBox;
   /**
    * Holds the hosting activity, captured in onCreateView.
    */
   public FragmentActivity fragmentManager;
   /**
    * The edit box whose check failed last. It is set for a bad SSID pattern or a rejected key, but
    * not for a wrong SSID length.
    */
   public EditText errorField;
   /**
    * Starts empty in onCreateView. validateAndApply reads its radio list to choose a security
    * type, so it must be filled before a key is saved.
    */
   public WiFiObj wifiObj;
   public ImageButton saveButton;
   /**
    * The same watcher, touch, focus and click objects are shared by every row group that bindRow
    * wires up.
    */
   public final InputValidationWatcher ssidWatcher = new InputValidationWatcher(this, 0);
   public final TouchHandler touchListener = new TouchHandler(this, 8);
   public final FocusListener focusListener = new FocusListener(this, 4);
   public final InputValidationWatcher keyWatcher = new InputValidationWatcher(this, 1);
   public final ViewClickListener2 clickListener = new ViewClickListener2(11, this);

   @Override
   public final void onResult(Fragment fragment, Object result) {
      // The fragment must be a ScheduleFragment or the cast throws. A null filter leaves the shown
      // schedule unchanged.
      String filter = ((ScheduleFragment)fragment).filter;
      if (filter != null) {
         this.scheduleText.setText(filter);
      }

   }

   @Override
   public final int getLayoutId() {
      return layout.settings_wifi;
   }

   @Override
   public final void goBack() {
      // An enabled save button is treated as pending edits, so leaving asks through the discard
      // dialog first.
      if (this.saveButton.isEnabled()) {
         FeatureSupport.showDiscardDialog(this);
      } else {
         this.exitPage();
      }

   }

   public final void bindSettings(LinearLayout group, WLanRadioSettings settings, WLanRadioSecurity security) {
      this.bindRow(group, true, settings);
      this.ssidEdit.setText(settings.SSID);
      this.keyEdit.setText(security.Key);
      // A schedule named "always" in any letter case shows the localized always-on text.
      // validateAndApply maps that text back, so "ALWAYS" from the router is saved as "Always".
      if (settings.ScheduleName.compareToIgnoreCase("always") == 0) {
         this.scheduleText.setText(string.always_on);
      } else {
         this.scheduleText.setText(settings.ScheduleName);
      }

   }

   public final void bindRow(LinearLayout group, boolean setTitles, WLanRadioSettings settings) {
      LinearLayout ssidConfig = (LinearLayout)group.findViewById(id.config_ssid);
      TextView ssidTitle = (TextView)ssidConfig.findViewById(id.text_title);
      // setTitles is true when showing values and false when revalidating.
      if (setTitles) {
         ssidTitle.setText(string.ssid);
      }

      this.ssidEdit = (EditText)ssidConfig.findViewById(id.text_edit);
      this.ssidEdit.addTextChangedListener(this.ssidWatcher);
      this.ssidEdit.setOnTouchListener(this.touchListener);
      this.ssidEdit.setOnFocusChangeListener(this.focusListener);
      this.ssidEdit.setInputType(524288);
      TextView ssidArrow = (TextView)ssidConfig.findViewById(id.text_nextarrow);
      LinearLayout keyConfig = (LinearLayout)group.findViewById(id.config_pass);
      TextView keyTitle = (TextView)keyConfig.findViewById(id.text_title);
      if (setTitles) {
         keyTitle.setText(string.wifi_pass);
      }

      this.keyEdit = (EditText)keyConfig.findViewById(id.text_edit);
      this.keyEdit.addTextChangedListener(this.keyWatcher);
      this.keyEdit.setOnTouchListener(this.touchListener);
      this.keyEdit.setOnFocusChangeListener(this.focusListener);
      TextView keyArrow = (TextView)keyConfig.findViewById(id.text_nextarrow);
      LinearLayout scheduleConfig = (LinearLayout)group.findViewById(id.config_schedule);
      scheduleConfig.setOnClickListener(this.clickListener);
      TextView scheduleTitle = (TextView)scheduleConfig.findViewById(id.text_title);
      if (setTitles) {
         scheduleTitle.setText(string.schedules);
      }

      this.scheduleText = (TextView)scheduleConfig.findViewById(id.text_value);
      this.scheduleText.setInputType(0);
      // Hides the schedule row when FeatureSupport.isFeatureRestricted reports true for the
      // current router.
      if (FeatureSupport.isFeatureRestricted(RouterStore.currentRouter, false)) {
         scheduleConfig.setVisibility(8);
      }

      // A disabled radio greys out and locks the name, key and schedule row. An enabled one makes
      // them editable and colours them blue.
      if (!settings.Enabled) {
         this.ssidEdit.setEnabled(false);
         this.ssidEdit.setTextColor(this.getResources().getColor(color.MediumGray));
         this.keyEdit.setEnabled(false);
         this.keyEdit.setTextColor(this.getResources().getColor(color.MediumGray));
         scheduleConfig.setEnabled(false);
         this.scheduleText.setTextColor(this.getResources().getColor(color.MediumGray));
      } else {
         this.ssidEdit.setEnabled(true);
         this.ssidEdit.setTextColor(this.getResources().getColor(color.MedBlue));
         this.keyEdit.setEnabled(true);
         this.keyEdit.setTextColor(this.getResources().getColor(color.MedBlue));
         scheduleConfig.setEnabled(true);
         this.scheduleText.setTextColor(this.getResources().getColor(color.MedBlue));
      }
   }

   public final boolean validateAndApply(LinearLayout group, WLanRadioSettings settings, WLanRadioSecurity security) {
      // Rebinding first points ssidEdit and keyEdit at this group's views, so the checks read this
      // radio's input.
      this.bindRow(group, false, settings);
      boolean hasError;
      String ssid = this.ssidEdit.getText().toString();
      // The SSID must be 1 to 31 characters long, use only letters, digits, space, underscore and
      // hyphen, and have no leading or trailing space. "Home Net" passes, " Home" and "Café" fail
      // the pattern, and a 32-character name gets the length error.
      if (ssid.length() >= 1 && ssid.length() <= 31) {
         if (ssid.matches("[a-zA-Z0-9 _-]{0,31}") && (ssid.length() == 0 || ssid.charAt(0) != ' ' && ssid.charAt(ssid.length() - 1) != ' ')) {
            hasError = false;
         } else {
            this.errorField = this.ssidEdit;
            this.showError(string.ERR_SECURITY_KEY_WIFI);
            hasError = true;
         }
      } else {
         this.showError(string.err_length);
         hasError = true;
      }

      // The key is checked even after an SSID error, so both messages can be posted. A non-zero
      // result is used as the message id.
      int keyError = FeatureSupport.validateWifiKey(this.keyEdit.getText().toString());
      if (keyError != 0) {
         this.errorField = this.keyEdit;
         this.showError(keyError);
         hasError = true;
      }

      // On any error, nothing is written to settings or security.
      if (hasError) {
         return false;
      } else {
         settings.SSID = this.ssidEdit.getText().toString();
         security.Key = this.keyEdit.getText().toString();
         // An empty key turns security off and clears both encryption and type.
         if (security.Key.length() == 0) {
            security.Enabled = false;
            security.Encryption = "";
            security.Type = "";
         } else {
            Iterator radios = this.wifiObj.wLanRadios.RadioInfos.iterator();

            while(radios.hasNext()) {
               RadioInfo info = (RadioInfo)radios.next();
               // Only the radio matching this security entry is examined, and only when the
               // current type lacks "WPA". A type that already contains WPA is kept as it is.
               if (info.RadioID.equals(security.RadioID) && security.Type.indexOf("WPA") < 0) {
                  Iterator securities = info.SupportedSecurity.iterator();

                  // Prefer WPA2/WPA3 when the radio supports WPA3
                  boolean supportsWpa3;
                  while(true) {
                     if (securities.hasNext()) {
                        if (((SecurityInfo)securities.next()).SecurityType.indexOf("WPA3") < 0) {
                           continue;
                        }

                        supportsWpa3 = true;
                        break;
                     }

                     supportsWpa3 = false;
                     break;
                  }

                  // For example, a type of "NONE" on a radio listing "WPA3-SAE" becomes
                  // WPA2ORWPA3-PSK with AES. Without any WPA3 entry it becomes WPAORWPA2-PSK with
                  // TKIPORAES.
                  if (supportsWpa3) {
                     security.Enabled = true;
                     security.Encryption = "AES";
                     security.Type = "WPA2ORWPA3-PSK";
                  } else {
                     security.Enabled = true;
                     security.Encryption = "TKIPORAES";
                     security.Type = "WPAORWPA2-PSK";
                  }
               }
            }
         }

         // Only an exact match with the always-on text is saved as "Always"; any other text is
         // stored as the schedule name.
         if (this.scheduleText.getText().toString().compareTo(this.getString(string.always_on)) == 0) {
            settings.ScheduleName = "Always";
         } else {
            settings.ScheduleName = this.scheduleText.getText().toString();
         }

         return true;
      }
   }

   public final void showError(int messageId) {
      // Posts a LayoutTask2 carrying the message id to the handler rather than showing the error
      // at once.
      this.handler.post(new LayoutTask2(this, messageId, 0));
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      this.fragmentManager = this.getActivity();
      this.covrEnabled = RouterStore.getDevice().IsCovr();
      this.saveButton = (ImageButton)this.contentView.findViewById(id.button_action);
      this.saveButton.setOnClickListener(this.clickListener);
      this.titleText = (TextView)this.contentView.findViewById(id.text_header);
      // The SSID group is reached through the parent of its config_ssid row, while the other two
      // groups are looked up by id.
      this.ssidRow = (LinearLayout)this.contentView.findViewById(id.config_ssid).getParent();
      this.keyRow = (LinearLayout)this.contentView.findViewById(id.wifi_group_2);
      this.scheduleRow = (LinearLayout)this.contentView.findViewById(id.wifi_group_3);
      this.contentView.findViewById(id.configWiFiMain);
      ConfigItem pingItem = (ConfigItem)this.contentView.findViewById(id.configWiFiPing);
      // When next arrows are not shown, the schedule row inside each of the three groups is hidden
      // (8 is View.GONE).
      if (!FeatureSupport.showsNextArrows()) {
         this.ssidRow.findViewById(id.config_schedule).setVisibility(8);
         this.keyRow.findViewById(id.config_schedule).setVisibility(8);
         this.scheduleRow.findViewById(id.config_schedule).setVisibility(8);
      }

      this.enableCheckBox = (CheckBox)this.contentView.findViewById(id.checkBox_config_enable);
      this.enableCheckBox.setOnCheckedChangeListener(new ToggleDispatcher(this, 10));
      // Created before the RouterTaskThread starts, so the object exists by the time that thread
      // runs.
      this.wifiObj = new WiFiObj();
      (new RouterTaskThread(this, 17)).start();
      this.postMessage("");
      return view;
   }

   public final void showMessage(String title, String message) {
      // Nothing is shown while FeatureSupport.isMessageSuppressed reports true.
      if (!FeatureSupport.isMessageSuppressed()) {
         MessageUtils.show(this.getActivity(), title, message);
      }

   }
}
