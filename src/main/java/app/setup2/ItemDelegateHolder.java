/*
 * Holds one ImageCardFragment reference, fixed at construction.
 */
package app.setup2;

public final class ItemDelegateHolder {
    public final ImageCardFragment delegate;

    public ItemDelegateHolder(ImageCardFragment delegate) {
        this.delegate = delegate;
    }

}
