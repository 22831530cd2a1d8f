package app.account;

import android.view.View;

import app.dialogs.SettingsTask;

/**
 * The delete button of the router's bound-account page: shows the progress and unbinds the router
 * from the cloud account (SettingsTask 6), which then returns to the functions page.
 */
public final class AccountInfoClickListener implements View.OnClickListener {
    public final AccountInfoFragment fragment;
    public final int type;

    public AccountInfoClickListener(AccountInfoFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.postMessage("");
        new SettingsTask(this.fragment, 6).start();
    }
}
