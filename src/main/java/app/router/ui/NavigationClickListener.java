/*
 * Handles debounced clicks for a LinkTextFragment2. Mode 0 opens the owner's drawer, and any other
 * mode opens the MainHome page.
 */
package app.router.ui;

import app.click.DebouncedClickListener;

public final class NavigationClickListener extends DebouncedClickListener {
    public final int mode;
    public final LinkTextFragment2 owner;

    public NavigationClickListener(LinkTextFragment2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(android.view.View view) {
        switch (mode) {
            case 0:
                androidx.drawerlayout.widget.DrawerLayout drawerLayout = owner.drawerLayout;
                // The drawer field may be null, and in that case the click does nothing.
                if (drawerLayout != null) {
                    drawerLayout.open();
                }
                return;
            default:
                owner.openPage("MainHome");
                break;
        }
    }
}
