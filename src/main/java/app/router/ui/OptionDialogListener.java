/*
 * Serves several single-choice dialogs; the mode chosen at construction decides how the listener
 * field is cast and what the choice updates. Mode 0 sets the internet screen's VLAN item and
 * copies a regional ISP profile into the shared VLAN settings. Mode 1 redraws the operation mode
 * screen for a router, new extender or extender choice. Mode 2 sets the VLAN service priority
 * text, and any other mode sets the network selection label and profile. The listener must be of
 * the type its mode casts to.
 */
package app.router.ui;

import com.drarano.router.hnap.data.VLANSettings;

import app.cache.DeviceConfigManager;
import app.cache.VlanProfile;
import app.device.session.RouterStore;
import com.solsalix.unify.R;

public final class OptionDialogListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final android.view.View.OnClickListener listener;
    public final String[] choices;

    public OptionDialogListener(android.view.View.OnClickListener listener, String[] choices, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.choices = choices;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                app.dialogs.ClickHandler handler = (app.dialogs.ClickHandler) listener;
                ((InternetFragment) handler.target).vlanItem.setMessage(choices[which]);
                dialog.dismiss();
                VLANSettings vlanSettings = RouterStore.vlanSettings;
                // Index 0 stands for no ISP and clears the name. Index n maps to profile n minus
                // 1, so choice 3 applies the third profile.
                if (which == 0) {
                    vlanSettings.ISPName = "";
                } else {
                    java.util.List<VlanProfile> profiles = DeviceConfigManager.instance.getRegionalProfiles(((InternetFragment) handler.target).vlanRegion);
                    // which is checked to be no larger than the list size, so which - 1 stays in
                    // range. A missing or shorter list leaves the VLAN settings unchanged.
                    if (profiles != null && which <= profiles.size()) {
                        VlanProfile profile = profiles.get(which - 1);
                        RouterStore.applyIspVlan(profile, vlanSettings);
                    }
                }
                break;
            }
            case 1: {
                final OperationModeFragment fragment = (OperationModeFragment) listener;
                final String deviceModel = RouterStore.currentRouter.modelNumber;
                // Picking the mode already held in modeLabel, compared without case, disables the
                // change button if it was enabled.
                if (fragment.modeLabel.equalsIgnoreCase(choices[which]) && fragment.changeModeButton.isEnabled()) {
                    fragment.changeModeButton.setEnabled(false);
                }
                // Choices are matched against localized strings, so the dialog items must come
                // from those same resources.
                if (choices[which].equals(fragment.getString(R.string.operation_mode_router))) {
                    fragment.titleText.setText(R.string.op_mode_router_welcome);
                    fragment.deviceIcon.setImageResource(OperationModeFragment.getDeviceIconRes(deviceModel));
                    // Model numbers containing "covr" in any case get the alternate description.
                    if (deviceModel != null && deviceModel.toLowerCase().contains("covr")) {
                        fragment.descriptionText.setText(R.string.op_mode_router_desc_2);
                    } else {
                        fragment.descriptionText.setText(R.string.op_mode_router_desc);
                    }
                    fragment.iconPrimary.setImageResource(R.drawable.img_publicip_big);
                    // Router mode hides the extra layout and the third icon that the extender
                    // branches show.
                    fragment.extraLayout.setVisibility(android.view.View.GONE);
                    fragment.iconTertiary.setVisibility(android.view.View.GONE);
                    // The mesh idle layout is changed only when the device lists the
                    // GetMeshSettings command.
                    if (RouterStore.getDevice().HasCommand("GetMeshSettings")) {
                        fragment.contentView.findViewById(R.id.mesh_node_idle_layout).setVisibility(android.view.View.GONE);
                    }
                } else if (choices[which].equals(fragment.getString(R.string.operation_mode_new_extender))) {
                    fragment.titleText.setText(R.string.extender_mode_new_desc);
                    fragment.iconPrimary.setImageResource(R.drawable.icon_extender);
                    if (fragment.extraLayout.getVisibility() == android.view.View.GONE) {
                        fragment.extraLayout.setVisibility(android.view.View.VISIBLE);
                    }
                    fragment.iconSecondary.setImageResource(R.drawable.img_operation_mode_arrow);
                    fragment.detailText.setText(R.string.operation_mode_or);
                    if (fragment.iconTertiary.getVisibility() == android.view.View.GONE) {
                        fragment.iconTertiary.setVisibility(android.view.View.VISIBLE);
                    }
                    fragment.iconTertiary.setImageResource(R.drawable.img_operation_mode_router);
                    fragment.deviceIcon.setImageResource(OperationModeFragment.getDeviceIconRes(deviceModel));
                    fragment.descriptionText.setText(R.string.op_mode_router_desc);
                    if (RouterStore.getDevice().HasCommand("GetMeshSettings")) {
                        fragment.contentView.findViewById(R.id.mesh_node_idle_layout).setVisibility(android.view.View.VISIBLE);
                    }
                } else if (choices[which].equals(fragment.getString(R.string.operation_mode_extender))) {
                    // Extender mode splits on whether the reported available modes include
                    // WirelessAp or WirelessMasterAp. A null info object or null mode list takes
                    // the else branch.
                    if (fragment.operationModeInfo != null && fragment.operationModeInfo.AvailableOPMode != null && (fragment.operationModeInfo.AvailableOPMode.contains("WirelessAp") || fragment.operationModeInfo.AvailableOPMode.contains("WirelessMasterAp"))) {
                        fragment.titleText.setText(R.string.extender_mode_desc);
                        fragment.iconPrimary.setImageResource(R.drawable.icon_extender);
                        if (fragment.extraLayout.getVisibility() == android.view.View.GONE) {
                            fragment.extraLayout.setVisibility(android.view.View.VISIBLE);
                        }
                        fragment.iconSecondary.setImageResource(R.drawable.img_operation_mode_arrow);
                        fragment.detailText.setText(R.string.operation_mode_or);
                        if (fragment.iconTertiary.getVisibility() == android.view.View.GONE) {
                            fragment.iconTertiary.setVisibility(android.view.View.VISIBLE);
                        }
                        fragment.iconTertiary.setImageResource(R.drawable.img_publicip_big);
                        fragment.deviceIcon.setImageResource(OperationModeFragment.getDeviceIconRes(deviceModel));
                        if (deviceModel != null && deviceModel.toLowerCase().contains("covr")) {
                            fragment.descriptionText.setText(R.string.op_mode_router_desc_2);
                        } else {
                            fragment.descriptionText.setText(R.string.op_mode_router_desc);
                        }
                        // This branch hides the mesh idle layout without checking for
                        // GetMeshSettings.
                        fragment.contentView.findViewById(R.id.mesh_node_idle_layout).setVisibility(android.view.View.GONE);
                    } else {
                        // Without those modes, the title differs and the third icon shows the
                        // router image instead of the public IP image.
                        fragment.titleText.setText(R.string.extender_mode_rseries_desc);
                        fragment.iconPrimary.setImageResource(R.drawable.icon_extender);
                        if (fragment.extraLayout.getVisibility() == android.view.View.GONE) {
                            fragment.extraLayout.setVisibility(android.view.View.VISIBLE);
                        }
                        fragment.iconSecondary.setImageResource(R.drawable.img_operation_mode_arrow);
                        fragment.detailText.setText(R.string.operation_mode_or);
                        if (fragment.iconTertiary.getVisibility() == android.view.View.GONE) {
                            fragment.iconTertiary.setVisibility(android.view.View.VISIBLE);
                        }
                        fragment.iconTertiary.setImageResource(R.drawable.img_operation_mode_router);
                        fragment.deviceIcon.setImageResource(OperationModeFragment.getDeviceIconRes(deviceModel));
                        fragment.descriptionText.setText(R.string.op_mode_router_desc);
                    }
                }
                // Runs for every choice, including one that matches none of the three labels; in
                // that case only this text changes.
                fragment.modeText.setText(choices[which]);
                dialog.dismiss();
                break;
            }
            case 2: {
                // Here the listener is a ViewClickListener2, and its owner is the VLAN service
                // fragment.
                VlanServiceFragment vlanFragment = (VlanServiceFragment) ((ViewClickListener2) listener).owner;
                vlanFragment.priorityText.setText(choices[which]);
                dialog.dismiss();
                break;
            }
            default: {
                app.setup2.ClickDispatcher dispatcher = (app.setup2.ClickDispatcher) listener;
                ((app.setup2.NetworkSelectFragment) dispatcher.fragment).ssidLabel.setText(choices[which]);
                dialog.dismiss();
                app.setup2.NetworkSelectFragment netFragment = (app.setup2.NetworkSelectFragment) dispatcher.fragment;
                // Cleared first so that index 0, or a missing profile, leaves no selection.
                netFragment.selectedNetwork = null;
                if (which != 0) {
                    // Uses the same index mapping as mode 0: choice n picks profile n minus 1 from
                    // the list for currentNetworkName.
                    java.util.List<VlanProfile> networks = DeviceConfigManager.instance.getRegionalProfiles(netFragment.currentNetworkName);
                    if (networks != null && which <= networks.size()) {
                        ((app.setup2.NetworkSelectFragment) dispatcher.fragment).selectedNetwork = networks.get(which - 1);
                    }
                }
            }
        }
    }
}
