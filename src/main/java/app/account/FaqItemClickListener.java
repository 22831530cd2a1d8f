package app.account;

import android.view.View;

import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

import com.solsalix.unify.fragment.view.SideMenu;

/**
 * Every type, including unknown ones, just dismisses the dialog.
 */
public final class FaqItemClickListener implements DialogActionListener {
    public final int type;

    public FaqItemClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onAction(SingleInstanceDialog d, View view) {
        switch (type) {
            case 0:
                d.dismiss();
                return;
            case 1:
                d.dismiss();
                return;
            case 2:
                d.dismiss();
                return;
            case 3: {
                // The flag is read but not used.
                int flag = SideMenu.DEFAULT_MODE;
                d.dismiss();
                return;
            }
            case 4:
                d.dismiss();
                return;
            default:
                d.dismiss();
                return;
        }
    }
}
