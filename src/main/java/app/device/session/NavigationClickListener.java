/*
 * Dialog action callback whose index selects what happens to a BaseFragment: start a
 * BackgroundTaskThread with the dialog (0), leave the page (1), leave unless on the home or
 * internet status page (2), clear settingsChanging and open MainHome (3), or, for other indexes,
 * only the internet status handling.
 */
package app.device.session;

import app.router.ui.InternetStatusFragment;
import app.router.ui.RouterHomeFragment;

import android.support.v4.media.session.a_2;
import android.view.View;

import app.activities.BaseFragment;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

public final class NavigationClickListener implements DialogActionListener {
    public final int index;
    public final BaseFragment fragment;

    public NavigationClickListener(int i, BaseFragment fragment) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onAction(SingleInstanceDialog singleInstanceDialog, View view) {
        switch (this.index) {
            case 0:
                new BackgroundTaskThread(this.fragment, 0, singleInstanceDialog).start();
                return;

            case 1:
                this.fragment.exitPage();
                return;
            case 2:
                BaseFragment current = this.fragment;
                // Router home and internet status pages stay open; other kinds exit, and only an
                // InternetStatusFragment is then passed to a_2.H.
                if (!(current instanceof RouterHomeFragment) && !(current instanceof InternetStatusFragment)) {
                    current.exitPage();
                }
                if (current instanceof InternetStatusFragment) {
                    a_2.H(current);
                    return;
                }
                return;
            case 3:
                // Any Throwable from clearing the flag or opening MainHome is swallowed, so the
                // action ends quietly if navigation fails.
                try {
                    a_2.settingsChanging = false;
                    this.fragment.openPage("MainHome");
                    return;
                } catch (Throwable th) {
                    return;
                }
            // Same as the second half of case 2: nothing happens unless the fragment is an
            // InternetStatusFragment.
            default:
                current = this.fragment;
                if (current instanceof InternetStatusFragment) {
                    a_2.H(current);
                    return;
                }
                return;
        }
    }

}
