/*
 * Runs one of several deferred UI actions, picked by kind, with payload as the object acted on and
 * value as its int argument. Kinds 0 to 3 apply a scroll offset from ScrollTimerTask to a schedule
 * view and stop auto-scroll at the top or bottom limit. Other kinds set or clear a field error,
 * smooth-scroll a slider, drive a repeating progress tick, report emoji initialization results, or
 * pass value to an IntReceiver. Kinds 7 and 8 have their own constructors.
 */
package app.schedule;

import tasks.dispatch.DispatchTask;

import app.router.ui.MacFilterEditFragment;
import app.router.ui.OperationModeFragment;
import app.router.ui.UiUpdateRunnable;

import app.setup2.ImageCardFragment;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.common.Logger;

import androidx.core.util.Preconditions;

import com.solsalix.unify.fragment.view.sliderbar.SliderBar;

import listeners.IntReceiver;


import java.util.ArrayList;
import java.util.List;

// Shared runnable; kind selects which deferred action runs on payload.
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    /**
     * Not final because kind 7 uses it as a tick counter that run() increments on each pass.
     */
    public int value;
    /**
     * Set only by the list constructor; kind 8 passes it to onFailed.
     */
    private Throwable throwable;

    /**
     * Used for the kinds that need no special setup; payload must match the cast that run() makes
     * for kind, or a ClassCastException is thrown when it runs.
     */
    public ActionRunnable(int value, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }

    /**
     * Starts the kind 7 tick counter at 0.
     */
    public ActionRunnable(ImageCardFragment fragment) {
        this.kind = 7;
        this.payload = fragment;
        this.value = 0;
    }

    /**
     * Copies the callback list so that later changes by the caller do not change who gets
     * notified; a null list throws with the given message.
     */
    public ActionRunnable(List list, int state, Throwable throwable) {
        this.kind = 8;
        Preconditions.checkNotNull(list, "initCallbacks cannot be null");
        this.payload = new ArrayList<>(list);
        this.value = state;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ScrollTimerTask core = (ScrollTimerTask) this.payload;
                View scrollView = core.holder.scrollView;
                int scrollY = this.value;
                scrollView.setScrollY(scrollY);
                core.holder.invalidate();
                // Kinds 0 and 1 scroll upward, so an offset of 0 means the top has been reached
                // and auto-scroll stops; any other offset leaves the timer running.
                if (scrollY == 0) {
                    core.holder.stopAutoScroll();
                    return;
                }
                return;
            case 1:
                ScrollTimerTask core2 = (ScrollTimerTask) this.payload;
                View scrollView2 = core2.holder.scrollView;
                int scrollY2 = this.value;
                scrollView2.setScrollY(scrollY2);
                core2.holder.invalidate();
                if (scrollY2 == 0) {
                    core2.holder.stopAutoScroll();
                    return;
                }
                return;
            case 2:
                ScheduleView2 core3 = ((ScrollTimerTask) this.payload).holder;
                View scrollView3 = core3.scrollView;
                int scrollY3 = this.value;
                scrollView3.setScrollY(scrollY3);
                core3.invalidate();
                // Kinds 2 and 3 scroll downward; ScrollTimerTask caps the offset at the scroll
                // range, so reaching that value stops auto-scroll.
                if (scrollY3 == ScheduleView2.getScrollRange(core3)) {
                    core3.stopAutoScroll();
                    return;
                }
                return;
            case 3:
                ScheduleView2 core4 = ((ScrollTimerTask) this.payload).holder;
                View scrollView4 = core4.scrollView;
                int scrollY4 = this.value;
                scrollView4.setScrollY(scrollY4);
                core4.invalidate();
                if (scrollY4 == ScheduleView2.getScrollRange(core4)) {
                    core4.stopAutoScroll();
                    return;
                }
                return;
            case 4:
                DispatchTask dispatcher = (DispatchTask) this.payload;
                OperationModeFragment task = (OperationModeFragment) dispatcher.owner;
                android.support.v4.media.session.a_2.E(this.value, task);
                return;
            case 5:
                MacFilterEditFragment core5 = (MacFilterEditFragment) this.payload;
                int errorRes = this.value;
                // A nonzero value goes to setErrorState on the layout two levels above nameEdit;
                // zero clears that layout's error state.
                if (errorRes != 0) {
                    core5.setErrorState((LinearLayout) core5.nameEdit.getParent().getParent(), errorRes);
                    return;
                } else {
                    core5.clearErrorState((LinearLayout) core5.nameEdit.getParent().getParent());
                    return;
                }
            case 6:
                RecyclerView recyclerView = (SliderBar) this.payload;
                // Does nothing while layout is suppressed; without a layout manager it logs an error
                // instead of scrolling.
                if (!recyclerView.isLayoutSuppressed()) {
                    RecyclerView.LayoutManager layoutController = recyclerView.getLayoutManager();
                    if (layoutController == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                        return;
                    } else {
                        recyclerView.smoothScrollToPosition(this.value);
                        return;
                    }
                }
                return;
            case 7:
                int elapsed = this.value;
                ImageCardFragment imageCardFragment = (ImageCardFragment) this.payload;
                // Reschedules itself every 1000 ms while value is not above delayMillis, then
                // posts a percentage clamped to 0–99. With delayMillis 60, value 30 gives 0.5 and
                // posts 50. Value 60 gives 1.0, posts 99 and still reschedules. Value 61 is the
                // first run that does not reschedule, and it posts 99 again.
                if (elapsed <= imageCardFragment.delayMillis) {
                    imageCardFragment.handler.postDelayed(this, 1000L);
                }
                int limit = imageCardFragment.delayMillis;
                // With delayMillis 0 nothing is posted, only a log line. isCancelled blocks the UI
                // update but not the rescheduling, and the counter advances either way.
                if (limit != 0) {
                    float f = (float) this.value / limit;
                    if (!imageCardFragment.isCancelled) {
                        imageCardFragment.handler.post(new UiUpdateRunnable((int) ((f >= 1.0f ? 0.99f : f < 0.0f ? 0.0f : f) * 100.0f), 2, imageCardFragment));
                    }
                } else {
                    Logger.log("Robin", "Error, mSyncTime should not be 0.");
                }
                this.value++;
                return;
            case 8: {
                ArrayList initCallbacks = (ArrayList) this.payload;
                int size = initCallbacks.size();
                int state = this.value;
                int index = 0;
                // Only state 1 calls onInitialized() on each callback; any other state calls
                // onFailed() with the stored throwable.
                if (state != 1) {
                    for (; index < size; index++) {
                        ((androidx.emoji2.text.EmojiCompat.InitCallback) initCallbacks.get(index)).onFailed(this.throwable);
                    }
                } else {
                    for (; index < size; index++) {
                        ((androidx.emoji2.text.EmojiCompat.InitCallback) initCallbacks.get(index)).onInitialized();
                    }
                }
                return;
            }
            // Any kind not listed above passes value to an IntReceiver payload.
            default:
                ((IntReceiver) this.payload).receive(this.value);
                return;
        }
    }
}
