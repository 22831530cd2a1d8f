/*
 * Collects settings for an alert and posts the builder itself, with the context, to the main
 * looper as ClickRunnable kind 22. Because of this, show can be called from any thread.
 */
package app.solbelor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;

import app.listeners.ClickRunnable;

import binders.ViewBinder;

public final class AlertBuilder {
    public int padding = 0;
    public SpannableStringBuilder text = null;
    public int limit = 99;
    public String title = null;
    public DialogActionListener negativeListener = null;
    public DialogActionListener positiveListener = null;
    public ViewBinder accountCallback = null;
    public boolean cancelable = false;
    public int style = 0;
    public int gravity = 0;
    public int width = 0;
    public int height = 0;

    public final void show(Context context) {
        // With a null context nothing is posted and no alert appears.
        if (context == null) return;
        new Handler(Looper.getMainLooper()).post(new ClickRunnable(this, 22, context));
    }
}
