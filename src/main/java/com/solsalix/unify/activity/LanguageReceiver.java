/*
 * Reopens Launch2Activity on any broadcast, ignoring what the intent carries.
 */
package com.solsalix.unify.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LanguageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent intent2 = new Intent(context, Launch2Activity.class);
        // Required when starting an activity from a non-activity context.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent2);
    }
}
