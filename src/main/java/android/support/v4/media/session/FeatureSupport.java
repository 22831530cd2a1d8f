package android.support.v4.media.session;

import android.content.Context;
import android.widget.TextView;

import app.activities.BaseFragment;
import app.device.model.DeviceInfo;
import app.device.session.MessageListener;
import binders.ViewBinder;

/**
 * Members of a_2 under the names some pages call them by.
 */
public final class FeatureSupport {
    private FeatureSupport() {
    }

    /** The router reboots: countdown of seconds (a_2.A). */
    public static void showErrorMessage(int seconds, BaseFragment fragment) {
        a_2.A(seconds, fragment);
    }

    /** The router's Wi-Fi restarts: countdown of seconds (a_2.E). */
    public static void showInfoMessage(int seconds, BaseFragment fragment) {
        a_2.E(seconds, fragment);
    }

    public static void showAlertDialog(Context context, String title, String message) {
        a_2.showMessageDialog(context, title, message);
    }

    public static void showDiscardDialog(BaseFragment fragment) {
        a_2.x(fragment);
    }

    public static int validateWifiKey(String key) {
        return a_2.P(key);
    }

    /** A mesh kit, where the Wi-Fi schedule row is left out (a_2.l). */
    public static boolean isFeatureRestricted(DeviceInfo device, boolean includeNodes) {
        return a_2.l(device, includeNodes);
    }

    /** Wi-Fi schedules (a_2.k0). */
    public static boolean showsNextArrows() {
        return a_2.k0();
    }

    /** Remote mode, where notices are not shown (a_2.o). */
    public static boolean isMessageSuppressed() {
        return a_2.o();
    }

    public static void setTextLinks(TextView view, MessageListener[] listeners) {
        a_2.I(view, listeners);
    }

    public static void showLayoutDialog(Context context, int layoutResId, ViewBinder binder) {
        a_2.B0(context, layoutResId, binder);
    }
}
