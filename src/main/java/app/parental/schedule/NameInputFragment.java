/*
 * Sets up a name-entry screen: it binds the submit button and the text field, passes submit clicks
 * to FaqItemClickListener(this, 1), calls clearMessage, and starts DispatchRunnable(this, 6).
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import app.account.FaqItemClickListener;
import app.activities.BaseFragment;
import app.listeners.DispatchRunnable;

public class NameInputFragment extends BaseFragment {
    public ArrayList names;
    public Button submitButton;
    public EditText nameInput;
    public String text = "";
    public boolean busy = false;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_te2;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        // Initialize Views
        this.submitButton = this.contentView.findViewById(R.id.btnLocalTimezone);
        this.nameInput = this.contentView.findViewById(R.id.etEngineName);
        this.submitButton.setOnClickListener(new FaqItemClickListener(this, 1));
        clearMessage();
        // The runnable runs on a new thread of its own, not on the thread calling onCreateView,
        // and starts only after both views are found and clearMessage has run.
        new Thread(new DispatchRunnable(this, 6)).start();
        return onCreateView;
    }

}
