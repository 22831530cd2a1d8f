package pager;

/**
 * An entry kept with its position; SortComparator kind 5 orders entries by it.
 */
public final class ErrorClickListener {
    public int position;
}
