/*
 * Holds a LinkTextFragment2 together with an int index as one immutable pair.
 */
package app.router.ui;

public final class IndexedOwner {
    public final int index;
    public final LinkTextFragment2 owner;

    public IndexedOwner(LinkTextFragment2 linkTextFragment, int i) {
        this.index = i;
        this.owner = linkTextFragment;
    }
}
