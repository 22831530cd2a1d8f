package binders;

import app.solbelor.SingleInstanceDialog;

/**
 * Fills in or restyles the views of a dialog after DialogBuilder or AlertBuilder has set its
 * content, and before the dialog is shown.
 */
public abstract class ViewBinder {

    public abstract void bind(SingleInstanceDialog dialog);
}
