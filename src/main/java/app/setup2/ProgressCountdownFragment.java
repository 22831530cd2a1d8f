package app.setup2;

import app.device.model.DeviceInfo;
import app.device.session.ActiveSession;
import app.device.session.RouterStore;
import app.nav.ProgressListener;
import app.nav.StackFragment;
import app.router.ui.RouterTaskThread;
import app.wifi.ByteEncodingUtil;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Iterator;

import ui.custom.view.circle.CircularCountdownView;

/**
 * Circular progress step; a worker of type 26 drives it unless the step is already completed.
 */
public class ProgressCountdownFragment extends StackFragment implements ProgressListener {
    public boolean animating = false;
    public CircularCountdownView progressView;
    public double progressFraction;
    public boolean completed = false;
    public boolean dismissed = false;
    public boolean showPercentage = false;
    public int textResId;
    public int maxProgress = 100;
    public TextView percentLabel;
    public boolean ignoreMatches = false;
    public boolean skippable = false;
    public boolean matchFound = false;
    public int layoutOverride = 0;
    public String secondaryText = null;
    public String deviceModelName;

    public final void setProgressValue(double b) {
        progressView.setProgress(b);
        // b is a fraction from 0 to 1, shown as a whole percentage, for example 0.456 is shown as
        // 45.
        progressView.setNumberPercent((int) (100.0d * b));
    }

    public final void setTextResId(int id) {
        this.textResId = id;
        if (this.percentLabel != null) {
            this.percentLabel.setText(this.textResId);
        }
    }

    /**
     * Called by the worker when the wait ends: the step counts as completed, so a new view does
     * not start it again, and the stack moves to the page the index provider picks.
     */
    public final void proceed() {
        this.completed = true;
        this.owningStack.navigate(this.indexProvider.getIndex());
    }

    @Override
    public void goBack() {
        // On a skippable wait, back ends the wait early: the worker sees animating and goes on.
        if (this.skippable)
            this.animating = true;
        else
            super.goBack();
    }

    @Override
    public final int getLayoutId() {
        return this.layoutOverride == 0 ? 2131492988 : this.layoutOverride;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ActiveSession connectedSerial = RouterStore.sessionState;
        String accountName = ByteEncodingUtil.currentSsid();
        // Matching is skipped when there is no model, when the router list is empty, or when a
        // scanned session exists and the phone is joined to a network other than its Wi-Fi.
        if (!(this.owningStack.getTitle() == null || RouterStore.routerList.size() == 0 || (connectedSerial != null && accountName != null && !connectedSerial.ssid.equals(accountName)))) {
            Iterator it = RouterStore.routerList.iterator();
            while (it.hasNext()) {
                DeviceInfo d = (DeviceInfo) it.next();
                // Only the first matching device counts, and only when matches are not ignored
                if (d.modelNumber.compareTo(this.owningStack.getTitle()) == 0 && d.isSpecialDcs() && !this.ignoreMatches) {
                    // A match caps progress at 1.
                    this.maxProgress = 1;
                    this.matchFound = true;
                    break;
                }
            }
        }
        this.progressView = (CircularCountdownView) this.contentView.findViewById(2131296294);
        this.progressView.setCircleBackgroundColor(Color.parseColor("#f8f8f8"));
        this.progressView.setProgressColor(Color.parseColor("#00c3e7"));
        this.progressView.setShowPercentage(this.showPercentage);
        this.percentLabel = (TextView) this.contentView.findViewById(2131296727);
        if (this.textResId != 0) {
            this.percentLabel.setText(this.textResId);
        }
        // When already completed, the worker is not restarted, so recreating the view does not
        // redo the task.
        if (this.completed) {
            return v;
        }
        new RouterTaskThread(this, 26).start();
        return v;
    }
}
