/*
 * Shows the router's main and guest Wi‑Fi SSIDs, each with a QR image, and builds share text for
 * both from the device held in RouterStore. onCreateView binds the views and listeners, and
 * refreshRadioInfo fills them once a DashboardFragment parent has a running timer. On the first
 * pass refreshRadioInfo also hides or relabels band buttons to fit the radio count and the guest
 * bands that are enabled. It renames view ids so that a hidden button's place is taken by another.
 * The static needsReplace flag asks for a detach and re-attach, which rebuilds the layout and
 * makes that first pass run again.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.SmartConnectSettings;
import com.drarano.router.hnap.data.WLanRadioSecurity;
import com.drarano.router.hnap.data.WLanRadioSettings;
import com.solsalix.unify.activity.Main2Activity;

import info.hoang8f.android.segmented.SegmentedGroup;

import app.activities.BaseFragment;
import app.analytics2.QrCodeTask;
import app.device.session.RouterStore;
import app.presenters.ClickHandler;
import com.solsalix.unify.R;

/**
 * Band buttons are told apart by view id, and refreshRadioInfo can reassign ids at runtime, so the
 * ids found in the layout file may not match the buttons on screen.
 */
public class WLanSettingsFragment extends BaseFragment {
    public TextView ssidText;
    public ImageView qrImage;

    public LinearLayout guestLayout;
    public TextView guestSsidText;
    public ImageView guestQrImage;
    public SegmentedGroup bandGroup, guestBandGroup;

    /**
     * Stays empty until the first refresh that has full radio data; it is then set to the share
     * title.
     */
    public String headerText = "";

    /**
     * Both texts are rebuilt on each refresh that has full radio data and are stored here; this
     * class never shows them on screen.
     */
    public String shareText, guestShareText;

    public final ClickHandler clickListener = new ClickHandler(this, 8);

    /**
     * Guards the one-time layout changes. Those changes rename view ids, so a second pass on the
     * same views would find the renamed button under the old id and hide it as well.
     */
    public boolean firstLoad = true;
    /**
     * Static, so one request applies to every instance. It is cleared as soon as one instance
     * handles it.
     */
    public static boolean needsReplace;
    /**
     * Once true, refreshRadioInfo does nothing more in this instance and onCreateView starts
     * RouterTaskThread. No code here sets it back to false.
     */
    public boolean pendingRefresh = false;

    /**
     * These hold view ids, not band numbers. They default to the 2.4 GHz buttons until a listener
     * or the first-load guest logic changes them.
     */
    public int selectedBand = R.id.band24;
    public int selectedGuestBand = R.id.guestband24;

    public final CheckedChangeHandler checkedListener =
            new CheckedChangeHandler(this, 2);

    /**
     * On resume, this fragment is removed from the activity's result listeners. The activity
     * object is cast to Main2Activity, so any other activity type throws ClassCastException here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ((Main2Activity) j()).unregisterResultListener(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.page_settings_wlan_status;
    }

    /**
     * Updates the page from RouterStore's current device. It does nothing unless the parent is a
     * DashboardFragment whose timer is set; a parent of any other type makes the cast throw
     * ClassCastException.
     */
    public final void refreshRadioInfo() {
        if (getParentFragment()!= null && ((DashboardFragment)getParentFragment()).timer!=null) {
            // Detach followed by attach destroys and rebuilds this fragment's view from the
            // layout, so any ids swapped earlier are restored. firstLoad is reset so the band
            // layout is worked out again on the new views.
            if (needsReplace) {
                // Detach and re-attach this fragment, added to the back stack under its tag
                androidx.fragment.app.FragmentTransaction t = getParentFragmentManager().beginTransaction();
                t.detach(this);
                t.attach(this);
                // addToBackStack would throw the same IllegalStateException if the transaction
                // disallows the back stack; this check throws it first with its own message.
                if (!t.isAddToBackStackAllowed()) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                t.addToBackStack(getTag());
                // commit runs later, not at once, so the old views still exist after this line.
                // pendingRefresh stops this call from filling them.
                t.commit();
                firstLoad = true;
                needsReplace = false;
                pendingRefresh = true;
            }

            if (!pendingRefresh) {
                Device device = RouterStore.getDevice();

                // With smart connect enabled, or on a Covr device, one SSID covers every band, so
                // the band selectors stay hidden and only the 2.4 GHz guest settings are read.
                if (firstLoad) {
                    boolean smartOn = device.HasSmartConnect() && device.smartConnectSettings != null && device.smartConnectSettings.Enabled;
                    if (!device.IsCovr() && !smartOn) {
                        // With two radios the layout's middle 5 GHz button is hidden and given the
                        // band_hidden id. The band5_2 button takes the band5 id and the "5 GHz"
                        // label, so selecting it reads wLanRadioSettings5G.
                        if (device.wLanRadios.RadioInfos.size() == 2 ) {
                            contentView.findViewById(R.id.band5).setVisibility(View.GONE);
                            contentView.findViewById(R.id.band5).setId(R.id.band_hidden);
                            ((RadioButton) contentView.findViewById(R.id.band5_2)).setText("5 GHz");
                            contentView.findViewById(R.id.band5_2).setId(R.id.band5);
                        }
                        bandGroup.setVisibility(View.VISIBLE);
                    }
                    if (!device.IsCovr() && !smartOn) {
                        // For two radios, one enabled guest band picks that band. With both
                        // enabled, the selector is hidden or shown as described in the next
                        // branch. If neither is enabled, selectedGuestBand and guestLayout are
                        // left as they were.
                        if (device.wLanRadios.RadioInfos.size() == 2 &&
                                device.wLanRadioSettings_guest != null &&
                                device.wLanRadioSettings_guest_5g != null) {
                            if (device.wLanRadioSettings_guest.Enabled && !device.wLanRadioSettings_guest_5g.Enabled) {
                                selectedGuestBand = R.id.guestband24;
                            } else if (!device.wLanRadioSettings_guest.Enabled && device.wLanRadioSettings_guest_5g.Enabled) {
                                selectedGuestBand = R.id.guestband5;
                            } else if (device.wLanRadioSettings_guest.Enabled && device.wLanRadioSettings_guest_5g.Enabled) {
                                // Both guest bands with the same SSID and key act as one network,
                                // so no selector is needed. Guest security objects that are not
                                // loaded yet count as different, so the selector is shown.
                                if (device.wLanRadioSettings_guest.SSID.equals(device.wLanRadioSettings_guest_5g.SSID) &&
                                        device.wLanRadioSecurity_guest != null && device.wLanRadioSecurity_guest_5g != null &&
                                        device.wLanRadioSecurity_guest.Key.equals(device.wLanRadioSecurity_guest_5g.Key)) {
                                    guestBandGroup.setVisibility(View.GONE);
                                } else {
                                    contentView.findViewById(R.id.guestband5).setVisibility(View.GONE);
                                    contentView.findViewById(R.id.guestband5).setId(R.id.band_hidden);
                                    ((RadioButton) contentView.findViewById(R.id.guestband5_2)).setText("5 GHz");
                                    contentView.findViewById(R.id.guestband5_2).setId(R.id.guestband5);
                                    guestBandGroup.setVisibility(View.VISIBLE);
                                }
                            }
                            if (device.wLanRadioSettings_guest.Enabled || device.wLanRadioSettings_guest_5g.Enabled) {
                                guestLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (device.wLanRadios.RadioInfos.size() == 3 &&
                                device.wLanRadioSettings_guest != null &&
                                device.wLanRadioSettings_guest_5g != null &&
                                device.wLanRadioSettings_guest_5_2g != null) {
                            // For three radios, a single enabled guest band is selected with no
                            // selector. Two or three enabled bands show the selector, starting on
                            // the lowest enabled band.
                            if (device.wLanRadioSettings_guest.Enabled && !device.wLanRadioSettings_guest_5g.Enabled && !device.wLanRadioSettings_guest_5_2g.Enabled) {
                                selectedGuestBand = R.id.guestband24;
                            } else if (!device.wLanRadioSettings_guest.Enabled && device.wLanRadioSettings_guest_5g.Enabled && !device.wLanRadioSettings_guest_5_2g.Enabled) {
                                selectedGuestBand = R.id.guestband5;
                            } else if (!device.wLanRadioSettings_guest.Enabled && !device.wLanRadioSettings_guest_5g.Enabled && device.wLanRadioSettings_guest_5_2g.Enabled) {
                                selectedGuestBand = R.id.guestband5_2;
                            } else if (device.wLanRadioSettings_guest.Enabled && device.wLanRadioSettings_guest_5g.Enabled && !device.wLanRadioSettings_guest_5_2g.Enabled) {
                                // Here 2.4 and the first 5 GHz guest bands are on: the original 5
                                // GHz button is hidden and the guestband5_2 button takes its id
                                // and label, as in the two-radio case.
                                selectedGuestBand = R.id.guestband24;

                                contentView.findViewById(R.id.guestband5).setVisibility(View.GONE);
                                contentView.findViewById(R.id.guestband5).setId(R.id.band_hidden);
                                ((RadioButton) contentView.findViewById(R.id.guestband5_2)).setText("5 GHz");
                                contentView.findViewById(R.id.guestband5_2).setId(R.id.guestband5);

                                guestBandGroup.setVisibility(View.VISIBLE);
                            } else if (device.wLanRadioSettings_guest.Enabled && !device.wLanRadioSettings_guest_5g.Enabled && device.wLanRadioSettings_guest_5_2g.Enabled) {
                                // Here 2.4 and the second 5 GHz guest bands are on: only the first
                                // 5 GHz button is hidden, and guestband5_2 keeps its id.
                                selectedGuestBand = R.id.guestband24;
                                contentView.findViewById(R.id.guestband5).setVisibility(View.GONE);
                                guestBandGroup.setVisibility(View.VISIBLE);
                            } else if (!device.wLanRadioSettings_guest.Enabled && device.wLanRadioSettings_guest_5g.Enabled && device.wLanRadioSettings_guest_5_2g.Enabled) {
                                selectedGuestBand = R.id.guestband5;
                                contentView.findViewById(R.id.guestband5).setVisibility(View.GONE);
                                contentView.findViewById(R.id.guestband5).setId(R.id.band_hidden);
                                ((RadioButton) contentView.findViewById(R.id.guestband24)).setText("5 GHz");
                                contentView.findViewById(R.id.guestband24).setId(R.id.guestband5);
                                guestBandGroup.setVisibility(View.VISIBLE);
                            } else if (device.wLanRadioSettings_guest.Enabled && device.wLanRadioSettings_guest_5g.Enabled && device.wLanRadioSettings_guest_5_2g.Enabled) {
                                selectedGuestBand = R.id.guestband24;
                                guestBandGroup.setVisibility(View.VISIBLE);
                            }

                            if (device.wLanRadioSettings_guest.Enabled || device.wLanRadioSettings_guest_5g.Enabled || device.wLanRadioSettings_guest_5_2g.Enabled) {
                                guestLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Only the 2.4 GHz guest settings decide visibility here. If they are
                        // missing or disabled, guestLayout keeps its layout visibility.
                        if (device.wLanRadioSettings_guest != null && device.wLanRadioSettings_guest.Enabled) {
                            selectedGuestBand = R.id.guestband24;
                            guestLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    firstLoad = false;
                }

                // Fills the page only when all needed data is loaded: smartConnectSettings if the
                // device has smart connect, plus settings and security for each radio. For
                // example, with two radios and wLanRadioSecurity5G still null, this call changes
                // nothing. A device with zero radios passes this check.
                if (((!device.HasSmartConnect() || device.smartConnectSettings != null) &&
                        ((device.wLanRadios.RadioInfos.size() == 1 &&
                                device.wLanRadioSettings24G != null && device.wLanRadioSecurity24G != null) ||
                                (device.wLanRadios.RadioInfos.size() == 2 &&
                                device.wLanRadioSettings24G != null && device.wLanRadioSecurity24G != null &&
                                device.wLanRadioSettings5G != null && device.wLanRadioSecurity5G != null) ||
                                (device.wLanRadios.RadioInfos.size() > 2 &&
                                device.wLanRadioSettings24G != null && device.wLanRadioSecurity24G != null &&
                                device.wLanRadioSettings5G != null && device.wLanRadioSecurity5G != null &&
                                device.wLanRadioSettings5_2G != null && device.wLanRadioSecurity5_2G != null) ||
                                device.wLanRadios.RadioInfos.size() < 1))) {

                    // The check above makes smartConnectSettings non-null whenever HasSmartConnect
                    // is true, so reading Enabled here cannot hit a null.
                    if ((device.HasSmartConnect() && device.smartConnectSettings.Enabled) || device.IsCovr()) {
                        showRadioInfo(device.wLanRadioSettings24G, device.wLanRadioSecurity24G, qrImage, ssidText);
                    } else {
                        // If selectedBand matches none of the three ids, the main SSID and QR keep
                        // their previous contents.
                        if (selectedBand == R.id.band24) {
                            showRadioInfo(device.wLanRadioSettings24G, device.wLanRadioSecurity24G, qrImage, ssidText);
                        } else if (selectedBand == R.id.band5) {
                            showRadioInfo(device.wLanRadioSettings5G, device.wLanRadioSecurity5G, qrImage, ssidText);
                        } else if (selectedBand == R.id.band5_2) {
                            showRadioInfo(device.wLanRadioSettings5_2G, device.wLanRadioSecurity5_2G, qrImage, ssidText);
                        }
                    }

                    // In smart or Covr mode, guestLayout follows the guest Enabled flag on every
                    // refresh. In per-band mode it is only made visible during the first pass and
                    // never hidden here.
                    if ((device.HasSmartConnect() && device.smartConnectSettings.Enabled) || device.IsCovr()) {
                        if (device.wLanRadioSettings_guest != null && device.wLanRadioSettings_guest.Enabled) {
                            if (guestLayout.getVisibility() == View.GONE) {
                                guestLayout.setVisibility(View.VISIBLE);
                            }
                            showRadioInfo(device.wLanRadioSettings_guest, device.wLanRadioSecurity_guest, guestQrImage, guestSsidText);
                        } else {
                            if (guestLayout.getVisibility() == View.VISIBLE) {
                                guestLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // If the selected guest band's settings are null or disabled, the guest
                        // SSID and QR keep whatever they last showed.
                        if (selectedGuestBand == R.id.guestband24) {
                            if (device.wLanRadioSettings_guest != null && device.wLanRadioSettings_guest.Enabled) {
                                showRadioInfo(device.wLanRadioSettings_guest, device.wLanRadioSecurity_guest, guestQrImage, guestSsidText);
                            }
                        }
                        // This is a separate if, not an else-if, so guestband24 and guestband5 are
                        // each tested against the selection. Only one can match.
                        if (selectedGuestBand == R.id.guestband5) {
                            if (device.wLanRadioSettings_guest_5g != null && device.wLanRadioSettings_guest_5g.Enabled) {
                                showRadioInfo(device.wLanRadioSettings_guest_5g, device.wLanRadioSecurity_guest_5g, guestQrImage, guestSsidText);
                            }
                        } else if (selectedGuestBand == R.id.guestband5_2) {
                            if (device.wLanRadioSettings_guest_5_2g != null && device.wLanRadioSettings_guest_5_2g.Enabled) {
                                showRadioInfo(device.wLanRadioSettings_guest_5_2g, device.wLanRadioSecurity_guest_5_2g, guestQrImage, guestSsidText);
                            }
                        }
                    }

                    headerText = q(R.string.social_share);

                    // Each entry is a label line followed by a key line. The header line from
                    // wifi_default_generateqr_label1 always comes first.
                    shareText = "";
                    shareText += q(R.string.wifi_default_generateqr_label1) + "\n";
                    if ((device.HasSmartConnect() && device.smartConnectSettings.Enabled) || device.IsCovr()) {
                        // Smart or Covr mode writes a single entry taken from the 2.4 GHz
                        // settings, shown under the smart connect label.
                        shareText += q(R.string.myproducts_supported_SmartConenct) + ": " + device.wLanRadioSettings24G.SSID + "\n";
                        shareText += q(R.string.wizard_wireless_key_title) + " " + device.wLanRadioSecurity24G.Key + "\n";
                    } else {
                        if (device.wLanRadioSettings24G != null && device.wLanRadioSecurity24G != null) {
                            shareText += q(R.string.wizard_wisp_wlan_ssid_24g) + " " + device.wLanRadioSettings24G.SSID + "\n";
                            shareText += q(R.string.wizard_wireless_key_title) + " " + device.wLanRadioSecurity24G.Key + "\n";
                        }

                        // Has5G is trusted to mean the 5 GHz settings and security are present,
                        // since they are read without a null check.
                        if (device.Has5G()) {
                            shareText += q(R.string.wizard_wisp_wlan_ssid_5g) + " " + device.wLanRadioSettings5G.SSID + "\n";
                            shareText += q(R.string.wizard_wireless_key_title) + " " + device.wLanRadioSecurity5G.Key + "\n";
                        }

                        // Only an exact count of three adds the second 5 GHz entry. It uses the
                        // same 5 GHz label as the first.
                        if (device.wLanRadios.RadioInfos.size() == 3) {
                            shareText += q(R.string.wizard_wisp_wlan_ssid_5g) + " " + device.wLanRadioSettings5_2G.SSID + "\n";
                            shareText += q(R.string.wizard_wireless_key_title) + " " + device.wLanRadioSecurity5_2G.Key + "\n";
                        }
                    }

                    guestShareText = "";
                    guestShareText += q(R.string.wifi_default_generateqr_label1) + "\n";
                    if ((device.HasSmartConnect() && device.smartConnectSettings.Enabled) || device.IsCovr()) {
                        if (device.wLanRadioSettings_guest != null && device.wLanRadioSettings_guest.Enabled) {
                            guestShareText += q(R.string.myproducts_supported_SmartConenct) + ": " + device.wLanRadioSettings_guest.SSID + "\n";
                            guestShareText += q(R.string.wizard_wireless_key_title) + " " + device.wLanRadioSecurity_guest.Key + "\n";
                        }
                    } else {
                        if (device.wLanRadioSettings_guest != null && device.wLanRadioSettings_guest.Enabled) {
                            guestShareText += q(R.string.wizard_wisp_wlan_ssid_24g) + " " + device.wLanRadioSettings_guest.SSID + "\n";
                            guestShareText += q(R.string.wizard_wireless_key_title) + " " + device.wLanRadioSecurity_guest.Key + "\n";
                        }

                        if (device.Has5G()) {
                            if (device.wLanRadioSettings_guest_5g != null && device.wLanRadioSettings_guest_5g.Enabled) {
                                // When the 2.4 and 5 GHz guest SSIDs and keys match, the text is
                                // rebuilt as one smart connect entry and the header line is
                                // dropped. For example, with SSID "G" and key "k" on both bands,
                                // the text is the smart connect label, ": G", then the key label
                                // and " k".
                                if (device.wLanRadioSettings_guest != null && device.wLanRadioSettings_guest.SSID.equals(device.wLanRadioSettings_guest_5g.SSID) && device.wLanRadioSecurity_guest.Key.equals(device.wLanRadioSecurity_guest_5g.Key)) {
                                    guestShareText = "";
                                    guestShareText += q(R.string.myproducts_supported_SmartConenct) + ": " + device.wLanRadioSettings_guest.SSID + "\n";
                                    guestShareText += q(R.string.wizard_wireless_key_title) + " " + device.wLanRadioSecurity_guest.Key + "\n";
                                } else {
                                    guestShareText += q(R.string.wizard_wisp_wlan_ssid_5g) + " " + device.wLanRadioSettings_guest_5g.SSID + "\n";
                                    guestShareText += q(R.string.wizard_wireless_key_title) + " " + device.wLanRadioSecurity_guest_5g.Key + "\n";
                                }
                            }
                        }

                        // This entry is added after the merge above, so a merged text can still
                        // gain a second 5 GHz guest entry.
                        if (device.wLanRadios.RadioInfos.size() == 3) {
                            if (device.wLanRadioSettings_guest_5_2g != null && device.wLanRadioSettings_guest_5_2g.Enabled) {
                                guestShareText += q(R.string.wizard_wisp_wlan_ssid_5g) + " " + device.wLanRadioSettings_guest_5_2g.SSID + "\n";
                                guestShareText += q(R.string.wizard_wireless_key_title) + " " + device.wLanRadioSecurity_guest_5_2g.Key + "\n";
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts a QrCodeTask to the image view's message queue, so the QR work runs later on the UI
     * thread, then sets the SSID text. Any Throwable is swallowed. With null settings the QR task
     * is still posted, and the NPE from settings.SSID leaves the text unchanged.
     */
    public final void showRadioInfo(WLanRadioSettings settings,
                               WLanRadioSecurity security,
                               ImageView imageview,
                               TextView textview) {
        try {
            if (imageview != null) {
                imageview.post(new QrCodeTask(this, settings, security, imageview, 4));
            }
            textview.setText(settings.SSID);
        } catch (Throwable t) {}
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view lookups below read contentView, so they must come after the base class call.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        bandGroup = contentView.findViewById(R.id.band);
        // Both band groups share one listener, which receives the checked button's id. After a
        // rename, that is the new id.
        bandGroup.setOnCheckedChangeListener(checkedListener);

        ssidText = contentView.findViewById(R.id.wlan_SSID);
        TextView shareTextView = contentView.findViewById(R.id.shareText);
        shareTextView.setOnClickListener(clickListener);
        qrImage = contentView.findViewById(R.id.qrcode);
        ImageView shareQrView = contentView.findViewById(R.id.shareView);
        shareQrView.setOnClickListener(clickListener);

        guestBandGroup = contentView.findViewById(R.id.guestband);
        guestBandGroup.setOnCheckedChangeListener(checkedListener);

        guestLayout = contentView.findViewById(R.id.stack_guest);
        guestSsidText = contentView.findViewById(R.id.guest_ssid);
        TextView guestShareTextView = contentView.findViewById(R.id.guestShareText);
        guestShareTextView.setOnClickListener(clickListener);
        guestQrImage = contentView.findViewById(R.id.guestQr);
        ImageView guestQrView = contentView.findViewById(R.id.guestShareView);
        guestQrView.setOnClickListener(clickListener);

        // Both caption rows use the same SSID title string followed by a colon.
        String ssidString = q(R.string.wizard_wireless_ssid_title2) + ":";
        ((TextView)contentView.findViewById(R.id.wlan_SSID_caption)).setText(ssidString);
        ((TextView)contentView.findViewById(R.id.guest_ssid_caption)).setText(ssidString);

        // pendingRefresh is only true in a view rebuilt by the detach and re-attach in
        // refreshRadioInfo, so only that view starts this thread.
        if (pendingRefresh) {
            new RouterTaskThread(this, 19).start();
        }
        return view;
    }
}
