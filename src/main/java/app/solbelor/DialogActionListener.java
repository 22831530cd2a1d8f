/*
 * Callback for a dialog button or link, given the owning dialog and the clicked view.
 */
package app.solbelor;

import android.view.View;

public interface DialogActionListener {

    void onAction(SingleInstanceDialog dialog, View v);
}
