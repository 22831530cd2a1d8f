package app.account;

import android.view.View;

import app.device.session.RouterStore;
import app.parental.schedule.DeviceListFragment2;
import app.parental.schedule.NameInputFragment;
import app.parental.schedule.ParentalScheduleFragment;
import app.router.ui.BlockedDomainsFragment;
import app.router.ui.RuleListFragment;
import app.setup2.Ipv6AutoDetectFragment;
import app.setup2.WorkerThread;
import app.solbelor.DialogActionListener;
import app.solbelor.DialogBuilder;
import app.solbelor.SingleInstanceDialog;

import com.drarano.router.hnap.data.ParentalProfile;
import com.solsalix.unify.R;

import com.solsalix.unify.fragment.view.SideMenu;

import java.util.ArrayList;

/**
 * As a dialog action, every type, including unknown ones, just dismisses the dialog. As a view
 * click listener, type picks the screen held in target.
 */
public final class FaqItemClickListener implements DialogActionListener, View.OnClickListener {
    public final int type;
    public final Object target;

    public FaqItemClickListener(int type) {
        this.type = type;
        this.target = null;
    }

    public FaqItemClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 1: {
                // Submit of a new profile's name. A name that a profile already has is refused;
                // otherwise a new profile is started under it and the next step opens.
                NameInputFragment fragment = (NameInputFragment) this.target;
                fragment.text = fragment.nameInput.getText().toString().trim();
                if (fragment.text.isEmpty()) {
                    return;
                }
                if (fragment.names != null) {
                    for (ParentalProfile existing : (ArrayList<ParentalProfile>) fragment.names) {
                        if (fragment.text.equals(existing.Name)) {
                            DialogBuilder dialog = new DialogBuilder();
                            dialog.iconResId = R.string.same_name_profile;
                            dialog.themeResId = 2131689556;
                            dialog.show(fragment.j());
                            return;
                        }
                    }
                }
                ParentalProfile profile = new ParentalProfile();
                profile.Name = fragment.text;
                RouterStore.parentalProfile = profile;
                if (fragment.busy) {
                    // Opened from a client's page: that client is the profile's device, so the
                    // device list is skipped.
                    profile.Devices.add(RouterStore.clientInfo.MacAddress);
                    fragment.navigateDelayed(new ParentalScheduleFragment(), "AdvancedAddParentalControlScheduleOption", 2130772004, 2130772005, 2130772002, 2130772003);
                } else {
                    fragment.navigateDelayed(new DeviceListFragment2(), "AdvancedAddParentalControlDevices", 2130772004, 2130772005, 2130772002, 2130772003);
                }
                return;
            }
            case 4: {
                // A domain of another profile on the pick page: its tick is turned over.
                RuleListFragment fragment = (RuleListFragment) this.target;
                int position = fragment.recyclerView.getChildAdapterPosition(view);
                fragment.adapter.setChecked(position, !fragment.adapter.isChecked(position));
                fragment.adapter.notifyDataSetChanged();
                return;
            }
            case 5: {
                // A blocked domain's row in edit mode: its tick is turned over.
                BlockedDomainsFragment fragment = (BlockedDomainsFragment) this.target;
                int position = fragment.domainList.getChildAdapterPosition(view);
                fragment.domainAdapter.setChecked(position, !fragment.domainAdapter.isChecked(position));
                fragment.domainAdapter.notifyDataSetChanged();
                return;
            }
            case 6: {
                // The IPv6 page's button: the DNS service is turned off on a worker thread.
                Ipv6AutoDetectFragment fragment = (Ipv6AutoDetectFragment) this.target;
                new WorkerThread(fragment, 2).start();
                fragment.postMessage("");
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onAction(SingleInstanceDialog d, View view) {
        switch (type) {
            case 0:
                d.dismiss();
                return;
            case 1:
                d.dismiss();
                return;
            case 2:
                d.dismiss();
                return;
            case 3: {
                // The flag is read but not used.
                int flag = SideMenu.DEFAULT_MODE;
                d.dismiss();
                return;
            }
            case 4:
                d.dismiss();
                return;
            default:
                d.dismiss();
                return;
        }
    }
}
