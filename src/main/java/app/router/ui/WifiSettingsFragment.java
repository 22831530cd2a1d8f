/*
 * Wi-Fi settings page for up to three radios, told apart by the band strings "NORMAL", "5G" and
 * "5G_2", with guest radio data kept in guestInfo. onCreateView binds the shared controls,
 * disables save, creates an empty GuestObj, starts a SettingsTask and posts an empty message.
 * saveRadioSettings binds one radio's views from its container, validates them and writes the
 * result into the given WLanRadioSettings and WLanRadioSecurity. It takes security defaults from
 * RouterStore's device or from guestInfo's radio capabilities. goBack keys off the save button's
 * enabled state.
 */
package app.router.ui;

import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;

import app.activities.BaseFragment;
import app.dialogs.ClickHandler;
import app.dialogs.SettingsTask;
import app.signup.ToggleDispatcher;
import app.schedule.TouchHandler;
import app.device.session.RouterStore;
import com.drarano.router.hnap.data.GuestObj;
import com.drarano.router.hnap.data.RadioInfo;
import com.drarano.router.hnap.data.SecurityInfo;
import com.drarano.router.hnap.data.WLanRadioSecurity;
import com.drarano.router.hnap.data.WLanRadioSettings;
import com.kyleduo.switchbutton.SwitchButton;

public class WifiSettingsFragment extends BaseFragment {
    public LinearLayout block5;
    public LinearLayout block52;
    public LinearLayout guestRow;
    public RelativeLayout box24;
    public RelativeLayout box5;
    public RelativeLayout box52;
    public TextView statusText;
    public CheckBox checkBox;
    public TextView label24;
    public TextView label52;
    public ImageButton saveButton;
    public EditText passwordField;
    public GuestObj guestInfo;
    public SwitchButton mainSwitch;
    public SwitchButton switch24;
    public SwitchButton switch5;
    public SwitchButton switch52;
    public EditText ssid24;
    public EditText ssid5;
    public EditText ssid52;
    public EditText key24;
    public EditText key5;
    public EditText key52;
    public LinearLayout row24;
    public LinearLayout row5;
    public LinearLayout row52;
    public LinearLayout block24;
    public boolean loading = false;
    /**
     * Set from the device each time onCreateView runs.
     */
    public boolean covrEnabled = false;
    /**
     * Each listener object is built once per fragment, from this fragment and a number. The same
     * instance can serve several views; clickHandler is attached to two buttons in onCreateView.
     */
    public final ClickHandler clickHandler = new ClickHandler(this, 16);
    public final ToggleDispatcher toggleListener = new ToggleDispatcher(this, 6);
    public final NameTextWatcher checkListener = new NameTextWatcher(this, 1);
    public final TouchHandler switchListener = new TouchHandler(this, 2);
    public final FocusListener radioListener = new FocusListener(this, 0);
    public final NameTextWatcher guestListener = new NameTextWatcher(this, 0);

    @Override
    public final void goBack() {
        // Unsaved changes: ask before leaving
        if (this.saveButton.isEnabled()) {
            a_2.x(this);
            return;
        }
        // exitPage runs first, and then the soft keyboard is hidden.
        exitPage();
        if (j() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) j().getSystemService("input_method");
            // hideSoftInputFromWindow needs the focused view's window token, so it is called only
            // while an input method is active and some view holds focus. Flag 2 is
            // HIDE_NOT_ALWAYS.
            if (inputMethodManager != null && inputMethodManager.isActive() && j().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(j().getCurrentFocus().getWindowToken(), 2);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131493027;
    }

    /**
     * All three radio containers use the same child ids, so the band string alone decides which
     * set of fields is filled. Matching is case-sensitive, and any other string binds nothing.
     */
    public final void bindRadioViews(RelativeLayout rl, String str) {
        if (str.equals("NORMAL")) {
            LinearLayout titlebar24 = rl.findViewById(2131296448);
            this.switch24 = rl.findViewById(2131296634);
            this.row24 = rl.findViewById(2131296496);
            this.ssid24 = rl.findViewById(2131296341);
            this.block24 = rl.findViewById(2131296479);
            this.key24 = rl.findViewById(2131296336);
            return;
        }
        if (str.equals("5G")) {
            LinearLayout titlebar5 = rl.findViewById(2131296448);
            this.switch5 = rl.findViewById(2131296634);
            this.row5 = rl.findViewById(2131296496);
            this.ssid5 = rl.findViewById(2131296341);
            this.block5 = rl.findViewById(2131296479);
            this.key5 = rl.findViewById(2131296336);
            return;
        }
        if (str.equals("5G_2")) {
            LinearLayout titlebar52 = rl.findViewById(2131296448);
            this.switch52 = rl.findViewById(2131296634);
            this.row52 = rl.findViewById(2131296496);
            this.ssid52 = rl.findViewById(2131296341);
            this.block52 = rl.findViewById(2131296479);
            this.key52 = rl.findViewById(2131296336);
        }
    }

    /**
     * Returns false when an enabled radio's SSID or key fails validation, before either model
     * object is written, so a rejected save leaves settings and security unchanged. On true,
     * Enabled has been written, and for an enabled radio so have SSID, key and security. str must
     * be one of the three band strings; otherwise switchButton stays null and isChecked throws
     * NullPointerException.
     */
    public final boolean saveRadioSettings(RelativeLayout rl, WLanRadioSettings settings, WLanRadioSecurity security, String str) {
        bindRadioViews(rl, str);
        CompoundButton switchButton;
        EditText radioName;
        EditText pass;
        if (str.equalsIgnoreCase("NORMAL")) {
            switchButton = this.switch24;
            radioName = this.ssid24;
            pass = this.key24;
        } else if (str.equalsIgnoreCase("5G")) {
            switchButton = this.switch5;
            radioName = this.ssid5;
            pass = this.key5;
        } else if (str.equals("5G_2")) {
            switchButton = this.switch52;
            radioName = this.ssid52;
            pass = this.key52;
        } else {
            switchButton = null;
            radioName = null;
            pass = null;
        }
        // Fields are validated only when the radio is switched on. The SSID must be 1 to 31
        // characters from letters, digits, space, underscore and hyphen, with no leading or
        // trailing space: "Home Net" passes, while " Home" and a 32-character name fail. A
        // non-empty key must make a_2.P return 0; an empty key is allowed.
        if (switchButton.isChecked()) {
            String ssid = radioName.getText().toString();
            if (ssid.length() < 1 || ssid.length() > 31 || !ssid.matches("[a-zA-Z0-9 _-]{0,31}") || (ssid.length() != 0 && (ssid.charAt(0) == ' ' || ssid.charAt(ssid.length() - 1) == ' '))) {
                return false;
            }
            String length = pass.getText().toString();
            if (length.length() != 0 && a_2.P(length) != 0) {
                return false;
            }
        }
        switchButton.isChecked();
        boolean status = switchButton.isChecked();
        // Enabled is copied even when the radio is off. In that case SSID, key and security are
        // left as they were.
        settings.Enabled = status;
        if (status) {
            settings.SSID = radioName.getText().toString();
            String length = pass.getText().toString();
            // The key is stored before the security branch, so an empty key is also written, as an
            // empty string.
            security.Key = length;
            // An empty key turns security off; otherwise reuse the device's setting or pick a WPA mode the radio supports
            if (length.length() == 0) {
                security.Enabled = false;
                security.Encryption = "";
                security.Type = "";
            } else if (str.equalsIgnoreCase("NORMAL")) {
                // When the device already has 2.4G security on, its Encryption and Type are
                // carried over and the capability loop is skipped.
                if (RouterStore.getDevice().wLanRadioSecurity24G.Enabled) {
                    security.Enabled = true;
                    security.Encryption = RouterStore.getDevice().wLanRadioSecurity24G.Encryption;
                    security.Type = RouterStore.getDevice().wLanRadioSecurity24G.Type;
                } else {
                    // Otherwise only a guestInfo radio whose RadioID equals security.RadioID is
                    // examined, and only while security.Type lacks "WPA". A Type such as
                    // "WPA2-PSK" keeps the current Enabled, Encryption and Type, and so does
                    // having no matching radio.
                    for (RadioInfo radioInfo : this.guestInfo.wLanRadios.RadioInfos) {
                        if (radioInfo.RadioID.equals(security.RadioID) && security.Type.indexOf("WPA") < 0) {
                            Iterator it = radioInfo.SupportedSecurity.iterator();
                            // Finds the first supported type containing "WPA3": ["WPA2-PSK",
                            // "WPA3-SAE"] gives AES with WPA2ORWPA3-PSK. A list without WPA3, an
                            // empty one included, falls through to TKIPORAES with WPAORWPA2-PSK.
                            // break leaves only this while loop; later radios are skipped because
                            // Type now contains "WPA".
                            while (true) {
                                if (it.hasNext()) {
                                    if (((SecurityInfo) it.next()).SecurityType.indexOf("WPA3") >= 0) {
                                        security.Enabled = true;
                                        security.Encryption = "AES";
                                        security.Type = "WPA2ORWPA3-PSK";
                                        break;
                                    }
                                } else {
                                    security.Enabled = true;
                                    security.Encryption = "TKIPORAES";
                                    security.Type = "WPAORWPA2-PSK";
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (str.equalsIgnoreCase("5G")) {
                // Same choice as in the 2.4G branch, with the device's 5G security as the source
                // to copy.
                if (RouterStore.getDevice().wLanRadioSecurity5G.Enabled) {
                    security.Enabled = true;
                    security.Encryption = RouterStore.getDevice().wLanRadioSecurity5G.Encryption;
                    security.Type = RouterStore.getDevice().wLanRadioSecurity5G.Type;
                } else {
                    for (RadioInfo radioInfo2 : this.guestInfo.wLanRadios.RadioInfos) {
                        if (radioInfo2.RadioID.equals(security.RadioID) && security.Type.indexOf("WPA") < 0) {
                            Iterator it2 = radioInfo2.SupportedSecurity.iterator();
                            while (true) {
                                if (it2.hasNext()) {
                                    if (((SecurityInfo) it2.next()).SecurityType.indexOf("WPA3") >= 0) {
                                        security.Enabled = true;
                                        security.Encryption = "AES";
                                        security.Type = "WPA2ORWPA3-PSK";
                                        break;
                                    }
                                } else {
                                    security.Enabled = true;
                                    security.Encryption = "TKIPORAES";
                                    security.Type = "WPAORWPA2-PSK";
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (str.equalsIgnoreCase("5G_2")) {
                // Same choice again for the second 5G radio, copying from wLanRadioSecurity5_2G.
                if (RouterStore.getDevice().wLanRadioSecurity5_2G.Enabled) {
                    security.Enabled = true;
                    security.Encryption = RouterStore.getDevice().wLanRadioSecurity5_2G.Encryption;
                    security.Type = RouterStore.getDevice().wLanRadioSecurity5_2G.Type;
                } else {
                    for (RadioInfo radioInfo3 : this.guestInfo.wLanRadios.RadioInfos) {
                        if (radioInfo3.RadioID.equals(security.RadioID) && security.Type.indexOf("WPA") < 0) {
                            Iterator it3 = radioInfo3.SupportedSecurity.iterator();
                            while (true) {
                                if (it3.hasNext()) {
                                    if (((SecurityInfo) it3.next()).SecurityType.indexOf("WPA3") >= 0) {
                                        security.Enabled = true;
                                        security.Encryption = "AES";
                                        security.Type = "WPA2ORWPA3-PSK";
                                        break;
                                    }
                                } else {
                                    security.Enabled = true;
                                    security.Encryption = "TKIPORAES";
                                    security.Type = "WPAORWPA2-PSK";
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The lookups below read contentView. An id missing from the layout yields null, and the
        // setOnClickListener calls would then throw NullPointerException.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.covrEnabled = RouterStore.getDevice().IsCovr();
        this.saveButton = (ImageButton) this.contentView.findViewById(2131296359);
        this.mainSwitch = (SwitchButton) this.contentView.findViewById(2131296635);
        this.box24 = (RelativeLayout) this.contentView.findViewById(2131296373);
        this.box5 = (RelativeLayout) this.contentView.findViewById(2131296374);
        this.box52 = (RelativeLayout) this.contentView.findViewById(2131296375);
        this.statusText = (TextView) this.contentView.findViewById(2131297081);
        this.checkBox = (CheckBox) this.contentView.findViewById(2131297080);
        this.label24 = (TextView) this.contentView.findViewById(2131297082);
        this.label52 = (TextView) this.contentView.findViewById(2131297083);
        this.guestRow = (LinearLayout) this.contentView.findViewById(2131296420);
        ImageButton imageButton = (ImageButton) this.contentView.findViewById(2131297078);
        // The imageButton and saveButton share clickHandler, which receives whichever view was
        // clicked.
        ClickHandler onClickListener = this.clickHandler;
        imageButton.setOnClickListener(onClickListener);
        this.saveButton.setOnClickListener(onClickListener);
        // Save starts disabled; goBack reads this as "no unsaved changes" until an edit
        // enables it.
        this.saveButton.setEnabled(false);
        // A new GuestObj replaces any earlier one each time the view is created, and it is
        // assigned before SettingsTask starts. saveRadioSettings reads its radio list when the
        // device's security for a band is off.
        this.guestInfo = new GuestObj();
        new SettingsTask(this, 27).start();
        // Posts an empty message, the same call that RefreshTask makes for index 0.
        postMessage("");
        return onCreateView;
    }
}
