/*
 * A drag callback for a BottomSheetBehavior that decides which view may be dragged, limits its
 * movement and picks a resting position when the drag ends. Movement is vertical only, held
 * between the sheet's t() value and either q or i, depending on j. On release, the velocity and
 * the current top choose a target offset and a state code. The sheet then either animates there
 * through a posted UiActionTask or takes that state at once.
 */
package app.sheet;

import compat.ViewRegistry;

import app.router.ui.UiActionTask;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import widget.ViewBinder;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class BottomSheetDragCallback extends ViewBinder {
    public final BottomSheetBehavior sheet;

    public BottomSheetDragCallback(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public final int getMaxDragOffset() {
        BottomSheetBehavior sheet = this.sheet;
        return sheet.j ? sheet.q : sheet.i;
    }

    @Override
    public final void onStateChanged(int newState) {
        // Only state 1 is passed on, and any other state is ignored.
        if (newState == 1) {
            sheet.v(1);
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        View child = (View) sheet.r.get();
    }

    @Override
    public final void onViewReleased(View view, float xVel, float yVel) {
        int targetTop;
        int settleState;
        BottomSheetBehavior sheet = this.sheet;
        // An upward fling (negative yVel) goes to g when a is set. Otherwise it goes to h if the
        // view is still below h, and to 0 if not.
        if (yVel < 0.0F) {
            if (sheet.a) {
                targetTop = sheet.g;
                settleState = 3;
            } else {
                int top = view.getTop();
                if (top > sheet.h) {
                    targetTop = sheet.h;
                    settleState = 6;
                } else {
                    targetTop = 0;
                    settleState = 3;
                }
            }
        } else if (sheet.j && sheet.w(view, yVel) && (view.getTop() > sheet.i || Math.abs(xVel) < Math.abs(yVel))) {
            targetTop = sheet.q;
            settleState = 5;
        } else if (yVel == 0.0F || Math.abs(xVel) > Math.abs(yVel)) {
            // Settle to whichever resting offset is nearest to the current top.
            int top = view.getTop();
            if (sheet.a) {
                if (Math.abs(top - sheet.g) < Math.abs(top - sheet.i)) {
                    targetTop = sheet.g;
                    settleState = 3;
                } else {
                    targetTop = sheet.i;
                    settleState = 4;
                }
            } else {
                int halfExpandedOffset = sheet.h;
                // For example, with h 400 and i 800, a top of 300 is nearer 0 (300) than i (500)
                // and goes to 0. A top of 600 is equally far from h and i, and the tie goes to i.
                if (top < halfExpandedOffset) {
                    if (top < Math.abs(top - sheet.i)) {
                        targetTop = 0;
                        settleState = 3;
                    } else {
                        targetTop = sheet.h;
                        settleState = 6;
                    }
                } else if (Math.abs(top - halfExpandedOffset) < Math.abs(top - sheet.i)) {
                    targetTop = sheet.h;
                    settleState = 6;
                } else {
                    targetTop = sheet.i;
                    settleState = 4;
                }
            }
        } else {
            targetTop = sheet.i;
            settleState = 4;
        }
        // When q accepts the target, state 2 is set and a task posted on the animation timeline
        // finishes with settleState; otherwise settleState is applied at once.
        if (sheet.m.q(view.getLeft(), targetTop)) {
            sheet.v(2);
            UiActionTask uiTask = new UiActionTask(sheet, view, settleState);
            WeakHashMap map = ViewRegistry.viewMap;
            view.postOnAnimation(uiTask);
            return;
        }
        sheet.v(settleState);
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        BottomSheetBehavior sheet = this.sheet;
        int state = sheet.l;
        if (state == 1 || sheet.x) {
            return false;
        }
        // In state 3, the pointer matching v is refused while the scroll child can still scroll
        // up, which leaves the gesture to that child.
        if (state == 3 && sheet.v == pointerId) {
            View scrollChild = (View) sheet.s.get();
            if (scrollChild != null && scrollChild.canScrollVertically(-1)) {
                return false;
            }
        }
        Reference viewRef = sheet.r;
        return viewRef != null && viewRef.get() == view;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        // Returning the current left keeps the sheet from moving sideways.
        return view.getLeft();
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        BottomSheetBehavior sheet = this.sheet;
        int minTop = sheet.t();
        int maxTop = sheet.j ? sheet.q : sheet.i;
        // For example, with minTop 100 and maxTop 800, a top of 50 becomes 100 and a top of 900
        // becomes 800.
        if (top < minTop) return minTop;
        if (top > maxTop) return maxTop;
        return top;
    }
}
