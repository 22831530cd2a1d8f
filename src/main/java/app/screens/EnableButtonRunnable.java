/*
 * Posted by ScrollBarListener. Kind 0 enables the RouterListFragment next button and any other
 * kind disables it; the listener's owner must be that RouterListFragment or the cast fails.
 */
package app.screens;

public final class EnableButtonRunnable implements Runnable {
    public final int kind;
    public final ScrollBarListener owner;

    public EnableButtonRunnable(ScrollBarListener scrollBarListener, int i) {
        this.kind = i;
        this.owner = scrollBarListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((RouterListFragment) this.owner.owner).nextButton.setEnabled(true);
                return;
            default:
                ((RouterListFragment) this.owner.owner).nextButton.setEnabled(false);
                return;
        }
    }
}
