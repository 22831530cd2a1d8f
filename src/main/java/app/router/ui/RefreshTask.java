/*
 * Runnable that acts on a WifiSettingsFragment by index. Index 0 posts an empty message through
 * postMessage, and index 1 or any other value hides the loading indicator.
 */
package app.router.ui;

public final class RefreshTask implements Runnable {
    public final WifiSettingsFragment owner;
    public final int index;

    public RefreshTask(WifiSettingsFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                owner.postMessage("");
                return;
            case 1:
                owner.hideLoading();
                return;
            default:
                owner.hideLoading();
                return;
        }
    }
}
