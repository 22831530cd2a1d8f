/*
 * Provides a base item animator for RecyclerView with durations, a pending-recycle list and a
 * ChildRemover listener; subclasses supply the cancel, change, end-all and running checks.
 * recycleIfUnused hands a holder to its owner's F unless it is invalid or has flag 4. When a
 * listener is set, endAnimation makes the holder recyclable and clears its shadow links. If flag
 * 16 is clear, it also tries to remove the item view through the parent's AuthFlow bookkeeping. A
 * removed view is unscrapped and recycled, while a view left in place that is temporarily detached
 * is removed as a detached view.
 */
package recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import analytics2.BitBucket;

import app.logging.AuthFlow;

import lifecycle.ItemHolderInfo;

import java.util.ArrayList;

public abstract class ItemAnimator {
    public ChildRemover listener;
    public ArrayList pendingRecycled;
    public long moveDuration;
    public long addDuration;
    public long removeDuration;
    public long changeDuration;

    public static void recycleIfUnused(ViewHolder viewHolder) {
        int flags = viewHolder.flags;
        // Holders that are invalid or have flag bit 4 set are skipped, as are holders with no
        // owning RecyclerView.
        if (!viewHolder.isInvalid() && (flags & 4) == 0) {
            RecyclerView recyclerView = viewHolder.ownerRecyclerView;
            if (recyclerView != null) {
                recyclerView.F(viewHolder);
            }
        }
    }

    public abstract void cancelAnimation(ViewHolder vh);

    public abstract boolean animateChange(ViewHolder vh, ViewHolder vh2, ItemHolderInfo preInfo, ItemHolderInfo postInfo);

    public final void endAnimation(ViewHolder viewHolder) {
        ChildRemover listener = this.listener;
        if (listener != null) {
            // z records whether the view was removed or was no longer a child; it starts true and
            // is cleared only when the view stays.
            boolean z = true;
            viewHolder.setIsRecyclable(true);
            // shadowedHolder is cleared only if shadowingHolder is null; when both are set,
            // shadowedHolder is kept and only shadowingHolder is cleared.
            if (!(viewHolder.shadowedHolder == null || viewHolder.shadowingHolder != null)) {
                viewHolder.shadowedHolder = null;
            }
            viewHolder.shadowingHolder = null;
            // With flag bit 16 set, the holder's view is left alone after the shadow links are
            // reset.
            if ((viewHolder.flags & 16) == 0) {
                RecyclerView recyclerView = listener.parent;
                // d0 here and e0 below bracket the removal; e0 receives true only when the view
                // was not removed.
                recyclerView.d0();
                AuthFlow authFlow = recyclerView.g;
                ChildRemover childRemover = (ChildRemover) authFlow.callback;
                View view = viewHolder.itemView;
                int indexOfChild = childRemover.parent.indexOfChild(view);
                // A view that is no longer a child is just unhidden, and z stays true so its
                // holder is still recycled.
                if (indexOfChild == -1) {
                    authFlow.unhideView(view);
                } else {
                    BitBucket bucket = (BitBucket) authFlow.bucket;
                    // The bucket bit at the child index decides removal. When set, the bit is
                    // cleared, the view is unhidden and the child is removed; when clear, the view
                    // stays and z becomes false.
                    if (bucket.get(indexOfChild)) {
                        bucket.remove(indexOfChild);
                        authFlow.unhideView(view);
                        childRemover.removeChildAt(indexOfChild);
                    } else {
                        z = false;
                    }
                }
                if (z) {
                    ViewHolder holder = RecyclerView.I(view);
                    Recycler recycler = recyclerView.c;
                    recycler.unscrapView(holder);
                    recycler.recycleViewHolder(holder);
                }
                recyclerView.e0(!z);
                // Only a view that stayed attached as a child but is temporarily detached is
                // removed here, without animation.
                if (!z && viewHolder.isTmpDetached()) {
                    recyclerView.removeDetachedView(view, false);
                }
            }
        }
    }

    public abstract void endAnimations();

    public abstract boolean isRunning();
}
