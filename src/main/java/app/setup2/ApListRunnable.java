package app.setup2;

import app.router.ui.RouterTaskThread;
import app.clientlist.ApAdapter;
import app.clientlist.ApStatus;

import com.drarano.router.hnap.data.APStatInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * {@code ApListRunnable} is a {@link Runnable} created with a
 * {@code RouterTaskThread} whose target is a {@link WifiScanFragment}.
 *
 * <p>In type 0 it clears the fragment's {@link ApAdapter}, fills it with
 * {@link ApStatus} objects derived from the fragment's {@code items} list,
 * refreshes the adapter with {@code ApAdapter#notifyDataSetChanged()} and then sets the
 * selected index to 0. Any other type calls {@code scheduleUpdate()}.</p>
 *
 * @see WifiScanFragment
 * @see RouterTaskThread
 */
public final class ApListRunnable implements Runnable {

    public final int type;

    public final RouterTaskThread executor;

    /**
     * Creates an {@code ApListRunnable} for the given executor.
     *
     * @param executor the {@link RouterTaskThread} running this task
     */
    public ApListRunnable(RouterTaskThread executor, int type) {
        this.type = type;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0: {
                WifiScanFragment scanFragment = (WifiScanFragment)this.executor.target;
                ApAdapter adapter = scanFragment.adapter;
                adapter.getClass();
                // Resetting to -1 while the list is rebuilt means the selection never points into
                // the old items.
                adapter.items = new ArrayList();
                adapter.selectedPosition = -1;

                    Iterator iterator = scanFragment.items.iterator();

                    while(iterator.hasNext()) {
                        APStatInfo info = (APStatInfo)iterator.next();
                        // Null entries in items are skipped.
                        if(info != null) {
                            ApStatus status = new ApStatus(info);
                            scanFragment.adapter.items.add(status);
                        }
                    }

                scanFragment.adapter.notifyDataSetChanged();
                // After the refresh the first AP counts as selected, even if the list is empty.
                scanFragment.adapter.selectedPosition = 0;
                break;
            }

            default: {
                ((WifiScanFragment)this.executor.target).scheduleUpdate();
            }
        }
    }
}
