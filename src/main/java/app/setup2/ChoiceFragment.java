/*
 * Shows a page with two buttons. A tap on either button goes to one shared click listener. The
 * buttons are looked up in contentView, which the base class fills when it inflates the layout.
 */
package app.setup2;

import com.solsalix.unify.R;
import app.router.ui.ViewClickListener2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.nav.StackFragment;

public class ChoiceFragment extends StackFragment {
    public Button firstButton;
    public Button secondButton;
    public boolean confirmed = false;
    /**
     * One listener instance, built with code 28 and this fragment, serves both buttons, so both
     * taps reach the same handler.
     */
    public final ViewClickListener2 clickListener = new ViewClickListener2(28, this);

    @Override
    public final int getLayoutId() {
        return R.layout.k_setup2_fragment_register;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Any exception during lookup or wiring is printed and swallowed, so the view is still
        // returned. For example, a button missing from the layout gives null, and the
        // NullPointerException from setOnClickListener is caught here.
        try {
            this.firstButton = (Button) contentView.findViewById(R.id.K_SETUP2_BUTTON_REGISTER);
            this.secondButton = (Button) contentView.findViewById(R.id.K_SETUP2_BUTTON_ACTIVATION);
            this.firstButton.setOnClickListener(this.clickListener);
            this.secondButton.setOnClickListener(this.clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
