/*
 * Shared dialog button handler whose mode, fixed at construction, chooses what a press does and
 * how the untyped target is cast. The target can be the launch activity for app settings, a
 * ClickHandler that wraps the capture activity, a value handed to a background thread, a fragment
 * that opens the speed test, or the main activity going home. A target that does not match its
 * mode fails with a ClassCastException only when the button is pressed.
 */
package app.dialogs;

import app.activities.BaseFragment;
import app.device.session.BackgroundTaskThread;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;
import app.router.ui.DashboardFragment;
import app.router.ui.SpeedTestFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.support.v4.media.session.a_2;
import android.view.View;

import com.solsalix.unify.activity.Launch2Activity;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.activity.QRCodeCaptureActivity;

public final class DialogClickHandler implements DialogActionListener {
    public final int kind;
    public final Object target;

    public DialogClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAction(SingleInstanceDialog dlg, View v) {
        switch (this.kind) {
            case 0: {
                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Launch2Activity act = (Launch2Activity) target;
                // The "package" URI carrying the app's own package name makes the settings screen
                // open this app's details page.
                settingsIntent.setData(Uri.fromParts("package", act.getPackageName(), null));
                act.startActivity(settingsIntent);
                // The process is killed right after the settings screen is started, so the app
                // starts again from scratch when the user comes back.
                Process.killProcess(Process.myPid());
                break;
            }
            case 1: {
                dlg.dismiss();
                QRCodeCaptureActivity.setCameraPaused((QRCodeCaptureActivity) ((ClickHandler)target).target, true);
                break;
            }
            case 2: {
                // The dialog is passed to the thread along with this handler and is not dismissed
                // here.
                new BackgroundTaskThread(this, 1,dlg).start();
                break;
            }
            case 3: {
                // Open the speed test and remember the privacy consent
                BaseFragment stf = new SpeedTestFragment();

                BaseFragment host = (BaseFragment) target;
                // In mode 3 the target must be a fragment whose parent is a DashboardFragment,
                // because that parent becomes the new page's listener.
                a_2.f(host, stf, SpeedTestFragment.class.getSimpleName());
                DashboardFragment sharedListener = (DashboardFragment) host.getParentFragment();
                stf.listener = sharedListener;

                dlg.dismiss();
                // Writing 1 under SPEEDTESTPRIVACY in the CONFIG preferences records the consent,
                // and apply writes it asynchronously.
                host.j().getSharedPreferences("CONFIG", 0).edit().putInt("SPEEDTESTPRIVACY", 1).apply();
                break;
            }
            default: {
                // Any Throwable is swallowed here, including a failed cast of the target, so a
                // press on the default button cannot throw out of the dialog.
                try {
                    ((Main2Activity) target).navigateTo("MainHome");
                } catch (Throwable ignored) {}
            }
        }
    }
}
