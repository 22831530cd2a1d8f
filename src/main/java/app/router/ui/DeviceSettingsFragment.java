/*
 * Builds the device settings page with LED, timezone, touch, night, standby and blink rows, hiding
 * each row the current router can't use. onCreateView finds the views and wires one shared
 * ClickHandler to most of them. It gives the LED switch a ToggleDispatcher and the touch row a
 * TouchHandler, then starts SettingsThread to load the settings. The back button's enabled state
 * decides how goBack leaves the page: the button starts disabled, and onResult disables it again
 * when a search returns an empty query.
 */
package app.router.ui;

import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.listeners.ItemListener;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import app.schedule.TouchHandler;
import app.signup.ToggleDispatcher;

import com.drarano.router.hnap.data.DeviceSettings;
import com.drarano.router.hnap.data.LEDStatus;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsalix.unify.fragment.view.ConfigItem;

import java.util.ArrayList;
import com.solsalix.unify.R;

public class DeviceSettingsFragment extends BaseFragment implements FragmentCallback {

    public ArrayList itemList;
    public LEDStatus ledStatus;
    public Button saveButton;
    public Button cancelButton;
    public LinearLayout ledLayout;
    public ImageButton backButton;
    public ImageButton infoButton;
    public Button blinkButton;

    public TextView ledStatusText;
    public TextView ledSummaryText;
    public ImageView statusIcon;

    public ConfigItem ledStatusItem;
    public SwitchButton ledStatusSwitch;

    public ConfigItem timezoneItem;
    public TextView timezoneText;

    public RelativeLayout touchModeLayout;
    public RelativeLayout nightModeLayout;
    public RelativeLayout standbyModeLayout;
    public RelativeLayout blinkLayout;
    public LinearLayout scheduleLayout;

    public String title;
    public DeviceSettings deviceSettings;
    public boolean changed = false;

    /**
     * One instance is shared by every view wired to clickHandler in onCreateView.
     */
    public final ClickHandler itemClickListener = new ClickHandler(this, 13);

    public final ItemListener switchListener = new ItemListener(this, 4);
    
    public final ToggleDispatcher checkedListener = new ToggleDispatcher(this, 3);

    @Override
    public final int getLayoutId() {
        return R.layout.led_settings_fragment;
    }

    @Override
    public final void goBack() {
        // Only an enabled back button sends leaving through a_2.x. A disabled one, the state after
        // creation or after an empty search result, exits directly through exitPage.
        if (backButton.isEnabled()) {
            a_2.x(this);
        } else {
            exitPage();
        }
    }

    @Override
    public final void onResult(Fragment fragment, Object obj) {
        // A null result is ignored, even when it comes from SearchListFragment.
        if (obj != null) {
            try {
                if (fragment instanceof SearchListFragment) {
                    // The search query becomes title. A null or empty query disables the back
                    // button and leaves timezoneText as it was; a non-empty one is shown there.
                    title = ((SearchListFragment) fragment).query;
                    if (title == null || title.length() == 0) {
                        backButton.setEnabled(false);
                    } else {
                        timezoneText.setText(title);
                    }
                }
                // Any result may carry this marker, including one from a fragment other than
                // SearchListFragment.
                if ((obj instanceof String) && obj.equals("FragmentDestroy")) {
                    a_2.settingsChanging = false;
                }
            } catch (Exception e) {
                // An exception, for example from a view field that is still null, is only logged,
                // and the marker check after it is then skipped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        
        ledStatusItem = (ConfigItem) contentView.findViewById(R.id.pref_item_led);
        ledStatusText = contentView.findViewById(R.id.tv_title);
        ledSummaryText = contentView.findViewById(R.id.tv_summary);
        statusIcon = contentView.findViewById(R.id.iv_status);
        touchModeLayout = contentView.findViewById(R.id.layout_touch);
        scheduleLayout = contentView.findViewById(R.id.guest_zone_row);
        ledStatusSwitch = contentView.findViewById(R.id.sb_led_toggle);
        saveButton = (Button) contentView.findViewById(R.id.save_button);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        backButton = contentView.findViewById(R.id.ib_header_back);
        ledLayout = contentView.findViewById(R.id.account_row);
        backButton.setEnabled(false);
        infoButton = (ImageButton) contentView.findViewById(R.id.ib_device_info);
        timezoneText = (TextView) contentView.findViewById(R.id.tv_timezone);
        nightModeLayout = (RelativeLayout) contentView.findViewById(R.id.layout_night);
        standbyModeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_standby_mode);
        blinkLayout = (RelativeLayout) contentView.findViewById(R.id.layout_blink);
        
        blinkButton = contentView.findViewById(R.id.btn_blink);
        timezoneItem = contentView.findViewById(R.id.pref_item_timezone);
        // The timezone row is kept only when the device's original settings contain "TZLocation".
        // Otherwise the view two levels above timezoneText is hidden and never gets the click
        // handler.
        boolean containsKey = RouterStore.getDevice().deviceSettings.GetOriginal().contains("TZLocation");
        ClickHandler clickHandler = itemClickListener;
        if (!containsKey) {
            ((View) timezoneText.getParent().getParent()).setVisibility(View.GONE);
        } else {
            ((View) timezoneText.getParent()).setOnClickListener(clickHandler);
        }
        // The touch row reacts to touches through its own TouchHandler rather than to clicks.
        touchModeLayout.setOnTouchListener(new TouchHandler(this, 1));
        scheduleLayout.setOnClickListener(clickHandler);
        saveButton.setOnClickListener(clickHandler);
        cancelButton.setOnClickListener(clickHandler);
        backButton.setOnClickListener(clickHandler);
        infoButton.setOnClickListener(clickHandler);
        ledLayout.setOnClickListener(clickHandler);
        timezoneItem.setOnClickListener(clickHandler);
        // Without the SetLEDStatus command, the switch gets no listener, and both its parent row
        // and the third child of its grandparent are hidden.
        if (RouterStore.getDevice().HasCommand("SetLEDStatus")) {
            ledStatusSwitch.setOnCheckedChangeListener(checkedListener);
        } else {
            ((View) ledStatusSwitch.getParent()).setVisibility(View.GONE);
            ((ViewGroup) ledStatusSwitch.getParent().getParent()).getChildAt(2).setVisibility(View.GONE);
        }
        // Without SetTriggerLEDBlink, the blink row and the tv_time_title view are hidden, and the
        // button gets no listener.
        if (RouterStore.getDevice().HasCommand("SetTriggerLEDBlink")) {
            blinkButton.setOnClickListener(clickHandler);
        } else {
            blinkLayout.setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_time_title).setVisibility(View.GONE);
        }

        // These hiding rules run after the wiring above and override it. A router whose dcs
        // contains "may4th", in any case, loses the touch, timezone and night mode rows even when
        // TZLocation kept the timezone row.
        if (RouterStore.currentRouter.dcs.toLowerCase().contains("may4th")) {
            ((View) touchModeLayout.getParent()).setVisibility(View.GONE);
            ((View) timezoneText.getParent().getParent()).setVisibility(View.GONE);
            nightModeLayout.setVisibility(View.GONE);
            contentView.findViewById(R.id.rl_night_mode).setVisibility(View.GONE);
        }
        // When a_2.o() is true, the standby, night mode and touch rows are hidden too; this rule
        // and the one above may both apply.
        if (a_2.o()) {
            standbyModeLayout.setVisibility(View.GONE);
            contentView.findViewById(R.id.rl_night_mode).setVisibility(View.GONE);
            ((View) touchModeLayout.getParent()).setVisibility(View.GONE);
        }

        // SettingsThread starts in mode 0 only after every view field above is set, and
        // postMessage follows the start.
        new SettingsThread(this, 0).start();
        postMessage("");
        return onCreateView;
    }
}
