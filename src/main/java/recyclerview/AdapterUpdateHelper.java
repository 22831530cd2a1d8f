/*
 * Applies adapter change notifications to a RecyclerView's holders. Range changes flag holders and
 * collect payloads. Insertions and moves shift the stored positions of attached and cached
 * holders, then request layout. dispatchUpdate routes an UpdateOp by its cmd. The two animate
 * methods hand holders to the DefaultItemAnimator, either as a move or as a pending addition or
 * removal.
 */
package recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lifecycle.ItemHolderInfo;

import java.util.ArrayList;
import java.util.Collections;

public final class AdapterUpdateHelper {

    public final RecyclerView recyclerView;

    public AdapterUpdateHelper(RecyclerView rv) {

        recyclerView = rv;
    }

    public void dispatchUpdate(UpdateOp op) {

        // cmd values 1, 2, 4 and 8 each select a different call on rv.x with the same start and
        // count; any other value does nothing.
        switch (op.cmd) {

            case 1:
                recyclerView.x.R(op.positionStart, op.itemCount);
                break;
            case 2:
                recyclerView.x.U(op.positionStart, op.itemCount);
                break;
            case 4:
                recyclerView.x.V(op.positionStart, op.itemCount);
                break;
            case 8:
                recyclerView.x.T(op.positionStart, op.itemCount);
                break;
        }
    }

    /**
     * Returns the first attached, non-removed holder at this position whose itemView is not in the
     * rv.g.d list. Holders in that list are passed over and the search continues; null if none
     * match.
     */
    public ViewHolder findViewHolderAt(int position) {

        RecyclerView rv = recyclerView;
        ViewHolder result = null;
        final int childCount = rv.g.B();
        for (int i = 0; i < childCount; i++) {
            final ViewHolder holder = RecyclerView.I(rv.g.A(i));
            if (holder != null && !holder.isRemoved() && holder.position == position) {
                if (((ArrayList<?>) recyclerView.g.d).contains(holder.itemView)) {
                    continue;
                }
                result = holder;
                break;
            }
        }
        if (result != null && ((ArrayList<?>) rv.g.d).contains(result.itemView)) {
            // hidden views are not reported
            result = null;
        }
        return result;
    }

    /**
     * Holders in [positionStart, positionStart + itemCount) get flag 2. For example, start 3 and
     * count 2 touch positions 3 and 4. A null payload adds flag 1024, and once a holder carries
     * 1024 no further payloads are stored for it. Otherwise the payload is appended to a lazily
     * created list, and unmodifiedPayloads is a read-only view of that same list.
     */
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {

        RecyclerView rv = recyclerView;
        final int childCount = rv.g.B();
        final int positionEnd = positionStart + itemCount;

        for (int i = 0; i < childCount; i++) {

            final View child = rv.g.A(i);
            final ViewHolder holder = RecyclerView.I(child);
            if (holder == null || holder.isIgnored()) {
                continue;
            }
            if (holder.position >= positionStart && holder.position < positionEnd) {
                holder.addFlags(2);
                if (payload == null) {
                    holder.addFlags(1024);
                } else if ((holder.flags & 1024) == 0) {
                    if (holder.payloads == null) {
                        holder.payloads = new ArrayList<>();
                        holder.unmodifiedPayloads = Collections.unmodifiableList(holder.payloads);
                    }
                    holder.payloads.add(payload);
                }
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.insetsDirty = true;
            }
        }

        // cached views in the changed range are recycled
        Recycler recycler = rv.c;
        ArrayList<?> cachedViews = recycler.cachedViews;
        // Walking backwards keeps lower indices valid if recycling at i removes that entry from
        // the list.
        for (int i = cachedViews.size() - 1; i >= 0; i--) {

            final ViewHolder holder = (ViewHolder) cachedViews.get(i);
            if (holder == null) {
                continue;
            }
            if (holder.position >= positionStart && holder.position < positionEnd) {
                holder.addFlags(2);
                recycler.recycleCachedViewAt(i);
            }
        }
        rv.s0 = true;
    }

    /**
     * Holders at or after positionStart move up by itemCount. For example, inserting 2 at 5 turns
     * position 7 into 9 and leaves 4 alone. Attached holders are shifted with false and cached
     * ones with true.
     */
    public void onItemRangeInserted(int positionStart, int itemCount) {

        RecyclerView rv = recyclerView;
        final int childCount = rv.g.B();
        for (int i = 0; i < childCount; i++) {

            final ViewHolder holder = RecyclerView.I(rv.g.A(i));
            if (holder == null || holder.isIgnored()) {
                continue;
            }
            if (holder.position >= positionStart) {
                holder.offsetPosition(itemCount, false);
                rv.o0.f = true;
            }
        }
        ArrayList<?> cachedViews = rv.c.cachedViews;
        final int cachedCount = cachedViews.size();
        for (int i = 0; i < cachedCount; i++) {

            final ViewHolder holder = (ViewHolder) cachedViews.get(i);
            if (holder != null && holder.position >= positionStart) {
                holder.offsetPosition(itemCount, true);
            }
        }
        rv.requestLayout();
        rv.r0 = true;
    }

    /**
     * Moves a single item. From 2 to 5: the holder at 2 gets +3 and becomes 5, while holders at 3,
     * 4 and 5 get -1 and become 2, 3 and 4. From 5 to 2, the holder at 5 goes to 2 and holders 2
     * to 4 shift up by 1.
     */
    public void onItemRangeMoved(int fromPosition, int toPosition) {

        RecyclerView rv = recyclerView;
        final int childCount = rv.g.B();
        final int start, end, inBetweenOffset;
        if (fromPosition < toPosition) {
            start = fromPosition;
            end = toPosition;
            inBetweenOffset = -1;
        } else {
            start = toPosition;
            end = fromPosition;
            inBetweenOffset = 1;
        }
        for (int i = 0; i < childCount; i++) {

            final ViewHolder holder = RecyclerView.I(rv.g.A(i));
            if (holder == null) {
                continue;
            }
            if (holder.position >= start && holder.position <= end) {
                if (holder.position == fromPosition) {
                    holder.offsetPosition(toPosition - fromPosition, false);
                } else {
                    holder.offsetPosition(inBetweenOffset, false);
                }
                rv.o0.f = true;
            }
        }
        ArrayList<?> cachedViews = rv.c.cachedViews;
        final int cachedCount = cachedViews.size();
        for (int i = 0; i < cachedCount; i++) {

            final ViewHolder holder = (ViewHolder) cachedViews.get(i);
            if (holder == null) {
                continue;
            }
            if (holder.position >= start && holder.position <= end) {
                if (holder.position == fromPosition) {
                    holder.offsetPosition(toPosition - fromPosition, false);
                } else {
                    holder.offsetPosition(inBetweenOffset, false);
                }
            }
        }
        rv.requestLayout();
        rv.r0 = true;
    }

    /**
     * The holder is made non-recyclable while animating. If pre-layout bounds exist and the left
     * or top differs, a move is animated. Otherwise the view is reset, set to alpha 0 and queued
     * in pendingAdditions. That branch always counts as started, so rv.U() runs.
     */
    public void animateAppearance(
        ViewHolder itemHolder,
        ItemHolderInfo preLayoutInfo,
        ItemHolderInfo postLayoutInfo) {

        RecyclerView rv = recyclerView;
        itemHolder.setRecyclable(false);
        DefaultItemAnimator animator = (DefaultItemAnimator) rv.U;
        boolean started;
        if (preLayoutInfo != null
                && (preLayoutInfo.left != postLayoutInfo.left || preLayoutInfo.top != postLayoutInfo.top)) {
            started = animator.animateMove(itemHolder, preLayoutInfo.left, preLayoutInfo.top,
                    postLayoutInfo.left, postLayoutInfo.top);
        } else {
            // the new item starts invisible and is faded in later
            animator.resetAnimation(itemHolder);
            itemHolder.itemView.setAlpha(0.0F);
            animator.pendingAdditions.add(itemHolder);
            started = true;
        }
        if (started) {
            rv.U();
        }
    }

    /**
     * The holder is taken out of the recycler's scrap before animating. The new corner comes from
     * postInfo, or from the view's current left and top when postInfo is null. A moved,
     * non-removed holder is laid out at the new corner with its width and height kept, then
     * animated. For example, preInfo top 100 and view top 40 animate from 100 to 40. Other holders
     * go to pendingRemovals.
     */
    public void animatePersistence(
        ViewHolder viewHolder,
        ItemHolderInfo preInfo,
        ItemHolderInfo postInfo) {

        RecyclerView rv = recyclerView;
        rv.c.unscrapView(viewHolder);
        rv.f(viewHolder);
        viewHolder.setRecyclable(false);
        DefaultItemAnimator animator = (DefaultItemAnimator) rv.U;
        int oldLeft = preInfo.left;
        int oldTop = preInfo.top;
        View itemView = viewHolder.itemView;
        int newLeft = postInfo == null ? itemView.getLeft() : postInfo.left;
        int newTop = postInfo == null ? itemView.getTop() : postInfo.top;
        boolean started;
        if (!viewHolder.isRemoved() && (oldLeft != newLeft || oldTop != newTop)) {
            itemView.layout(newLeft, newTop, itemView.getWidth() + newLeft, itemView.getHeight() + newTop);
            started = animator.animateMove(viewHolder, oldLeft, oldTop, newLeft, newTop);
        } else {
            animator.resetAnimation(viewHolder);
            animator.pendingRemovals.add(viewHolder);
            started = true;
        }
        if (started) {
            rv.U();
        }
    }
}
