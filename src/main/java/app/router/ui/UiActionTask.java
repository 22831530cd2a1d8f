/*
 * Runnable for small view updates, chosen by kind. Kind 0 sets or clears an error state on the
 * LinearLayout two levels above a row view. Kind 1 gives two text views one colour and hides the
 * second. Any other kind, including the 6 set by the typeface constructor, applies a typeface and
 * style. With the generic constructor, kind must match the real types of owner and view, because
 * run casts them.
 */
package app.router.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
     * The first text view is kept in view and the second in owner; kind 1 colours both and hides
     * the second.
     */
    public UiActionTask(TextView textView, int i, TextView textView2) {
        this.kind = 1;
        this.view = textView;
        this.value = i;
        this.owner = textView2;
    }

    public UiActionTask(TextView textView, Typeface typeface, int style) {
        this.kind = 6;
        this.view = textView;
        this.owner = typeface;
        this.value = style;
    }

    @Override
    public final void run() {
        Object viewObject = this.view;
        int value = this.value;
        Object ownerObject = this.owner;
        switch (this.kind) {
            case 0:
                View row = (View) viewObject;
                BaseSettingsFragment rowListFragment = (BaseSettingsFragment) ownerObject;
                // A nonzero value is handed to setErrorState with the layout; zero clears the
                // error state instead.
                if (value != 0) {
                    rowListFragment.setErrorState((LinearLayout) row.getParent().getParent(), value);
                } else {
                    rowListFragment.clearErrorState((LinearLayout) row.getParent().getParent());
                }
                return;
            case 1:
                ((TextView) viewObject).setTextColor(value);
                TextView textView = (TextView) ownerObject;
                textView.setTextColor(value);
                textView.setVisibility(8);
                return;
            default:
                ((TextView) viewObject).setTypeface((Typeface) ownerObject, value);
                return;
        }
    }
}
