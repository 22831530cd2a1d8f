package popup;

import android.widget.BaseAdapter;

/**
 * A list adapter over data that can become invalid (a closed cursor); dataValid tells whether its
 * rows may be read. AdapterDataObserver kind 1 keeps the flag and tells the list.
 */
public abstract class ModeDialogListener extends BaseAdapter {
    public boolean dataValid;
}
