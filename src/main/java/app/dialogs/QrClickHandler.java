/*
 * Click listener on the QR capture screen. Its only constructor fixes mode 0, so every click
 * requests the permissions held in data from the capture activity, and the default branch is not
 * reached through that constructor.
 */
package app.dialogs;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.solsalix.unify.activity.QRCodeCaptureActivity;

/**
 * Mode 0 asks for the given permissions with request code 2.
 */
public final class QrClickHandler implements View.OnClickListener
    {
        public final int mode;
        public final Object data;
        public final Object target;

        public QrClickHandler(QRCodeCaptureActivity target, String[] arg2) {
            this.mode = 0;
            this.target = target;
            this.data = arg2;
        }

        @Override
        public final void onClick(View view) {
            switch (this.mode) {
                case 0: {
                    String[] permissions = (String[])this.data;
                    // data must be a String array or the cast fails. The outcome arrives in the
                    // capture activity's onRequestPermissionsResult.
                    ActivityCompat.requestPermissions((QRCodeCaptureActivity)this.target, permissions,2);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
