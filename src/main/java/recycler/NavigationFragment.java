package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list whose accessibility ViewAccessibilityDelegate kind 6 serves.
 */
public final class NavigationFragment {
    public RecyclerView recyclerView;
}
