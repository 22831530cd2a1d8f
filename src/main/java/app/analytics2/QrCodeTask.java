package app.analytics2;

import android.widget.ImageView;

import app.router.ui.TaskRunnable;
import app.router.ui.WLanSettingsFragment;

import com.drarano.router.hnap.data.WLanRadioSecurity;
import com.drarano.router.hnap.data.WLanRadioSettings;

/**
 * Posted on the Wi-Fi page's QR image view once it is laid out. Kind 4 encodes the band's SSID
 * and key on a new thread (TaskRunnable 0), which hands the bitmap back to imageView.
 */
public final class QrCodeTask implements Runnable {

    public final WLanSettingsFragment fragment;
    public final WLanRadioSettings radioSettings;
    public final WLanRadioSecurity radioSecurity;
    public final ImageView imageView;
    public final int kind;

    public QrCodeTask(WLanSettingsFragment fragment, WLanRadioSettings radioSettings, WLanRadioSecurity radioSecurity, ImageView imageView, int kind) {
        this.fragment = fragment;
        this.radioSettings = radioSettings;
        this.radioSecurity = radioSecurity;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                new Thread(new TaskRunnable(this, 0)).start();
                return;
            default:
                return;
        }
    }
}
