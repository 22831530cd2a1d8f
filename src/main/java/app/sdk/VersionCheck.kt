package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions

import java.util.Locale

object VersionCheck {

    /**
     * Returns true if the current version of the Android OS is Android 13 or newer,
     * including a pre-release build whose codename is at least Tiramisu.
     */
    fun isAtLeastTiramisu(): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        // Below API 33, only an API 32 pre-release build can qualify; any level at or above 33
        // returns true.
        if (sdkInt < 33) {
            if (sdkInt >= 32) {
                val codename = Build.VERSION.CODENAME
                if ("REL" != codename) {
                    // Codenames are compared as uppercase strings in the root locale, so any
                    // codename sorting at or after "TIRAMISU" counts.
                    if (codename.uppercase(Locale.ROOT) >= "Tiramisu".uppercase(Locale.ROOT)) {
                        return true
                    }
                }
            }
            return false
        }
        return true
    }

    /**
     * Extension versions are queried only on API 30 and up, where SdkExtensions exists; the
     * results are discarded.
     */
    init {
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R)
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S)
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.TIRAMISU)
            SdkExtensions.getExtensionVersion(1000000)
        }
    }
}
