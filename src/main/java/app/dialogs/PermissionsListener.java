/*
 * Dexter listener for the launch activity's multi-permission request. A full grant, or a denial of
 * only the notification permission, continues to the location settings check. Any other outcome,
 * and any request to show a rationale, opens the activity's rationale dialog.
 */
package app.dialogs;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.solsalix.unify.activity.Launch2Activity;

import java.util.List;

public final class PermissionsListener implements MultiplePermissionsListener
    {
        public final Launch2Activity activity;

        public PermissionsListener(Launch2Activity target) {
            this.activity = target;
        }

        @Override
        public final void onPermissionRationaleShouldBeShown(List arg2, PermissionToken arg3) {
            Launch2Activity.showRationaleDialog(this.activity);
        }

        @Override
        public final void onPermissionsChecked(MultiplePermissionsReport report) {
            boolean ok = report.areAllPermissionsGranted();
            Launch2Activity self = this.activity;
            if (ok) {
                self.checkLocationSettings();
            } else if (report.getDeniedPermissionResponses().size() == 1 &&
                       ((PermissionDeniedResponse) report.getDeniedPermissionResponses().get(0))
                               .getPermissionName().equals("android.permission.POST_NOTIFICATIONS")) {
                self.checkLocationSettings();
            } else {
                Launch2Activity.showRationaleDialog(self);
            }
        }
    }
