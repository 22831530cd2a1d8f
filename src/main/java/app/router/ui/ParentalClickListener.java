package app.router.ui;

import android.view.View;

import app.click.DebouncedClickListener;
import app.solbelor.DialogBuilder;
import app.signup.ClickDispatcher;

/**
 * Debounced click handler: mode 0 toggles edit mode or asks first, mode 1 cancels editing, any other
 * mode saves the profile in the background.
 */
public final class ParentalClickListener extends DebouncedClickListener {

    public final int mode;
    public final BlockedDomainsFragment owner;

    public ParentalClickListener(BlockedDomainsFragment parentalClientBlockedDomainChildFragment, int i) {
        this.mode = i;
        this.owner = parentalClientBlockedDomainChildFragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.mode) {
            case 0:
                // New profiles toggle edit mode directly; existing ones ask for confirmation
                // first.
                if (this.owner.isNew) {
                    this.owner.editing = !this.owner.editing;
                    // Entering edit mode clears the ticks; Delete, which leaves it, drops the
                    // ticked domains.
                    if (this.owner.editing) {
                        this.owner.domainAdapter.setAllUnchecked();
                    } else {
                        this.owner.saveRules();
                    }
                    this.owner.refreshList();
                    this.owner.scheduleUpdate();
                    return;
                }
                DialogBuilder builder = new DialogBuilder();
                builder.iconResId = 2131690829;
                builder.themeResId = 2131689556;
                builder.positiveListener = new ClickDispatcher(this, 11);
                builder.show(this.owner.getActivity());
                return;
            case 1:
                // Cancel leaves edit mode and keeps every domain.
                this.owner.goBack();
                return;
            default:
                // The network save runs on a new thread, and postMessage follows on the caller's
                // thread.
                new Thread(new ParentalUpdateTask(this.owner, 3)).start();
                this.owner.postMessage("");
                return;
        }
    }
}
