package items;

/**
 * An item kept with its index; SortComparator kind 7 orders items by it.
 */
public final class IndexedItem {
    public int index;
}
