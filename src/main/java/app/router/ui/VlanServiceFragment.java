/*
 * Edits one VLAN service's tag settings: whether it is tagged, its id, its priority and, unless
 * serviceType is 1, its LAN ports. onCreateView binds the views and titles, then calls
 * loadSettings. That method reads RouterStore.vlanSettings, decides whether the ISP name matches a
 * regional profile, and either locks the fields or attaches editing listeners. Background threads
 * receive the id and, when unlocked, the tagged flag. goBack validates the id, copies edits back
 * into the matching VLANID entries and exits. onResult reloads everything whenever a result
 * arrives.
 */
package app.router.ui;

import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarano.router.hnap.data.VLANID;
import com.drarano.router.hnap.data.VLANRule;
import com.drarano.router.hnap.data.VLANSettings;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.cache.DeviceConfigManager;
import app.cache.VlanProfile;
import app.device.session.RouterStore;
import app.listeners.ItemListener;
import app.signup.ToggleDispatcher;
import util.ConditionChecker;

public class VlanServiceFragment extends BaseFragment implements FragmentCallback {
    /**
     * When true, loadSettings treats the ISP as matched and locks the fields whatever ISPName
     * holds.
     */
    public boolean forceMatch = false;
    /**
     * Must be set before onCreateView. Its ordinal 0, 1 and 2 select Internet, IPTV and VOIP,
     * while the raw value 1 also hides the LAN row.
     */
    public int serviceType;
    public String serviceName;
    /**
     * True means the fields are shown read-only, and saveVlanIds then writes nothing.
     */
    public boolean ispMatched;
    public LinearLayout statusLayout;
    public LinearLayout vidLayout;
    public LinearLayout priorityLayout;
    public LinearLayout lanLayout;
    public SwitchButton taggedSwitch;
    public TextView statusText;
    public EditText vidInput;
    public TextView priorityText;
    public TextView lanText;
    /**
     * Holds the strings "1" to "7", built only when the fields are editable.
     */
    public ArrayList priorityOptions;
    public VlanRuleListFragment ruleFragment;

    /**
     * Uses the focused view's window token, or that of a newly created View when nothing has
     * focus. Nothing happens without an activity or an input method service.
     */
    public static void hideKeyboard(VlanServiceFragment vlanServiceFragment) {
        if (vlanServiceFragment.j() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) vlanServiceFragment.j().getSystemService("input_method");
            if (inputMethodManager != null) {
                View currentFocus = vlanServiceFragment.j().getCurrentFocus();
                if (currentFocus == null) {
                    currentFocus = new View(vlanServiceFragment.j());
                }
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    @Override
    public final void onResult(Fragment fragment, Object result) {
        // Any result reloads all fields from RouterStore; the fragment and value passed in are
        // ignored.
        this.loadSettings();
    }

    @Override
    public final int getLayoutId() {
        return 2131493071;
    }

    @Override
    public final void goBack() {
        // An invalid id keeps the user on this page, and nothing is saved.
        if (this.validateLayout(this.vidLayout)) {
            this.saveVlanIds();
            this.exitPage();
        }
    }

    /**
     * Checks the number typed into the given row's edit field, but only while the tagged switch is
     * on, so untagged always passes. Empty or non-numeric text fails through the caught parse
     * exception. The row's title and warning views are updated on the UI thread, with the error
     * color and message on failure and the normal color otherwise.
     */
    public final boolean validateLayout(LinearLayout layout) {
        int errorColor = this.o().getColor(2131099655);
        int normalColor = this.o().getColor(2131099668);
        TextView titleView = layout.findViewById(2131296763);
        EditText editText = layout.findViewById(2131296327);
        TextView warningView = layout.findViewById(2131296697);
        boolean tagged = this.taggedSwitch.isChecked();
        int errorResId = 0;
        if (tagged) {
            try {
                int x = Integer.parseInt(editText.getText().toString());
                // VLAN id 1 is not allowed; accepted ids are 0 and 2..4094
                if (x < 0 || x == 1 || x > 4094) {
                    errorResId = 2131691080;
                }
            } catch (Exception e) {
                errorResId = 2131691080;
            }
        }

        if (errorResId != 0) {
            this.j().runOnUiThread(new CountdownRunnable(titleView, errorColor, warningView, errorResId));
            return false;
        } else {
            this.j().runOnUiThread(new UiActionTask(titleView, normalColor, warningView));
            return true;
        }
    }

    /**
     * Must run after onCreateView has bound the views, since it writes to them directly.
     */
    public final void loadSettings() {
        int disabledColor = this.o().getColor(2131099668);
        VLANSettings settings = RouterStore.vlanSettings;
        HashSet profileNames = new HashSet();
        // Profile names for the current device are gathered into a set. A null list leaves the set
        // empty, so only forceMatch can then produce a match.
        String lookupKey = a_2.a0(RouterStore.getDevice());
        List profiles = DeviceConfigManager.instance.getRegionalProfiles(lookupKey);
        if (profiles != null) {
            Iterator profileIterator = profiles.iterator();

            while (profileIterator.hasNext()) {
                VlanProfile profile = (VlanProfile) profileIterator.next();
                profileNames.add(profile.name);
            }
        }

        String ispName = settings.ISPName;
        // && binds tighter than ||, so forceMatch alone is enough. Otherwise ISPName must be
        // non-empty and one of the profile names.
        this.ispMatched = ispName != null && !ispName.isEmpty() && profileNames.contains(ispName) || this.forceMatch;
        this.serviceName = "Internet";
        int ordinal = ConditionChecker.ordinal(this.serviceType);
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.serviceName = "IPTV";
            } else if (ordinal == 2) {
                this.serviceName = "VOIP";
            }
        } else {
            this.serviceName = "Internet";
        }

        // These defaults apply when no VLANID entry names this service: untagged, id "0", priority
        // "1".
        boolean tagged = false;
        String vid = "0";
        String priority = "1";
        Iterator idIterator = settings.VLANIDInfoLists.iterator();

        while (idIterator.hasNext()) {
            VLANID vlanId = (VLANID) idIterator.next();
            // The first entry whose Service equals serviceName, ignoring case, wins; later ones
            // are skipped.
            if (vlanId != null && this.serviceName.equalsIgnoreCase(vlanId.Service)) {
                tagged = vlanId.Tagged;
                vid = Integer.toString(vlanId.VID);
                priority = Integer.toString(vlanId.Priority);
                break;
            }
        }

        // Collects the LAN interfaces mapped to this service in rule order, for example "LAN1,
        // LAN3". With none, lanSummary keeps the string resource that VlanRuleListFragment uses
        // for item 0.
        StringBuilder interfaces = new StringBuilder();
        Iterator ruleIterator = settings.VLANRuleInfoLists.iterator();

        while (ruleIterator.hasNext()) {
            VLANRule rule = (VLANRule) ruleIterator.next();
            if (rule != null && this.serviceName.equalsIgnoreCase(rule.ServiceMapping) && rule.Interface.matches("LAN[1-9][0-9]*")) {
                if (interfaces.length() > 0) {
                    interfaces.append(", ");
                }

                interfaces.append(rule.Interface);
            }
        }

        String lanSummary = this.q(2131690685);
        if (interfaces.length() > 0) {
            lanSummary = interfaces.toString();
        }

        // When matched, the status row shows only if tagged. When not matched, the tagged flag
        // goes to VlanCheckTask on a new thread instead.
        if (this.ispMatched) {
            if (tagged) {
                this.statusText.setText(this.q(2131689554));
                this.statusLayout.setVisibility(View.VISIBLE);
            } else {
                this.statusText.setText(this.q(2131689553));
                this.statusLayout.setVisibility(View.GONE);
            }
        } else {
            Thread checkThread = new Thread(new VlanCheckTask(this, 1, tagged));
            checkThread.start();
        }

        // The id text is passed to ConfirmTask on its own thread in both cases, rather than being
        // set on vidInput here.
        Thread confirmThread = new Thread(new ConfirmTask(this, 6, vid));
        confirmThread.start();
        this.priorityText.setText(priority);
        // serviceType 1 has its LAN row hidden in onCreateView, so its text is left alone.
        if (this.serviceType != 1) {
            this.lanText.setText(lanSummary);
        }

        // Locked mode hides the switch and one child view in each of the priority and LAN rows,
        // shows the status text and draws the values in the disabled color.
        if (this.ispMatched) {
            this.taggedSwitch.setVisibility(View.GONE);
            this.statusText.setVisibility(View.VISIBLE);
            this.priorityLayout.findViewById(2131296388).setVisibility(View.GONE);
            this.lanLayout.findViewById(2131296388).setVisibility(View.GONE);
            this.vidInput.setTextColor(disabledColor);
            this.priorityText.setTextColor(disabledColor);
            this.lanText.setTextColor(disabledColor);
        }

        // Listeners are attached only in editable mode, and the id field is disabled otherwise.
        if (this.ispMatched) {
            this.vidInput.setEnabled(false);
        } else {
            this.priorityOptions = new ArrayList();

            int i;
            for (i = 1; i <= 7; ++i) {
                this.priorityOptions.add(Integer.toString(i));
            }

            // One listener instance serves both the priority and LAN rows.
            ViewClickListener2 clickListener = new ViewClickListener2(10, this);
            this.taggedSwitch.setOnCheckedChangeListener(new ToggleDispatcher(this, 9));
            this.vidInput.addTextChangedListener(new ItemListener(this, 11));
            this.priorityLayout.setOnClickListener(clickListener);
            // The LAN row gets the listener only when its service type keeps it visible.
            if (this.serviceType != 1) {
                this.lanLayout.setOnClickListener(clickListener);
            }
        }

    }

    /**
     * Writes the switch, id and priority into every VLANID entry whose Service matches
     * serviceName, ignoring case. Null entries are skipped, and nothing is written when ispMatched
     * is set.
     */
    public final void saveVlanIds() {
        if (!this.ispMatched) {
            Iterator iterator = RouterStore.vlanSettings.VLANIDInfoLists.iterator();

            while (true) {
                while (true) {
                    VLANID vlanId;
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }

                            vlanId = (VLANID) iterator.next();
                        } while (vlanId == null);
                    } while (!vlanId.Service.equalsIgnoreCase(this.serviceName));

                    // Assigns Tagged from the switch and tests the new value, so untagged entries
                    // keep their old VID and Priority. If either number fails to parse, both
                    // become 0, even when the id was already parsed.
                    if (vlanId.Tagged = this.taggedSwitch.isChecked()) {
                        try {
                            vlanId.VID = Integer.parseInt(this.vidInput.getText().toString());
                            vlanId.Priority = Integer.parseInt(this.priorityText.getText().toString());
                        } catch (Exception e) {
                            vlanId.VID = 0;
                            vlanId.Priority = 0;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The page title and each row's title share this resource id, so the row titles below are
        // looked up inside their own layouts.
        TextView titleText = (TextView) this.contentView.findViewById(2131296763);
        this.statusLayout = (LinearLayout) this.contentView.findViewById(2131297572);
        this.vidLayout = (LinearLayout) this.contentView.findViewById(2131297573);
        this.priorityLayout = (LinearLayout) this.contentView.findViewById(2131297308);
        this.lanLayout = (LinearLayout) this.contentView.findViewById(2131297574);
        this.taggedSwitch = (SwitchButton) this.contentView.findViewById(2131297575);
        this.statusText = (TextView) this.contentView.findViewById(2131297576);
        TextView vidTitle = this.vidLayout.findViewById(2131296763);
        TextView priorityTitle = this.priorityLayout.findViewById(2131296763);
        TextView lanTitle = this.lanLayout.findViewById(2131296763);
        this.vidInput = this.vidLayout.findViewById(2131296327);
        this.priorityText = this.priorityLayout.findViewById(2131296666);
        this.lanText = this.lanLayout.findViewById(2131296666);
        // Uses the same ordinal mapping as loadSettings to pick the page title string.
        int ordinal = ConditionChecker.ordinal(this.serviceType);
        if (ordinal != 0) {
            if (ordinal == 1) {
                titleText.setText(2131690546);
            } else if (ordinal == 2) {
                titleText.setText(2131690547);
            }
        } else {
            titleText.setText(2131690545);
        }

        vidTitle.setText(2131691081);
        priorityTitle.setText(2131691085);
        lanTitle.setText(2131691082);
        // Compares the raw value 1 here, not the ordinal.
        if (this.serviceType == 1) {
            this.lanLayout.setVisibility(View.GONE);
        } else {
            this.lanLayout.setVisibility(View.VISIBLE);
        }

        // Called last because it writes to every view bound above.
        this.loadSettings();
        return view;
    }
}
