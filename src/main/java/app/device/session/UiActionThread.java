/*
 * Runs one short blocking action off the UI thread for a list or screen item chosen by mode, with
 * position naming the item. Depending on mode it builds a view intent for a stored router's
 * address, toggles blocking for a client, checks internet reachability or posts an update for a
 * rule list, and reports through runnables posted to the UI thread.
 */
package app.device.session;

import app.activities.BaseFragment;
import app.api.HnapClient;
import app.presenters.ClickHandler;
import app.router.ui.ClientListFragment2;
import app.router.ui.FirmwareTaskRunnable;
import app.router.ui.InternetStatusFragment;
import app.router.ui.ItemActionHandler;
import app.router.ui.UiUpdateRunnable;
import app.router.ui.UiUpdateTask;
import app.router.ui.VlanRuleListFragment;
import app.signin2.AppHelper;

import android.content.Intent;
import android.net.Uri;

import com.drarano.router.hnap.data.ClientBlockingInfo;
import com.drarano.router.hnap.data.ClientInfo;

import org.xmlpull.v1.XmlPullParserException;

public final class UiActionThread extends Thread {
    public final int mode;
    public final Object payload;
    public final int position;

    /**
     * The payload type must match the mode: BaseFragment for 0, AppHelper for 1, ItemActionHandler
     * for 2, app.dialogs.ClickHandler for 3, and ClickHandler for any other value.
     */
    public UiActionThread(int position, int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
        this.position = position;
    }

    /**
     * Fixes mode 0, where position indexes RouterStore.routerList.
     */
    public UiActionThread(int position, BaseFragment baseFragment) {
        this.mode = 0;
        this.position = position;
        this.payload = baseFragment;
    }

    @Override
    public final void run() {
        int position = this.position;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://" + RouterStore.routerList.get(position).ipAddress));
                BaseFragment baseFragment = (BaseFragment) payload;
                baseFragment.U(intent);
                baseFragment.openPage("MainHome");
                return;
            case 1:
                AppHelper appHelper = (AppHelper) payload;
                try {
                    // The checked filter button decides which online list position indexes: the
                    // wireless list when the checked id equals the constant, the wired list for
                    // any other id.
                    int checkedRadioButtonId = ((ClientListFragment2)appHelper.target).filterGroup.getCheckedRadioButtonId();
                    ClientListFragment2 listFragment = (ClientListFragment2) appHelper.target;
                    String Mac = checkedRadioButtonId == 2131296574 ? ((ClientInfo) listFragment.wirelessOnline.get(position)).MacAddress : ((ClientInfo) listFragment.wiredOnline.get(position)).MacAddress;
                    // The reply is parsed so that a malformed answer raises XmlPullParserException.
                    new ClientBlockingInfo(HnapClient.sendAction("ClientBlockingToggle", new ClientBlockingInfo(Mac)));
                    listFragment.reloadClients();
                    return;
                } catch (Throwable th) {
                    // Only a parse failure reaches the user, as UI code 3; other errors, such as a
                    // position outside the list, end the job silently.
                    if (th instanceof XmlPullParserException) {
                        ((ClientListFragment2) appHelper.target).j().runOnUiThread(new UiUpdateTask(this, 3));
                        return;
                    }
                    return;
                }
            case 2:
                // Mode 2 does the same toggle over the full wireless and wired lists instead of
                // the online ones, reporting parse failures as UI code 4.
                ItemActionHandler itemHandler= (ItemActionHandler) payload;
                try {
                    int checkedRadioButtonId2 = ((ClientListFragment2)itemHandler.target).filterGroup.getCheckedRadioButtonId();
                    ClientListFragment2 listFragment2 = (ClientListFragment2) itemHandler.target;
                    String Mac2 = checkedRadioButtonId2 == 2131296574 ? ((ClientInfo) listFragment2.wirelessAll.get(position)).MacAddress : ((ClientInfo) listFragment2.wiredAll.get(position)).MacAddress;
                    new ClientBlockingInfo(HnapClient.sendAction("ClientBlockingToggle", new ClientBlockingInfo(Mac2)));
                    listFragment2.reloadClients();
                    return;
                } catch (Throwable th2) {
                    if (th2 instanceof XmlPullParserException) {
                        ((ClientListFragment2) itemHandler.target).j().runOnUiThread(new UiUpdateTask(this, 4));
                        return;
                    }
                    return;
                }
            case 3:
                app.dialogs.ClickHandler dashClickHandler= (app.dialogs.ClickHandler) payload;
                // Mode 3 posts code 0 when the internet is reachable, 1 when it is not, and 2 if
                // the check throws.
                InternetStatusFragment internetStatusFragment = (InternetStatusFragment) dashClickHandler.target;
                try {
                    if (RouterStore.isInternetReachable()) {
                        internetStatusFragment.j().runOnUiThread(new FirmwareTaskRunnable(this, 0));
                        return;
                    } else {
                       internetStatusFragment.j().runOnUiThread(new FirmwareTaskRunnable(this, 1));
                        return;
                    }
                } catch (Throwable th3) {
                    internetStatusFragment.j().runOnUiThread(new FirmwareTaskRunnable(this, 2));
                    return;
                }
            default:
                // Any other mode posts the position to the rule list's UI thread, skipping it when
                // j() gives null.
                VlanRuleListFragment vlanRuleListFragment= (VlanRuleListFragment) ((ClickHandler) payload).target;
                if (vlanRuleListFragment.j() != null) {
                    vlanRuleListFragment.j().runOnUiThread(new UiUpdateRunnable(position, 1, this));
                    return;
                }
        }
    }
}
