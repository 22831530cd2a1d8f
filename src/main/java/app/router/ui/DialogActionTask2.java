/*
 * Runnable for a SettingsTask whose target is a ClientListFragment2. Index 0 refreshes the lists
 * before hiding the loading indicator. Any other index hides the indicator and then passes the
 * results of l() and of q() for a fixed resource to a_2.showMessageDialog.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

import app.dialogs.SettingsTask;

public final class DialogActionTask2 implements Runnable {
    public final SettingsTask owner;
    public final int index;

    public DialogActionTask2(SettingsTask owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                SettingsTask settings = owner;
                ((ClientListFragment2) settings.target).refreshLists();
                ((ClientListFragment2) settings.target).hideLoading();
                return;
            default:
                ClientListFragment2 fragmentClientList2 = (ClientListFragment2) owner.target;
                fragmentClientList2.hideLoading();
                a_2.showMessageDialog(fragmentClientList2.l(), null, fragmentClientList2.q(2131689826));
                return;
        }
    }
}
