package app.comparators;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solsalix.unify.R;

import app.solbelor.DialogKeyListener;
import app.solbelor.SingleInstanceDialog;

import ui.custom.view.circle.CircularCountdownView;

/**
 * A progress dialog with a circle, a percent label, a title and a message, which only code can
 * close. The no-argument form leaves the views to the caller.
 */
public final class ProgressDialogBuilder {
    public Dialog dialog;
    public CircularCountdownView circle;
    public TextView percentText;
    public TextView titleText;
    public TextView messageText;

    public ProgressDialogBuilder() {
    }

    /**
     * Builds the dialog as a square three quarters of the screen width wide; a percent label
     * larger than 92 px adds its size to the height.
     */
    public ProgressDialogBuilder(Context context) {
        SingleInstanceDialog newDialog = new SingleInstanceDialog(context);
        this.dialog = newDialog;
        newDialog.setCancelable(false);
        newDialog.setContentView(R.layout.dialog_progress);
        newDialog.setOnKeyListener(new DialogKeyListener(0));
        this.circle = (CircularCountdownView) newDialog.findViewById(R.id.item_gift);
        this.percentText = (TextView) newDialog.findViewById(R.id.guide_left);
        this.titleText = (TextView) newDialog.findViewById(R.id.track_element);
        this.messageText = (TextView) newDialog.findViewById(R.id.specular);
        this.circle.setCircleBackgroundColor(Color.parseColor("#f8f8f8"));
        this.circle.setProgressColor(Color.parseColor("#00c3e7"));
        Window window = newDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        attributes.height = this.percentText.getTextSize() > 92.0f ? width * 3 / 4 + (int) this.percentText.getTextSize() : width * 3 / 4;
        attributes.width = width * 3 / 4;
        window.setAttributes(attributes);
    }

    public final void show() {
        if (this.dialog != null) this.dialog.show();
    }

    public final void dismiss() {
        if (this.dialog != null) this.dialog.dismiss();
    }

    /**
     * Called by the worker that filled the progress; Dialog.dismiss may be called from any
     * thread.
     */
    public final void complete() {
        dismiss();
    }

    /** progress runs from 0 to 1. */
    public final void setProgress(double progress) {
        if (this.circle != null) this.circle.setProgress(progress);
    }

    public final void setPercentText(String text) {
        if (this.percentText != null) this.percentText.setText(text);
    }

    public final void setTitle(String title) {
        if (this.titleText != null) this.titleText.setText(title);
    }

    public final void setMessage(String message) {
        if (this.messageText != null) this.messageText.setText(message);
    }

    /** Back to an empty circle and no percent, before a new run. */
    public final void reset() {
        setProgress(0.0d);
        setPercentText("");
    }
}
