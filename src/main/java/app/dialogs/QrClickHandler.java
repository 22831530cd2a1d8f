package app.dialogs;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.solsalix.unify.activity.QRCodeCaptureActivity;

import support.ClickListenerWrapper;

/**
 * Mode 0 asks for the given permissions with request code 2. Mode 1 calls the wrapped listener
 * first and then dismisses through the wrapper.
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

        public QrClickHandler(ClickListenerWrapper arg2, View.OnClickListener arg3) {
            this.mode = 1;
            this.data = arg2;
            this.target = arg3;
        }

        @Override
        public final void onClick(View view) {
            switch (this.mode) {
                case 0: {
                    String[] permissions = (String[])this.data;
                    ActivityCompat.requestPermissions((QRCodeCaptureActivity)this.target, permissions,2);
                    break;
                }
                default: {
                    ((View.OnClickListener)this.target).onClick(view);
                    ((ClickListenerWrapper)this.data).dispatchDismiss(1);
                    break;
                }
            }
        }
    }
