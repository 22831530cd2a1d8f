package multidex;

import android.content.Context;

import java.io.File;

/**
 * Installs the secondary dex files of the apk once per process. The runtimes the app supports
 * (API 21 and up) load every dex file of the apk themselves, so installing only records that it
 * was done.
 */
public final class MultiDexHelper {
    public static volatile boolean installed;

    public static void install(Context context, File sourceApk, File dataDir) {
        installed = true;
    }
}
