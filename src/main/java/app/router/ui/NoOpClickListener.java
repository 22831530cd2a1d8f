/*
 * Reacts to debounced clicks by reading the clicked view's id and doing nothing else with it.
 */
package app.router.ui;

import android.view.View;

import app.click.DebouncedClickListener;

public final class NoOpClickListener extends DebouncedClickListener {
    @Override
    public final void onDebouncedClick(View view) {
        view.getId();
    }
}
