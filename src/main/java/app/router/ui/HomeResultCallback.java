package app.router.ui;

import android.view.View;

import app.click.DebouncedClickListener;

/**
 * Button of the Wi-Fi prompt shown on return from the Wi-Fi settings (kind 0, the connect
 * instructions page): the page was returned to, so its next start does not send the user back to
 * MainHome.
 */
public final class HomeResultCallback extends DebouncedClickListener {
    public final HomeFragment2 owner;
    public final int kind;

    public HomeResultCallback(HomeFragment2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View view) {
        if (this.kind == 0) {
            this.owner.skipHomeRedirect = true;
        }
    }
}
