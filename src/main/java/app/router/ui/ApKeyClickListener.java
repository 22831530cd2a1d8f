/*
 * Handles a debounced click in one of three ways chosen by mode, and each way casts the stored
 * host, view and target to the types that mode expects. Mode 0 and the default read a Wi-Fi key
 * from the EditText stored as view. They pass it to a BackgroundTaskThread when the device reports
 * the SetTriggerAPValidate command, and otherwise apply it directly and refresh the host. Mode 1
 * swaps two views and adds a fixed range to a schedule rule before committing it.
 */
package app.router.ui;

import android.view.View;
import android.widget.EditText;

import com.drarano.router.hnap.data.ExtenderWiFiObj;

import app.click.DebouncedClickListener;
import app.device.session.BackgroundTaskThread;
import app.device.session.RouterStore;
import app.activities.BaseFragment;
import app.setup2.WifiPasswordFragment;
import app.parental.schedule.SideMenuTouchListener;
import app.schedule.ScheduleData;

public final class ApKeyClickListener extends DebouncedClickListener {

    public final int mode;
    public final BaseFragment host;
    public final View view;
    public final Object target;

    public ApKeyClickListener(BaseFragment host, View view, Object target, int mode) {
        super();

        this.mode = mode;
        this.host = host;
        this.view = view;
        this.target = target;
    }

    /**
     * Reads this.view, the field given at construction, not the clicked view passed in as the
     * parameter.
     */
    @Override
    public final void onDebouncedClick(View view) {
        switch (this.mode) {
            case 0:
                String apPassword = ((EditText) this.view).getText().toString();
                if (RouterStore.getDevice().HasCommand("SetTriggerAPValidate")) {
                    BackgroundTaskThread backgroundTaskThread = new BackgroundTaskThread(this, 10, apPassword, false);
                    backgroundTaskThread.start();
                    ((WifiKeyFragment) this.host).postMessage("");
                } else {
                    ExtenderWiFiObj extenderWiFi = RouterStore.extenderWiFi;
                    // Without extender Wi-Fi data nothing is applied and the host gets no UI task.
                    if (extenderWiFi != null) {
                        extenderWiFi.setApClientSettings(RouterStore.apStatInfo, apPassword);
                        ((WifiKeyFragment) this.host).j().runOnUiThread(new UiTask(this, 5));
                    }
                }
                break;
            case 1:
                this.view.setVisibility(4);
                ((View) this.target).setVisibility(0);
                ((View) this.target).setOnTouchListener(new SideMenuTouchListener(0));
                ScheduleRuleFragment scheduleRuleFragment = (ScheduleRuleFragment) this.host;
                scheduleRuleFragment.presenter.standardData.addRange(2, "0100", "0500");
                // The range is added to standardData before commit runs, so the commit includes
                // it.
                scheduleRuleFragment.presenter.commit();
                break;
            // The default repeats mode 0 against a WifiPasswordFragment host, with worker code 14
            // instead of 10 and SetAPClientKey on the device instead of extender settings.
            default:
                apPassword = ((EditText) this.view).getText().toString();
                if (RouterStore.getDevice().HasCommand("SetTriggerAPValidate")) {
                    BackgroundTaskThread backgroundTaskThread = new BackgroundTaskThread(this, 14, apPassword, false);
                    backgroundTaskThread.start();
                    ((WifiPasswordFragment) this.host).postMessage("");
                } else {
                    RouterStore.getDevice().SetAPClientKey(apPassword);
                    ((WifiPasswordFragment) this.host).startReload();
                }
                break;
        }
    }
}
