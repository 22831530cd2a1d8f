/*
 * Asks for the key of the access point in RouterStore.apStatInfo. The prompt text is formatted
 * with its SSID, and the button passes the password field to an ApKeyClickListener in mode 0.
 * Stopping the screen hides the soft keyboard.
 */
package app.router.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.activities.BaseFragment;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;

public class WifiKeyFragment extends BaseFragment {

    public String pendingKey;

    // Hides the soft keyboard, using a throwaway view when nothing has focus.
    @Override
    public final void onStop() {
        super.onStop();
        Activity actv = this.j();
        if (actv != null) {
            // Nothing is hidden when the activity is gone or the service is unavailable.
            InputMethodManager imm = (InputMethodManager) actv.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View view = actv.getCurrentFocus();
                if (view == null) {
                    view = new View(actv);
                }
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131493044;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        String ssid = RouterStore.apStatInfo.SSID;
        Object[] argArray = new Object[]{ssid};
        // The string resource is a format pattern taking the SSID as its only argument; apStatInfo
        // must be non-null before this view is created.
        String text = getString(2131690178);
        ((TextView) this.contentView.findViewById(2131297521)).setText(String.format(text, argArray));
        EditText passwordField = (EditText) this.contentView.findViewById(2131297285);

        Button button = (Button) this.contentView.findViewById(2131296914);
        button.setEnabled(true);
        // The SSID is passed as target, though mode 0 reads only the host and the password field.
        button.setOnClickListener(new ApKeyClickListener(this, passwordField, ssid, 0));

        ImageButton b = (ImageButton) this.contentView.findViewById(2131296912);
        b.setOnClickListener(new ClickHandler(this, 22));

        return view;
    }
}
