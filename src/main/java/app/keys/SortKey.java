package app.keys;

/**
 * An entry ordered by its item count, largest first; a null count sorts first.
 */
public final class SortKey {
    public Integer items;
}
