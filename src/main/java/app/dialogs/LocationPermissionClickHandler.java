/*
 * Dialog button handler for location access on the main activity. Mode 0 asks the system for fine
 * location permission, and any other mode leaves by navigating to the "Main" page.
 */
package app.dialogs;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

import com.solsalix.unify.activity.Main2Activity;

public final class LocationPermissionClickHandler implements DialogActionListener {
        public final int mode;
        public final Main2Activity activity;

        public LocationPermissionClickHandler(Main2Activity target, int kind) {
            this.mode = kind;
            this.activity = target;
        }

        @Override
        public void onAction(SingleInstanceDialog dlg, View btn) {
            Main2Activity self = this.activity;
            switch (this.mode) {
                case 0: {
                    // The user's answer arrives in the activity's onRequestPermissionsResult with
                    // request code 99.
                    ActivityCompat.requestPermissions(self,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            99);
                    break;
                }
                default: {
                    // Any failure while navigating is ignored, and the dialog is left as it is.
                    try {
                        self.navigateTo("Main");
                    } catch (Throwable ignored) {
                    }
                    break;
                }
            }
        }
    }
