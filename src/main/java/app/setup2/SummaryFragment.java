/*
 * Builds a summary page on the same layout VoiceAssistantFragment uses when its layoutVariant is
 * 1, hiding several views and relabelling one button bound to ViewClickListener2 under code 17.
 * Feature rows are then shown or hidden, each from its own a_2 check, with both branches setting
 * visibility so the layout's default never decides it.
 */
package app.setup2;

import app.device.session.RouterStore;
import app.cache.DeviceConfigManager;
import app.nav.StackFragment;
import app.router.ui.ViewClickListener2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SummaryFragment extends StackFragment {

    @Override
    public final int getLayoutId() {
        return 2131493083;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ((ImageView) this.contentView.findViewById(2131296518)).setImageResource(2131231055);
        ((TextView) this.contentView.findViewById(2131296520)).setText(2131689599);
        ((TextView) this.contentView.findViewById(2131297521)).setText(2131690048);
        View summaryPager = this.contentView.findViewById(2131297160);
        // 8 is View.GONE, so the pager takes no space.
        summaryPager.setVisibility(8);
        View progress = this.contentView.findViewById(2131296883);
        // 4 is View.INVISIBLE: the progress view is hidden but keeps its space in the layout.
        progress.setVisibility(4);
        View wirelessLabel = this.contentView.findViewById(2131297095);
        wirelessLabel.setVisibility(8);
        // The cloud account's link button is VoiceAssistantFragment's; the summary does not offer it.
        this.contentView.findViewById(2131296282).setVisibility(8);
        Button b = (Button) this.contentView.findViewById(2131296280);
        b.setText(2131689556);
        b.setOnClickListener(new ViewClickListener2(17, this));
        // Passes model name, hardware version, null and firmware version from the device settings
        // held by RouterStore.
        if (android.support.v4.media.session.a_2.h(RouterStore.getDevice().deviceSettings.ModelName, RouterStore.getDevice().deviceSettings.HardwareVersion, null, RouterStore.getDevice().deviceSettings.FirmwareVersion)) {
            this.contentView.findViewById(2131296483).setVisibility(0);
        } else {
            this.contentView.findViewById(2131296483).setVisibility(8);
        }
        // The row needs both the a_2.g check and disableMcAfee being false in DeviceConfigManager.
        if (android.support.v4.media.session.a_2.g() && !DeviceConfigManager.instance.disableMcAfee) {
            this.contentView.findViewById(2131296468).setVisibility(0);
        } else {
            this.contentView.findViewById(2131296468).setVisibility(8);
        }
        // The three remaining rows each pass a fixed name to a_2.i and are shown only when it
        // returns true.
        if (android.support.v4.media.session.a_2.i("Alexa")) {
            this.contentView.findViewById(2131296428).setVisibility(0);
        } else {
            this.contentView.findViewById(2131296428).setVisibility(8);
        }
        if (android.support.v4.media.session.a_2.i("GoogleAssistant")) {
            this.contentView.findViewById(2131296457).setVisibility(0);
        } else {
            this.contentView.findViewById(2131296457).setVisibility(8);
        }
        if (android.support.v4.media.session.a_2.i("IFTTT")) {
            this.contentView.findViewById(2131296461).setVisibility(0);
        } else {
            this.contentView.findViewById(2131296461).setVisibility(8);
        }
        return v;
    }
}
