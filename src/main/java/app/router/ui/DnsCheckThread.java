/*
 * Runs on its own thread against the owning RouterHomeFragment, chosen by mode: mode 0 picks the
 * next screen from the owner's cached wanSettings, and any other mode refreshes that field from
 * HnapClient and updates the security icon. Both branches end with the owner's scheduleUpdate.
 */
package app.router.ui;

import app.api.HnapClient;
import app.setup2.Ipv6AutoDetectFragment;
import app.setup2.OpenDnsFragment;

import com.drarano.router.hnap.data.WanSettings;

import app.activities.BaseFragment;
import com.solsalix.unify.R;

public final class DnsCheckThread extends Thread {

    public final int mode;
    public final RouterHomeFragment owner;

	public DnsCheckThread(RouterHomeFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public void run() {
    	BaseFragment fragment = null;

        // Mode 0 only reads wanSettings and never fetches it. If no other-mode run has stored
        // settings first, the field is null and mode 0 takes the else branch to OpenDnsFragment.
        switch (mode) {
            case 0:
                RouterHomeFragment actionFragment = owner;
                try {
                    WanSettings wanSettings = actionFragment.wanSettings;
                    // A null wanSettings is checked, but a null ConfigDNS or Primary throws and is
                    // caught below, skipping navigation.
                    if (wanSettings != null && wanSettings.ConfigDNS.Primary.equals("208.67.222.222")) {
                        fragment = new Ipv6AutoDetectFragment();
                        actionFragment.navigateDelayed(fragment, "OpenDNS", R.animator.push_bottom_in, R.animator.push_bottom_out, R.animator.pop_top_in, R.animator.pop_top_out);
                        fragment.listener = actionFragment;
                    } else {
                        fragment = new OpenDnsFragment();
                        actionFragment.navigateDelayed(fragment, "Notice", R.animator.push_bottom_in, R.animator.push_bottom_out, R.animator.pop_top_in, R.animator.pop_top_out);
                        fragment.listener = actionFragment;
                    }
                } catch (Throwable exc) {
                    exc.printStackTrace();
                }
                // Runs after the try, so the owner is updated even when navigation threw.
                actionFragment.scheduleUpdate();
                break;
            default:
                RouterHomeFragment actionFragment2 = owner;
                try {
                    actionFragment2.wanSettings = HnapClient.getWanSettings();
                    RouterHomeFragment.updateSecurityIcon(actionFragment2);
                } catch (Throwable exc2) {
                    exc2.printStackTrace();
                }
                actionFragment2.scheduleUpdate();
                break;
        }
    }
}
