/*
 * Runs work only when started, never through binding. Each start command launches a new thread
 * that runs a TaskRunnable built from this service with code 25. It then returns the default
 * restart mode that Service chooses.
 */
package com.solsalix.unify.service;

import app.router.ui.TaskRunnable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class updateAutomaticallyService extends Service
{

    @Override
    public final IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2)
    {
        (new Thread(new TaskRunnable(this, 25))).start();
        return super.onStartCommand(intent, i, i2);
    }
}
