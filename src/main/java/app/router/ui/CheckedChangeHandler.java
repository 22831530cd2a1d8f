/*
 * One radio-group listener shared by several screens, where kind decides how target is cast and
 * what a new selection does. Kind 0 refreshes the lists of a ClientListFragment2 on any change.
 * Kind 1 turns the pager of a DashboardFragment, and kind 2 fills the SSID and QR views of a
 * WLanSettingsFragment for the chosen band. Any other kind moves a SliderBar. target must have the
 * type its kind expects, or the cast throws ClassCastException.
 */
package app.router.ui;

import android.widget.RadioGroup;

import com.drarano.router.hnap.data.Device;
import app.device.session.RouterStore;
import com.solsalix.unify.fragment.view.sliderbar.SliderBar;

public final class CheckedChangeHandler implements RadioGroup.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public CheckedChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (kind) {
            case 0:
                // checkedId is ignored, so every change in the group triggers a refresh.
                ClientListFragment2 fragmentClientList2 = (ClientListFragment2) target;
                fragmentClientList2.refreshLists();
                return;
            case 1:
                DashboardFragment dashboardFragment = (DashboardFragment) target;
                // The four ids map in order to pager pages 0 to 3; for example, the third id
                // selects page 2. An unrecognised id leaves the pager where it is.
                if (checkedId == 2131297330) {
                    dashboardFragment.viewPager.setCurrentItem(0);
                    return;
                } else if (checkedId == 2131297331) {
                    dashboardFragment.viewPager.setCurrentItem(1);
                    return;
                } else if (checkedId == 2131297332) {
                    dashboardFragment.viewPager.setCurrentItem(2);
                    return;
                } else if (checkedId == 2131297333) {
                    dashboardFragment.viewPager.setCurrentItem(3);
                    return;
                } else {
                    return;
                }
            case 2:
                // The device is fetched from RouterStore on each change instead of being held by
                // the handler.
                Device device = RouterStore.getDevice();
                WLanSettingsFragment wLanSettingsFragment = (WLanSettingsFragment) target;
                // The chosen id is stored before showRadioInfo runs, so the fragment keeps the
                // last band picked in each group. An id outside these six leaves both fields
                // unchanged.
                switch (checkedId) {
                    // The first three ids are the guest bands and record selectedGuestBand; the next
                    // three are the main bands and record selectedBand, each filling its own pair of
                    // views.
                    case 2131296350:
                        wLanSettingsFragment.selectedGuestBand = checkedId;
                        wLanSettingsFragment.showRadioInfo(device.wLanRadioSettings_guest, device.wLanRadioSecurity_guest, wLanSettingsFragment.guestQrImage, wLanSettingsFragment.guestSsidText);
                        return;
                    case 2131296351:
                        wLanSettingsFragment.selectedGuestBand = checkedId;
                        wLanSettingsFragment.showRadioInfo(device.wLanRadioSettings_guest_5g, device.wLanRadioSecurity_guest_5g, wLanSettingsFragment.guestQrImage, wLanSettingsFragment.guestSsidText);
                        return;
                    case 2131296352:
                        wLanSettingsFragment.selectedGuestBand = checkedId;
                        wLanSettingsFragment.showRadioInfo(device.wLanRadioSettings_guest_5_2g, device.wLanRadioSecurity_guest_5_2g, wLanSettingsFragment.guestQrImage, wLanSettingsFragment.guestSsidText);
                        return;
                    case 2131296568:
                        wLanSettingsFragment.selectedBand = checkedId;
                        wLanSettingsFragment.showRadioInfo(device.wLanRadioSettings24G, device.wLanRadioSecurity24G, wLanSettingsFragment.qrImage, wLanSettingsFragment.ssidText);
                        return;
                    case 2131296569:
                        wLanSettingsFragment.selectedBand = checkedId;
                        wLanSettingsFragment.showRadioInfo(device.wLanRadioSettings5G, device.wLanRadioSecurity5G, wLanSettingsFragment.qrImage, wLanSettingsFragment.ssidText);
                        return;
                    case 2131296570:
                        wLanSettingsFragment.selectedBand = checkedId;
                        wLanSettingsFragment.showRadioInfo(device.wLanRadioSettings5_2G, device.wLanRadioSecurity5_2G, wLanSettingsFragment.qrImage, wLanSettingsFragment.ssidText);
                        return;
                    default:
                        return;
                }
            default:
                // Kind values other than 0, 1 and 2 all land here, so target is treated as a
                // SliderBar for any of them.
                SliderBar sliderBar = (SliderBar) target;
                // Only two ids are recognised, giving slider positions 0 and 1; others are
                // ignored.
                if (checkedId == 2131297327) {
                    sliderBar.setSelectedPosition(0);
                    return;
                } else if (checkedId == 2131297328) {
                    sliderBar.setSelectedPosition(1);
                    return;
                } else {
                    return;
                }
        }
    }
}
