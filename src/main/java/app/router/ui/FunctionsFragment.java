/*
 * Builds the functions menu. After the base view is created, it sets the header and wires the USB
 * item. For each of the model, IFTTT, VPN, Alexa and Google Assistant items, it then either shows
 * the item with the shared click handler or hides it together with its icon. Each decision comes
 * from a static check on a_2, and the VPN item also depends on the McAfee setting. The voice
 * service section is hidden when neither voice item qualifies, and leaving the page opens
 * MainFunctions.
 */
package app.router.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.cache.DeviceConfigManager;
import app.device.session.RouterStore;

import com.drarano.router.hnap.data.DeviceSettings;
import com.solsalix.unify.R;

public class FunctionsFragment extends app.activities.BaseFragment {
    public LinearLayout vpnLayout;
    public LinearLayout modelLayout;
    public LinearLayout alexaLayout;
    public LinearLayout googleLayout;
    public LinearLayout iftttLayout;
    public final app.dialogs.ClickHandler clickListener = new app.dialogs.ClickHandler(this, 11);

    @Override
    public final int getLayoutId() {
        return R.layout.function_layout_5;
    }

    @Override
    public final void exitPage() {
        openPage("MainFunctions");
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View view = super.onCreateView(inflater, container, savedInstanceState);
        final android.widget.ImageView headerIcon = contentView.findViewById(R.id.header_icon);
        headerIcon.setImageResource(R.drawable.btn_functions_pressed);
        final TextView headerTitle = contentView.findViewById(R.id.header_title);
        headerTitle.setText(R.string.function_title);
        // The USB item is always wired here and never hidden.
        LinearLayout usbLayout = contentView.findViewById(R.id.usb_layout);
        usbLayout.setOnClickListener(clickListener);
        vpnLayout = contentView.findViewById(R.id.vpn_layout);
        alexaLayout = contentView.findViewById(R.id.alexa_layout);
        googleLayout = contentView.findViewById(R.id.google_layout);
        iftttLayout = contentView.findViewById(R.id.ifttt_layout);
        modelLayout = contentView.findViewById(R.id.model_layout);
        DeviceSettings deviceSettings = RouterStore.getDevice().deviceSettings;
        // The check receives, in order, the model name, the hardware version, null, and the
        // firmware version from the current device settings.
        boolean hasDevicePlatform = android.support.v4.media.session.a_2.h(deviceSettings.ModelName,
                deviceSettings.HardwareVersion, null, deviceSettings.FirmwareVersion);
        if (hasDevicePlatform) {
            // A listener is set only on items that are shown, so hidden items carry no click
            // handling.
            modelLayout.setOnClickListener(clickListener);
            modelLayout.setVisibility(android.view.View.VISIBLE);
        } else {
            modelLayout.setVisibility(android.view.View.GONE);
            // The separate icon view is hidden as well as the layout, for each item that fails its
            // check.
            contentView.findViewById(R.id.icon_model).setVisibility(android.view.View.GONE);
        }
        if (android.support.v4.media.session.a_2.i("IFTTT")) {
            iftttLayout.setOnClickListener(clickListener);
            iftttLayout.setVisibility(android.view.View.VISIBLE);
        } else {
            iftttLayout.setVisibility(android.view.View.GONE);
            contentView.findViewById(R.id.icon_ifttt).setVisibility(android.view.View.GONE);
        }
        // The VPN item needs both the a_2 check to pass and disableMcAfee to be false.
        if (android.support.v4.media.session.a_2.g() && !DeviceConfigManager.instance.disableMcAfee) {
            vpnLayout.setOnClickListener(clickListener);
            vpnLayout.setVisibility(android.view.View.VISIBLE);
        } else {
            vpnLayout.setVisibility(android.view.View.GONE);
            contentView.findViewById(R.id.icon_vpn).setVisibility(android.view.View.GONE);
        }
        if (android.support.v4.media.session.a_2.i("Alexa")) {
            alexaLayout.setOnClickListener(clickListener);
            alexaLayout.setVisibility(android.view.View.VISIBLE);
        } else {
            alexaLayout.setVisibility(android.view.View.GONE);
            contentView.findViewById(R.id.icon_alexa).setVisibility(android.view.View.GONE);
        }
        if (android.support.v4.media.session.a_2.i("GoogleAssistant")) {
            googleLayout.setOnClickListener(clickListener);
            googleLayout.setVisibility(android.view.View.VISIBLE);
        } else {
            googleLayout.setVisibility(android.view.View.GONE);
            contentView.findViewById(R.id.icon_google).setVisibility(android.view.View.GONE);
        }
        // Repeats the same two checks used for the Alexa and Google items; the voice section stays
        // only if at least one of them passes.
        boolean hasVoiceAssistant = android.support.v4.media.session.a_2.i("Alexa")
                || android.support.v4.media.session.a_2.i("GoogleAssistant");
        if (!hasVoiceAssistant) {
            contentView.findViewById(R.id.voice_service).setVisibility(android.view.View.GONE);
        }
        return view;
    }
}
