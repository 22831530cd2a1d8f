package app.router.ui;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.vision.clearcut.DynamiteClearcutLogger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.WeakHashMap;

/**
 * Runnable whose behaviour is chosen by kind; owner, value and view are reused with a different
 * meaning for each kind, so each constructor must set kind to match the casts in run.
 */
public final class UiActionTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final int value;
    public final Object view;

    public UiActionTask(Object owner, int value, Object view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.view = view;
    }

    /**
     * Kind 1: view gets the colour first, then owner gets the same colour and is hidden.
     */
    public UiActionTask(TextView textView, int i, TextView textView2) {
        this.kind = 1;
        this.view = textView;
        this.value = i;
        this.owner = textView2;
    }

    /**
     * Kind 6 falls to the default branch, which applies typeface and style to the text view.
     */
    public UiActionTask(TextView textView, Typeface typeface, int style) {
        this.kind = 6;
        this.view = textView;
        this.owner = typeface;
        this.value = style;
    }

    /**
     * Kind 3 asks the sheet to settle at value, retrying on the next animation frame while
     * dragging continues.
     */
    public UiActionTask(BottomSheetBehavior bottomSheetBehavior, View view, int i) {
        this.kind = 3;
        this.owner = bottomSheetBehavior;
        this.view = view;
        this.value = i;
    }

    @Override
    public final void run() {
        Object viewObject = this.view;
        int value = this.value;
        Object ownerObject = this.owner;
        switch (this.kind) {
            case 0:
                View row = (View) viewObject;
                RowListFragment rowListFragment = (RowEditFragment) ownerObject;
                // Zero means reset the row; any other value updates it. Both act on the view's
                // grandparent, which must be a LinearLayout.
                if (value != 0) {
                    rowListFragment.updateRow((LinearLayout) row.getParent().getParent(), value);
                } else {
                    rowListFragment.resetRow((LinearLayout) row.getParent().getParent());
                }
                return;
            case 1:
                ((TextView) viewObject).setTextColor(value);
                TextView textView = (TextView) ownerObject;
                textView.setTextColor(value);
                textView.setVisibility(8);
                return;
            case 2:
                DynamiteClearcutLogger.zza((DynamiteClearcutLogger) ownerObject)
                        .zzb(value, (com.google.android.gms.internal.vision.v_2) viewObject);
                return;
            case 3:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) ownerObject;
                Q.a_2 dragHelper = bottomSheetBehavior.m;
                // While the drag helper is still settling, setting the state now would fight it,
                // so the task reposts itself to the view and tries again next frame.
                if (dragHelper == null || !dragHelper.g()) {
                    bottomSheetBehavior.v(value);
                    return;
                } else {
                    WeakHashMap weakHashMap = I.V_2.a;
                    ((View) viewObject).postOnAnimation(this);
                    return;
                }
            case 4:
                Object resultValue = ((d.a_2) viewObject).b;
                androidx.activity.result.h_2 registry = (androidx.activity.d_2) ownerObject;
                // An unknown request code has no key and the result is dropped.
                String key = (String) registry.b.get(value);
                if (key != null) {
                    androidx.activity.result.f_2 callbackEntry = (androidx.activity.result.f_2) registry.f.get(key);
                    // With no live callback the result is parked under its key for later delivery;
                    // otherwise it is delivered only once, because the key is removed from the
                    // pending set first.
                    if (callbackEntry == null || callbackEntry.a == null) {
                        registry.h.remove(key);
                        registry.g.put(key, resultValue);
                    } else if (registry.e.remove(key)) {
                        callbackEntry.a.a(resultValue);
                    }
                    return;
                }
                return;
            case 5:
                ((androidx.activity.d_2) ownerObject).a(value, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) viewObject));
                return;
            default:
                ((TextView) viewObject).setTypeface((Typeface) ownerObject, value);
                return;
        }
    }
}
