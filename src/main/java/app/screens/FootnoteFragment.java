/*
 * Builds a screen with a title, an optional footnote and an OK button that starts disabled, then
 * posts a BackgroundTaskRunnable with code 8 to the fragment's handler. The button's click handler
 * is a ViewClickListener2 with code 13. pollDelay is set to 10 before the task is posted, so the
 * value is already in place when the task runs.
 */
package app.screens;

import app.activities.BaseFragment;
import app.cache.DeviceConfigManager;
import app.router.ui.BackgroundTaskRunnable;
import app.router.ui.ViewClickListener2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;


public class FootnoteFragment extends BaseFragment {
    public Button okButton;
    public BackgroundTaskRunnable footnoteTask;
    public TextView footnoteText;
    public int pollDelay;
    public TextView titleText;

    @Override // app.activities.BaseFragment
    public final int getLayoutId() {
        return 2131493112;
    }

    @Override // app.activities.BaseFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.titleText = (TextView) this.contentView.findViewById(2131297546);
        this.footnoteText = (TextView) this.contentView.findViewById(2131297547);
        this.okButton = (Button) this.contentView.findViewById(2131296882);
        this.okButton.setEnabled(false);
        String q = q(2131689764);
        String q2 = q(2131690099);
        String q3 = q(2131690103);
        // With the work flag on, the title gets a trailing asterisk and the footnote a leading
        // one, linking the two. Otherwise the footnote view is set GONE (8) so that it takes no
        // space.
        if (DeviceConfigManager.instance.getWorkFlag("COVR_Reunion_addon_RE_FW_CHECK_C1210_FootNote1")) {
            this.titleText.setText(q + "*");
            this.footnoteText.setText("*" + q2);
            this.footnoteText.setVisibility(0);
        } else {
            this.footnoteText.setVisibility(8);
        }
        this.okButton.setOnClickListener(new ViewClickListener2(13, this));
        this.pollDelay = 10;
        this.footnoteTask = new BackgroundTaskRunnable(this, 8, q3);
        this.handler.post(this.footnoteTask);
        return onCreateView;
    }
}
