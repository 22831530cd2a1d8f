/*
 * Wraps one ItemDelegateHolder, set once at construction and never replaced.
 */
package app.setup2;

public final class ItemHolder {
    public final ItemDelegateHolder delegate;

    public ItemHolder(ItemDelegateHolder itemDelegate) {
        this.delegate = itemDelegate;
    }
}
