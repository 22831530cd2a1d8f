/*
 * Records which input last gained focus on one of five settings pages, with the page chosen by
 * kind. Losing focus leaves the stored field as it was, and a kind outside 0 to 4 does nothing.
 */
package app.router.ui;

import android.view.View;
import android.widget.EditText;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // target must be the page type its kind expects, or the cast throws ClassCastException on
        // the first focus gain.
        switch (kind) {
            case 0:
                if (hasFocus) {
                    ((WifiSettingsFragment) target).passwordField = (EditText) view;
                }
                break;

            case 1:
                if (hasFocus) {
                    ((InternetFragment) target).inputView = view;
                }
                break;

            case 2:
                if (hasFocus) {
                    ((LanSettingsFragment) target).currentInput = (EditText) view;
                }
                break;

            case 3:
                if (hasFocus) {
                    ((WirelessFragment) target).errorField = (EditText) view;
                }
                break;

            case 4:
                if (hasFocus) {
                    ((WifiSettingsFragment2) target).errorField = (EditText) view;
                }
                break;
        }
    }
}
