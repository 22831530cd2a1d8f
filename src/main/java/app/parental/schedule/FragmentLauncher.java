/*
 * Runnable that opens one of two screens on a DeviceListFragment2 via navigateDelayed: mode 0
 * opens ParentalScheduleFragment, any other mode opens ConnectedDevicesFragment, each under its
 * own tag string.
 */
package app.parental.schedule;

public final class FragmentLauncher implements Runnable {

    public final int mode;
    public final DeviceListFragment2 fragment;

    public FragmentLauncher(final DeviceListFragment2 deviceListFragment2, final int mode) {
        this.mode = mode;
        this.fragment = deviceListFragment2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Both branches pass the same four resource ids in the same order; only the
                // fragment and tag differ.
                this.fragment.navigateDelayed(
                    new ParentalScheduleFragment(),
                    "AdvancedAddParentalControlScheduleOption",
                    2130772004,
                    2130772005,
                    2130772002,
                    2130772003
                );
                return;
            default:
                this.fragment.navigateDelayed(
                    new ConnectedDevicesFragment(),
                    "AdvancedAddParentalControlDevicesVirtualMAC",
                    2130772004,
                    2130772005,
                    2130772002,
                    2130772003
                );
        }
    }
}
