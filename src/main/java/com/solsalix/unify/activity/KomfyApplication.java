/*
 * Prepares the process before any activity runs. attachBaseContext installs multidex support once,
 * using the APK path and the data directory from the application info. onCreate stores the
 * application context in a static field, initializes Firebase, starts a site redirect task and
 * registers two high-importance notification channels.
 */
package com.solsalix.unify.activity;

import app.openapi.OpenApiConstants;
import app.openapi.SiteRedirectTask;

import app.signin2.AppHelper;

import gms.Feature;

import multidex.MultiDexHelper;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import gmsclient.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KomfyApplication extends Application {
    /**
     * Set in onCreate, so any code that reads it before that call sees null.
     */
    public static Context appContext;

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);

        // The helper's installed flag stops the install from running again once it is done.
        if (!MultiDexHelper.installed) {
            try {
                ApplicationInfo apkInfo;

                // A runtime failure while fetching the application info is swallowed and only
                // skips installation, so startup does not fail at this step.
                try {
                    apkInfo = this.getApplicationInfo();
                } catch (RuntimeException exception) {
                    apkInfo = null;
                }

                if (apkInfo != null) {
                    MultiDexHelper.install(this, new File(apkInfo.sourceDir), new File(apkInfo.dataDir));
                }
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }

    }

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();

        FirebaseApp.initializeApp(this);

        AppHelper appHelper = new AppHelper(this, 10);
        Feature feature = OpenApiConstants.feature;
        DialogHelper.requireUiThread("Must be called on the UI thread");
        (new SiteRedirectTask(this, appHelper)).execute();

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        List<NotificationChannel> channels = new ArrayList<>();

        // Each channel uses the same string as its id and its visible name; registering the same
        // ids again on a later launch does not create duplicates.
        NotificationChannel channel = new NotificationChannel("News", "News",
                NotificationManager.IMPORTANCE_HIGH);

        NotificationChannel channel2 = new NotificationChannel("Device Event", "Device Event",
                NotificationManager.IMPORTANCE_HIGH);

        channels.add(channel);
        channels.add(channel2);

        mNotificationManager.createNotificationChannels(channels);
    }
}
