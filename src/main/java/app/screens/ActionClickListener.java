/*
 * Handles an action from a SingleInstanceDialog on the QR scan screen, chosen by kind. Kind 0
 * moves on to the category picker. Any other kind opens the system application-details settings
 * page for the package name taken from j() and marks a scan as pending. Both branches reach the
 * QrScanFragment through the owner field of the wrapped ViewClickListener2, so that field must
 * hold a QrScanFragment.
 */
package app.screens;

import app.router.ui.ViewClickListener2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

public final class ActionClickListener implements DialogActionListener {
    public final int kind;
    public final ViewClickListener2 owner;

    public ActionClickListener(ViewClickListener2 viewClickListener2, int i) {
        this.kind = i;
        this.owner = viewClickListener2;
    }

    @Override // app.solbelor.DialogActionListener
    public final void onAction(SingleInstanceDialog singleInstanceDialog, View view) {
        switch (this.kind) {
            case 0:
                ViewClickListener2 viewClickListener2 = this.owner;
                viewClickListener2.getClass();
                CategoryPickerFragment categoryPickerFragment = new CategoryPickerFragment();
                ((QrScanFragment) viewClickListener2.owner).navigateDelayed(categoryPickerFragment, "SelectCategory", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            default:
                ViewClickListener2 viewClickListener22 = this.owner;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                QrScanFragment qrScanFragment = (QrScanFragment) viewClickListener22.owner;
                intent.setData(Uri.fromParts("package", qrScanFragment.j().getPackageName(), null));
                qrScanFragment.j().startActivity(intent);
                // QrScanFragment.onResume reads this flag and starts the scanner once the user
                // comes back with camera permission granted.
                qrScanFragment.scanPending = true;
                return;
        }
    }
}
