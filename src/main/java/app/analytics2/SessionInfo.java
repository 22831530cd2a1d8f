package app.analytics2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.solsalix.unify.activity.KomfyApplication;

/**
 * The running app session as the About page reports it. current is this process's session; its
 * version is the installed package's version name, read once when the class is first used.
 */
public final class SessionInfo {
    public static final SessionInfo current = new SessionInfo(KomfyApplication.appContext);

    public final String version;

    public SessionInfo(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.version = versionName;
    }
}
