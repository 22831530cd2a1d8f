/*
 * A DialogFragment that shows a supplied AlertDialog and forwards cancel events to an optional
 * listener. With no dialog supplied, it turns off dialog display and returns an empty AlertDialog
 * built once from the host activity and reused on later calls.
 */
package gms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import gmsclient.DialogHelper;

public class GmsDialogFragment extends DialogFragment {
    public AlertDialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog fallbackDialog;

    public GmsDialogFragment() {}

    @Override
    public final void onCancel(DialogInterface dialogInterface)
    {
        if (this.cancelListener != null)
        {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog dialog = this.dialog;
        if (dialog == null) {
            // With showsDialog false the fragment does not display the placeholder dialog it
            // returns.
            setShowsDialog(false);
            if (this.fallbackDialog == null) {
                Activity activity = getActivity();
                DialogHelper.checkNotNull(activity);
                this.fallbackDialog = new
                        AlertDialog.Builder(activity).create();
            }
            dialog = this.fallbackDialog;
        }
        return dialog;
    }

    public GmsDialogFragment(int i) {}
}
