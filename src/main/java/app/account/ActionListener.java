/*
 * Dialog button action bound to an AccountFragment. Type 0 reruns initController to retry loading;
 * every other type logs out on the server with the current access token and device id and then
 * calls signOut, the same steps as the fragment's logout button.
 */
package app.account;

import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;
import app.openapi2.AccountData;
import app.openapi2.OpenApiHelper;

import android.view.View;

public final class ActionListener implements DialogActionListener {
    public final int type;
    public final AccountFragment setupViews;

    public ActionListener(AccountFragment accountFragment, int n) {
        this.type = n;
        this.setupViews = accountFragment;
    }

    @Override
    public final void onAction(SingleInstanceDialog singleInstanceDialog, View view) {
        switch (this.type) {
            case 0:
                this.setupViews.initController();
                return;
            default: {
                AccountFragment accountFragment = this.setupViews;
                OpenApiHelper apiController = accountFragment.apiController;
                AccountData accountData = apiController.accountInfo;
                apiController.logout(accountData.accessToken, accountData.deviceId);
                accountFragment.signOut();
                return;
            }
        }
    }
}
