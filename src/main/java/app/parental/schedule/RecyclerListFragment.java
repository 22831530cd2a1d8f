/*
 * Screen that shows a list of ClientInfov2 items in a RecyclerView with a back button.
 * onCreateView binds the views and starts a SettingsTask in mode 10, and RecyclerSetupRunnable
 * builds the adapter from items.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseFragment;
import app.dialogs.ClickHandler;
import app.dialogs.SettingsTask;

import com.drarano.router.hnap.data.ClientInfov2;

import java.util.ArrayList;

public class RecyclerListFragment extends BaseFragment {
    public DeviceListAdapter adapter;
    public final ClickHandler clickListener = new ClickHandler(this, 6);

    public RecyclerView recyclerView;
    public String titleText = "Unknown";
    public ArrayList<ClientInfov2> items;

    @Override
    public final int getLayoutId() {
        return 2131493014;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        this.recyclerView = this.contentView.findViewById(R.id.recycler_view);
        ImageButton backButton = (ImageButton) this.contentView.findViewById(R.id.button_back);
        // The shared ClickHandler in mode 6 receives back-button clicks.
        backButton.setOnClickListener(this.clickListener);

        this.postMessage("");

        // recyclerView is assigned above this call, and RecyclerSetupRunnable mode 0 dereferences
        // it.
        new SettingsTask(this, 10).start();

        return view;
    }
}
