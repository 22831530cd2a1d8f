package app.parental.schedule;

import android.view.View;

import app.sheet.SettingsDialog;

/**
 * Click listener that dismisses the given dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {

    public final int action;
    public final SettingsDialog dialog;

    /**
     * @param dialog dialog to dismiss on click
     * @param action action type
     */
    public DialogDismissListener(SettingsDialog dialog, int action){
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View clickedButton) {
        // Every action dismisses the dialog the same way.
        switch(this.action){
            case 0:
                this.dialog.dismiss();
                break;
            case 1:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }

}
