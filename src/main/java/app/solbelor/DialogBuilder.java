/*
 * Holds settings for a one-button dialog and posts the builder, with the context, to the main
 * looper as ClickRunnable kind 21. Because of this, show works from any thread.
 */
package app.solbelor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.listeners.ClickRunnable;

import binders.ViewBinder;

public final class DialogBuilder {
    public int limit = 99;
    public int messageResId = 0;
    public int iconResId = 0;
    public String message = null;
    public String title = null;
    public int themeResId = 0;
    public boolean cancelable = false;
    public String buttonText = null;
    public DialogActionListener positiveListener = null;
    public ViewBinder accountCallback = null;
    public int style = 0;

    public final void show(Context context) {
        // With a null context nothing is posted.
        if (context == null) return;
        new Handler(Looper.getMainLooper()).post(new ClickRunnable(this, 21, context));
    }
}
