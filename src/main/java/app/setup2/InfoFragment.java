package app.setup2;

import app.device.model.DeviceInfo;
import app.nav.StackFragment;
import app.router.ui.ViewClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * {@code InfoFragment} is a lightweight screen used during device setup that
 * shows the model number of {@link #info}, an input field and a single
 * action button.
 *
 * <p>The action button is enabled on creation; its click is handled by a
 * {@link ViewClickListener} that also receives the input field.
 *
 * @see DeviceInfo
 */
public class InfoFragment extends StackFragment {

    /**
     * Device whose model number is shown in the {@link android.widget.TextView}.
     */
    public DeviceInfo info;

    /**
     * Text value held by this screen.
     */
    public String text;

    @Override
    public final int getLayoutId() {
        return com.solsalix.unify.R.layout.setup_info_layout;
    }


    /**
     * Inflates and wires the layout views.
     * Sets the message text, enables the action button and assigns its click listener.
     *
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EditText deviceField = this.contentView.findViewById(com.solsalix.unify.R.id.prgmMsg);
        Button cancelButton = this.contentView.findViewById(com.solsalix.unify.R.id.nextBtn);
        TextView textView = this.contentView.findViewById(com.solsalix.unify.R.id.pairHelper);
        // info must be set before the view is created, or this line throws NullPointerException.
        textView.setText(info.modelNumber);
        cancelButton.setEnabled(true);
        // The listener also receives the input field so it can read what was entered on click.
        cancelButton.setOnClickListener(new ViewClickListener(this, deviceField, 6));
        return view;
    }
}
