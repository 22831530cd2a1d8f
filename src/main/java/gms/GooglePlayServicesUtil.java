/*
 * Static checks on the com.google.android.gms package: whether its signature is accepted, whether
 * the availability check passes for a minimum version, and whether it is being installed or is
 * enabled. The signature result is computed once and cached in static fields, and
 * throwIfUnavailable turns a failed availability check into one of two exceptions.
 */
package gms;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import wrappers.PackageLookup;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GooglePlayServicesUtil {

    public static final int SUCCESS = 0;
    public static final AtomicBoolean checkedFlag = new AtomicBoolean();
    public static final AtomicBoolean warnedFlag = new AtomicBoolean();
    /**
     * Cached signature result; gmsValidChecked records that the check ran, even when the lookup
     * failed.
     */
    public static boolean gmsValid;
    public static boolean gmsValidChecked;


    public static boolean isGmsValid(Context context) {
        if (!gmsValidChecked) {
            try {
                PackageInfo e = PackageLookup.forContext(context).getPackageInfo(64, "com.google.android.gms");
                SignatureChecker.initialize(context);
                // Valid only when the package was found, does not match in SignatureChecker's
                // false mode and does match in its true mode.
                gmsValid = e != null &&
                        !SignatureChecker.matchesKnownSignature(e, false) &&
                        SignatureChecker.matchesKnownSignature(e, true);
            } catch (PackageManager.NameNotFoundException var3) {
            } finally {
                // Set in finally so a missing package is not looked up again; gmsValid then stays
                // false.
                gmsValidChecked = true;
            }
        }
        // Non-user builds such as userdebug or eng always pass, whatever the signature result.
        return gmsValid || !"user".equals(Build.TYPE);
    }

    public static void throwIfUnavailable(Context context, int minVersion) throws ErrorCodeException, ResolvableException {
        ApiAvailability instance = ApiAvailability.instance;
        int availabilityResult = instance.checkAvailability(context, minVersion);
        if (availabilityResult != SUCCESS) {
            // A non-null intent is carried in ResolvableException with the code; without one only
            // the code is thrown in ErrorCodeException.
            Intent errorIntent = instance.getErrorIntent(availabilityResult, context, "e");
            Log.e("GooglePlayServicesUtil", "GooglePlayServices not available due to error " + availabilityResult);
            if (errorIntent != null) {
                throw new ResolvableException(errorIntent, availabilityResult);
            } else {
                throw new ErrorCodeException(availabilityResult);
            }
        }
    }

    public static boolean isGmsInstallingOrEnabled(Context c) {
        PackageInstaller pi;
        List<PackageInstaller.SessionInfo> sessions;
        try {
            pi = c.getPackageManager().getPackageInstaller();
            sessions = pi.getAllSessions();
        } catch (Exception e) {
            // Any failure reading install sessions returns false without asking the package
            // manager.
            return false;
        }

        // check for a Google Play services install session
        for (PackageInstaller.SessionInfo i : sessions) {
            // Any install session for the package returns true before its installed state is
            // checked.
            if ("com.google.android.gms".equals(i.getAppPackageName())) {
                return true;
            }
        }

        // check android package manager
        PackageManager pm = c.getPackageManager();
        try {
            // GET_UNINSTALLED_PACKAGES also finds the package when it was uninstalled with its
            // data kept; the enabled flag then decides.
            ApplicationInfo ai = pm.getApplicationInfo("com.google.android.gms",
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return ai.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
