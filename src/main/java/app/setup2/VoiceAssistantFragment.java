/*
 * Builds a page on one of two layouts, binds a single ViewClickListener2 under code 16 to its link
 * view and, when present, its button, and shows or hides the Alexa, GoogleAssistant, IFTTT and
 * other feature rows with the same checks as SummaryFragment. setReadyAndRefresh marks the page
 * ready and then reloads it.
 */
package app.setup2;

import app.device.session.RouterStore;
import app.cache.DeviceConfigManager;
import app.solbelor.AppleSignInManager;
import app.solbelor.GoogleSignInHelper;
import app.nav.StackFragment;
import app.router.ui.ViewClickListener2;
import com.solsalix.unify.activity.Main2Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class VoiceAssistantFragment extends StackFragment {
    public AppleSignInManager connectionChecker;
    public GoogleSignInHelper deviceStatus;
    public int layoutVariant = 0;
    /**
     * Set before startReload, so code run by the reload already sees true.
     */
    public boolean ready = false;

    public final ViewClickListener2 clickListener = new ViewClickListener2(16, this);

    public final void setReadyAndRefresh() {
        this.ready = true;
        startReload();
    }

    @Override
    public final int getLayoutId() {
        // Variant 1 uses SummaryFragment's layout; any other value uses the default layout.
        return layoutVariant == 1 ? 2131493083 : 2131492984;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ((ImageView) this.contentView.findViewById(2131296518)).setImageResource(2131231055);
        ((TextView) this.contentView.findViewById(2131296520)).setText(2131689599);
        // Used without a null check, so this view must exist in both layouts.
        this.contentView.findViewById(2131296282).setOnClickListener(this.clickListener);
        Button b = (Button) this.contentView.findViewById(2131296280);
        // Only bound when the layout has it; findViewById returns null otherwise.
        if (b != null) {
            b.setOnClickListener(this.clickListener);
        }
        // Same device settings values and feature checks as SummaryFragment; the two pages agree
        // only while both copies match.
        if (android.support.v4.media.session.a_2.h(RouterStore.getDevice().deviceSettings.ModelName, RouterStore.getDevice().deviceSettings.HardwareVersion, null, RouterStore.getDevice().deviceSettings.FirmwareVersion)) {
            this.contentView.findViewById(2131296483).setVisibility(0);
        } else {
            this.contentView.findViewById(2131296483).setVisibility(8);
        }
        if (android.support.v4.media.session.a_2.g() && !DeviceConfigManager.instance.disableMcAfee) {
            this.contentView.findViewById(2131296468).setVisibility(0);
        } else {
            this.contentView.findViewById(2131296468).setVisibility(8);
        }
        // Each of the remaining rows is visible only when a_2.i returns true for its fixed name.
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
        // Created last, so it is not available to code that runs before this point.
        this.deviceStatus = new GoogleSignInHelper((Main2Activity) getActivity());
        return v;
    }
}
