package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One prefetch entry of a list: the list it belongs to, whether it must run at once, its weight
 * (scroll speed) and its distance from the visible items. SortComparator kind 3 orders them.
 */
public final class LayoutParamsEntry {
    public RecyclerView recyclerView;
    public boolean immediate;
    public int weight;
    public int distance;
}
