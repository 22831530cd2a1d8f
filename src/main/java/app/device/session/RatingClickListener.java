/*
 * Dialog action callback that sets the RATING flag in private preferences; for any index other
 * than 0 it first opens the app's store page, trying the store app intent and then a web page
 * intent.
 */
package app.device.session;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.media.session.a_2;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

public final class RatingClickListener implements DialogActionListener {
    public final int index;
    public final FragmentActivity activity;

    public RatingClickListener(FragmentActivity context, int i) {
        this.index = i;
        this.activity = context;
    }

    @Override
    public final void onAction(SingleInstanceDialog singleInstanceDialog, View view) {
        FragmentActivity activity = this.activity;
        switch (this.index) {
            // Index 0 only records the flag, without opening anything.
            case 0:
                int lastEvent = RouterStore.selectedIndex;
                SharedPreferences sharedPreferences = activity.getSharedPreferences("RATING", Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("RATING", true).apply();
                return;
            default:
                try {
                    // If no activity handles the store intent, the ActivityNotFoundException leads
                    // to the web fallback; should that launch also fail, the exception propagates
                    // and the flag is not written.
                    activity.startActivity(a_2.r0(activity, "market://details"));
                    lastEvent = RouterStore.selectedIndex;
                    sharedPreferences = activity.getSharedPreferences("RATING", Context.MODE_PRIVATE);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    // Fall back to the web store page when no market app is installed
                    activity.startActivity(a_2.r0(activity, "https://play.google.com/store/apps/details"));
                    lastEvent = RouterStore.selectedIndex;
                    sharedPreferences = activity.getSharedPreferences("RATING", Context.MODE_PRIVATE);
                }
                // The flag is written only after one of the launches has returned without an
                // exception.
                sharedPreferences.edit().putBoolean("RATING", true).apply();
        }
    }
}
