/*
 * Handles the password page's buttons. Mode 0 copies the typed text into the owner's selectedName
 * and restarts its reload so the page can act on it. Any other mode hands the hosting activity, a
 * layout resource id and a new ModelImageBinder to a_2.B0.
 */
package app.setup2;

import android.support.v4.media.session.a_2;
import android.view.View;

import app.device.ModelImageBinder;
import com.solsalix.unify.activity.Main2Activity;

public final class ConfirmClickListener implements View.OnClickListener {

    public final int mode;
    public final PasswordEntryFragment owner;

    public ConfirmClickListener (PasswordEntryFragment fragment,int mode)
    {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode) {
            case 0:
                PasswordEntryFragment ownerFragment = this.owner;
                ownerFragment.selectedName = ownerFragment.passwordField.getText().toString();
                ownerFragment.startReload();
                break;
            default:
                // The cast requires the page to be hosted by Main2Activity; any other host throws
                // ClassCastException.
                Main2Activity currentActivity = (Main2Activity)this.owner.j();
                a_2.B0(currentActivity,2131492897,new ModelImageBinder(24));
                break;
        }
    }
}
