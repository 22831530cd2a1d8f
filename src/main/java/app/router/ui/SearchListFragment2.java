/*
 * Shows a titled list of strings with one entry checked, plus a free-text input for a value that
 * is not in the list. items, title and selectedValue are read in onCreateView, which binds the
 * views, checks the item that equals selectedValue ignoring case, and otherwise puts selectedValue
 * into the input with focus. goBack reports title to the listener and leaves the page, unless the
 * input has focus and inputValidator returns a message for its text. In that case the page stays
 * open and the message is handed to a DispatchTask run on the UI thread.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.check.Logger;
import tasks.dispatch.DispatchTask;

import java.util.ArrayList;

public class SearchListFragment2 extends BaseFragment {
    public ArrayList items;
    public String title;
    public String selectedValue;
    public CheckableListAdapter adapter;
    public Logger inputValidator;
    public EditText searchInput;
    public TextView titleView;
    public ListView listView;
    public TextView messageView;

    @Override
    public final int getLayoutId() {
        return 2131493042;
    }

    @Override
    public final void goBack() {
        // Without focus on the input, the typed text is not validated at all before leaving.
        if (!this.searchInput.isFocused()) {
            FragmentCallback listener = this.listener;
            if (listener != null) {
                listener.onResult(this, this.title);
            }
            this.exitPage();
            return;
        }
        // A null from validate counts as valid text, so the page is left just as in the unfocused
        // case.
        if (this.inputValidator.validate(this.searchInput.getText()) == null) {
            FragmentCallback listener = this.listener;
            if (listener != null) {
                listener.onResult(this, this.title);
            }
            this.exitPage();
            return;
        }
        String result = this.inputValidator.validate(this.searchInput.getText());
        // The page stays open and the validator's message travels to the DispatchTask on the UI
        // thread.
        this.getActivity().runOnUiThread(new DispatchTask(this, 28, result, false));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, group, savedInstanceState);
        this.titleView = (TextView) this.contentView.findViewById(2131296648);
        this.listView = (ListView) this.contentView.findViewById(2131296511);
        this.searchInput = (EditText) this.contentView.findViewById(2131296332);
        this.messageView = (TextView) this.contentView.findViewById(2131296700);
        ImageView keyboardImageView = (ImageView) this.contentView.findViewById(2131296397);
        this.listView.setOnItemClickListener(new ItemClickListener(this, 1));
        String title = this.title;
        if (title != null) {
            this.titleView.setText(title);
        }

        // The free-text fallback further down relies on selectedIndex staying -1 when no item
        // matches.
        this.adapter = new CheckableListAdapter(this.getActivity(), this.items);
        // There is no break, so when several items match the last matching index wins; items and
        // selectedValue must be non-null or toLowerCase throws.
        for (int i = 0; i < this.items.size(); i++) {
            if (((String) this.items.get(i)).toLowerCase().compareTo(this.selectedValue.toLowerCase()) == 0) {
                this.adapter.selectedIndex = i;
            }
        }

        this.listView.setAdapter(this.adapter);
        // No list entry matches, so the value goes into the free-text input
        if (this.adapter.selectedIndex == -1) {
            this.searchInput.requestFocus();
            this.searchInput.setText(this.selectedValue);
        }

        return v;
    }
}
