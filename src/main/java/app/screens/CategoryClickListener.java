/*
 * Handles taps on the three rows of CategoryPickerFragment. Each kind opens a new
 * RouterListFragment with its own categoryType, tagged with that class's simple name. It passes
 * the same four resource values that every navigation in these screens uses.
 */
package app.screens;

import app.click.DebouncedClickListener;

import android.view.View;

public final class CategoryClickListener extends DebouncedClickListener {
    public final int kind;
    public final CategoryPickerFragment owner;

    public CategoryClickListener(CategoryPickerFragment categoryPickerFragment, int i) {
        this.kind = i;
        this.owner = categoryPickerFragment;
    }

    @Override // app.click.DebouncedClickListener
    public final void onDebouncedClick(View view) {
        // Kind 0 gives categoryType 1 (the COVR family in RouterListFragment), kind 1 gives 2
        // (Router), and any other kind gives 3 (AP).
        switch (this.kind) {
            case 0:
                RouterListFragment routerListFragment = new RouterListFragment();
                // This is set before navigating because RouterListFragment reads categoryType in
                // onCreateView; if left unset it stays at its default of 2.
                routerListFragment.categoryType = 1;
                String simpleName = RouterListFragment.class.getSimpleName();
                this.owner.navigateDelayed(routerListFragment, simpleName, 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 1:
                RouterListFragment routerListFragment2 = new RouterListFragment();
                routerListFragment2.categoryType = 2;
                String simpleName2 = RouterListFragment.class.getSimpleName();
                this.owner.navigateDelayed(routerListFragment2, simpleName2, 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            default:
                RouterListFragment routerListFragment3 = new RouterListFragment();
                routerListFragment3.categoryType = 3;
                String simpleName3 = RouterListFragment.class.getSimpleName();
                this.owner.navigateDelayed(routerListFragment3, simpleName3, 2130772004, 2130772005, 2130772002, 2130772003);
                return;
        }
    }
}
