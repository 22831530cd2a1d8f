/*
 * Debounced click handler that sets skipHomeRedirect on its HomeFragment2. Mode 0 and every other
 * mode do exactly the same thing, so mode does not change the outcome.
 */
package app.router.ui;

import android.view.View;

import app.click.DebouncedClickListener;

public final class FlagClickListener extends DebouncedClickListener {
    public final int mode;

    public final HomeFragment2 fragment;

    public FlagClickListener(HomeFragment2 homeFragment2, int i6) {
        this.mode = i6;
        this.fragment = homeFragment2;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.skipHomeRedirect = true;
                break;
            default:
                this.fragment.skipHomeRedirect = true;
                break;
        }
    }
}
