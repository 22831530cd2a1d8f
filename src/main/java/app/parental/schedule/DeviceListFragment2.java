/*
 * Sets up the parental device-list screen: it fills the profile heading from pc_profiles and the
 * current profile's Name, turns btnLeft into a Next button handled by a shared ClickHandler, and
 * then starts SettingsTask(this, 7). DeviceListAdapter, in kind 0, writes each bound row's chosen
 * name into displayName.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import android.support.v4.media.session.a_2;

import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseFragment;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import app.dialogs.SettingsTask;

import com.drarano.router.hnap.data.ClientInfov2;

import java.util.ArrayList;

public class DeviceListFragment2 extends BaseFragment {
    public final ClickHandler clickListener = new ClickHandler(this,2);
    public RecyclerView recyclerView;
    public DeviceListAdapter adapter;
    public ArrayList<ClientInfov2> deviceList;
    /**
     * Overwritten with that row's name every time DeviceListAdapter binds a kind 0 row; it keeps
     * "Unknown" only until the first row is bound.
     */
    public String displayName = "Unknown";

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_dl2;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        TextView text = this.contentView.findViewById(R.id.tvProfile);
        a_2.G(this.j(), text, R.string.pc_profiles, RouterStore.parentalProfile.Name);
        this.recyclerView = this.contentView.findViewById(R.id.rvProfileDetails);
        ((Button) this.contentView.findViewById(R.id.btnLeft)).setOnClickListener(this.clickListener);
        ((TextView) this.contentView.findViewById(R.id.btnLeft)).setText(R.string.fw_button_next);
        this.postMessage("");
        // Started last, after the recycler view is found and btnLeft is wired and relabelled.
        new SettingsTask(this, 7).start();
        return onCreateView;
    }
}
