/*
 * Notifies every registered RecyclerViewDataObserver's RecyclerView about adapter changes, going
 * from the last observer to the first. notifyAllChanged marks the structure as changed and
 * requests a layout unless adapter updates are already pending. notifyItemRangeChanged queues a
 * single change op (type 4, count 1) in the view's AdapterHelper. Only the first queued op
 * schedules processing, either by posting a runnable on animation or by requesting a layout.
 */
package recyclerview;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

import lifecycle.ViewHelper;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class AdapterDataObservable extends Observable {
    public final void notifyAllChanged() {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            RecyclerView recyclerView = ((RecyclerViewDataObserver) this.mObservers.get(size)).recyclerView;
            recyclerView.i(null);
            recyclerView.o0.structureChanged = true;
            recyclerView.W(true);
            // When updates are pending, a layout pass is already due, so no second request is
            // made.
            if (!recyclerView.f.hasPendingUpdates()) {
                recyclerView.requestLayout();
            }
        }
    }

    public final void notifyItemRangeChanged(int positionStart) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            RecyclerView recyclerView = ((RecyclerViewDataObserver) this.mObservers.get(size)).recyclerView;
            recyclerView.i(null);
            AdapterHelper adapterHelper = recyclerView.f;
            ArrayList pendingUpdates = (ArrayList) adapterHelper.pendingUpdates;
            // The count is always 1, so notifyItemRangeChanged(5) queues a change for position 5
            // only.
            pendingUpdates.add(adapterHelper.obtainUpdateOp(null, 4, positionStart, 1));
            // existingUpdateTypes is a bitmask; OR-ing in 4 records that a change op is now
            // queued.
            adapterHelper.existingUpdateTypes |= 4;
            // Only the first op in an empty queue schedules work; later ops join the queue that is
            // already scheduled.
            if (pendingUpdates.size() == 1) {
                int[] attrs = RecyclerView.F0;
                if (recyclerView.C && recyclerView.B) {
                    WeakHashMap weakHashMap = ViewHelper.viewMap;
                    recyclerView.postOnAnimation(recyclerView.o);
                } else {
                    recyclerView.J = true;
                    recyclerView.requestLayout();
                }
            }
        }
    }
}
