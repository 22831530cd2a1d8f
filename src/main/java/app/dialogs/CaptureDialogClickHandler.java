/*
 * Dialog button handler for the QR capture screen that picks one of two actions by the mode fixed
 * at construction. The activity is reached through the TaskRunnable's target field, which must
 * hold a QRCodeCaptureActivity or the cast fails when the button is pressed.
 */
package app.dialogs;

import android.view.View;

import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;
import app.presenters.TaskRunnable;

import com.solsalix.unify.activity.QRCodeCaptureActivity;

public final class CaptureDialogClickHandler implements DialogActionListener
    {
        public final int mode;
        public final TaskRunnable host;

        public CaptureDialogClickHandler(TaskRunnable target, int kind) {
            this.mode = kind;
            this.host = target;
        }

        @Override
        public final void onAction(SingleInstanceDialog arg2, View arg3) {
            // Mode 0 only pauses the camera and leaves the screen open. Any other mode reports
            // result code 1 to the caller and closes the capture activity.
            switch (this.mode) {
                case 0: {
                    QRCodeCaptureActivity.setCameraPaused((QRCodeCaptureActivity)this.host.target, true);
                    break;
                }
                default: {
                    QRCodeCaptureActivity activity = (QRCodeCaptureActivity)this.host.target;
                    activity.setResult(1);
                    activity.finish();
                    break;
                }
            }
        }
    }
