/*
 * Backs a RecyclerView of checkbox rows for three screens, picked once by the constructor: kind 0
 * for DeviceListFragment2 and kind 1 for RecyclerListFragment, both over ClientInfov2 items, and
 * kind 2 for BlockedClientFragment over ClientInfo items. onCreateViewHolder and onBindViewHolder
 * both switch on kind, so the holder class created and the cast used in binding must agree. Each
 * bind sets the row's checkbox icon from checkedStates at that position and attaches a click
 * listener built with this adapter and the position.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseFragment;
import app.router.ui.BlockedClientFragment;
import app.router.ui.ItemClickListener3;
import app.router.ui.ItemViewHolder3;

import com.drarano.router.hnap.data.ClientInfo;
import com.drarano.router.hnap.data.ClientInfov2;

import java.util.ArrayList;

/**
 * {@link androidx.recyclerview.widget.RecyclerView.Adapter} that can display a {@link ClientInfo}.
 */
public final class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    public Object tag;
    /**
     * The constructor stores the caller's list reference. Elements must be ClientInfov2 for kinds
     * 0 and 1 and ClientInfo for kind 2, or the casts in onBindViewHolder fail.
     */
    public final ArrayList items;
    /**
     * Used only as the Context for LayoutInflater when rows are created.
     */
    public final FragmentActivity fragment;
    /**
     * Holds a checked flag per adapter position, and positions never set read as false, so every
     * row starts unchecked. Flags are keyed by position, not by item, so they do not move with an
     * item if the list changes.
     */
    public final SparseBooleanArray checkedStates;
    /**
     * Set to 0, 1 or 2 by the constructor. Any value other than 0 or 1 takes the default branches,
     * which is where kind 2 goes.
     */
    public final int kind;
    /**
     * Cast back to the fragment type that matches kind when binding, so it must be the fragment
     * passed to that constructor.
     */
    public final BaseFragment owner;

    public DeviceListAdapter(BlockedClientFragment blockedFragment, FragmentActivity fragment, ArrayList blockedClients) {
        super();
        owner=blockedFragment;
        kind=2;
        items =blockedClients;
        this.fragment=fragment;
        checkedStates=new SparseBooleanArray(0);
    }
    public DeviceListAdapter(DeviceListFragment2 deviceList, FragmentActivity fragment, ArrayList deviceListItems) {
        super();
        owner=deviceList;
        kind=0;
        items =deviceListItems;
        this.fragment=fragment;
        checkedStates=new SparseBooleanArray(0);
    }
    public DeviceListAdapter(RecyclerListFragment recyclerListFragment, FragmentActivity fragment, ArrayList deviceListItems) {
        super();
        owner=recyclerListFragment;
        kind=1;
        items =deviceListItems;
        this.fragment=fragment;
        checkedStates=new SparseBooleanArray(0);
    }

    /**
     * All three branches count the same list, so kind does not change the result.
     */
    @Override
    public final int getItemCount() {
        switch (kind) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    /**
     * A new click listener is made on every bind so it carries the current position, which keeps a
     * recycled holder from holding an old one.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (kind) {
            case 0:
                final DeviceViewHolder2 viewHolder2 = (DeviceViewHolder2) holder;
                viewHolder2.root.setOnClickListener(new SelectionClickListener(this, position, 0));
                boolean isChecked2 = checkedStates.get(position);
                ImageView iconView2 = viewHolder2.icon;
                if (isChecked2)
                    iconView2.setImageResource(R.drawable.ic_checkbox_checked);
                else
                    iconView2.setImageResource(R.drawable.ic_checkbox_unchecked);

                // Name rule for kind 0 is a non-empty NickName, else a non-empty DeviceName, else
                // the cl_unknown string; e.g. NickName null and DeviceName "Laptop" gives
                // "Laptop". The choice is written into the owner's displayName and read back from
                // it, so that field holds the name of the row bound last.
                if (((ClientInfov2) items.get(position)).NickName != null && !((ClientInfov2) items.get(position)).NickName.isEmpty()) {
                    ((DeviceListFragment2) owner).displayName = ((ClientInfov2) items.get(position)).NickName;
                } else if (((ClientInfov2) items.get(position)).DeviceName != null && !((ClientInfov2) items.get(position)).DeviceName.isEmpty()) {
                    ((DeviceListFragment2) owner).displayName = ((ClientInfov2) items.get(position)).DeviceName;
                } else {
                    ((DeviceListFragment2) owner).displayName = ((DeviceListFragment2) owner).q(R.string.cl_unknown);
                }
                viewHolder2.label.setText(((DeviceListFragment2) owner).displayName);

                break;
            case 1:
                final DeviceViewHolder viewHolder =
                        (DeviceViewHolder) holder;
                viewHolder.container.setOnClickListener(new SelectionClickListener(this,position,1));
                boolean isChecked = checkedStates.get(position);
                ImageView iconView = viewHolder.icon;
                if (isChecked)
                    iconView.setImageResource(R.drawable.ic_checkbox_checked);
                else
                    iconView.setImageResource(R.drawable.ic_checkbox_unchecked);

                // Uses the same name rule as kind 0, but stores the result in
                // RecyclerListFragment's titleText instead of displayName.
                if (((ClientInfov2) items.get(position)).NickName != null && !((ClientInfov2) items.get(position)).NickName.isEmpty()) {
                    ((RecyclerListFragment) owner).titleText =((ClientInfov2) items.get(position)).NickName;
                } else if (((ClientInfov2) items.get(position)).DeviceName != null && !((ClientInfov2) items.get(position)).DeviceName.isEmpty()) {
                    ((RecyclerListFragment) owner).titleText = ((ClientInfov2) items.get(position)).DeviceName;
                } else {
                    ((RecyclerListFragment) owner).titleText = ((RecyclerListFragment) owner).q(R.string.cl_unknown);
                }
                viewHolder.title.setText(((RecyclerListFragment)owner).titleText);
                break;
            default:
                final ItemViewHolder3 viewHolder3 = (ItemViewHolder3) holder;
                viewHolder3.container.setOnClickListener(new ItemClickListener3(position, 0, this));
                boolean isChecked3 = checkedStates.get(position);
                ImageView iconView3 = viewHolder3.icon;
                if (isChecked3)
                    iconView3.setImageResource(R.drawable.ic_checkbox_checked);
                else
                    iconView3.setImageResource(R.drawable.ic_checkbox_unchecked);

                // NickName and DeviceName are read with length() and no null test, so for kind 2
                // both must be non-null. An empty NickName falls back to DeviceName, and when both
                // are empty the row shows cl_unknown.
                if (((ClientInfo) items.get(position)).NickName.length() == 0) {
                    if (((ClientInfo) items.get(position)).DeviceName.length() == 0) {
                        viewHolder3.label.setText(((BlockedClientFragment) owner).q(R.string.cl_unknown));
                    } else {
                        viewHolder3.label.setText(((ClientInfo) items.get(position)).DeviceName);
                    }
                } else
                    viewHolder3.label.setText(((ClientInfo) items.get(position)).NickName);
                break;
        }
    }

    /**
     * viewType is ignored. Every kind inflates item_client_selectable_with_button without
     * attaching it to parent, and only the holder class and its field names differ, matching the
     * casts in onBindViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        switch (kind) {
            case 0:
                view = LayoutInflater.from(fragment).inflate(R.layout.item_client_selectable_with_button,
                        parent, false);
                viewHolder = new DeviceViewHolder2(view);
                ((DeviceViewHolder2)viewHolder).icon = view.findViewById(R.id.client_image);
                ((DeviceViewHolder2)viewHolder).label = view.findViewById(R.id.client_label);
                ((DeviceViewHolder2)viewHolder).root = view.findViewById(R.id.cl_item_root);
                return viewHolder;
            case 1:
                view = LayoutInflater.from(fragment).inflate(R.layout.item_client_selectable_with_button,
                        parent, false);
                viewHolder = new DeviceViewHolder(view);
                ((DeviceViewHolder)viewHolder).icon = view.findViewById(R.id.client_image);
                ((DeviceViewHolder)viewHolder).title = view.findViewById(R.id.client_label);
                ((DeviceViewHolder)viewHolder).container = view.findViewById(R.id.cl_item_root);
                return viewHolder;
            default:
                view = LayoutInflater.from(fragment).inflate(R.layout.item_client_selectable_with_button,
                        parent, false);
                viewHolder = new ItemViewHolder3(view);
                ((ItemViewHolder3)viewHolder).icon = view.findViewById(R.id.client_image);
                ((ItemViewHolder3)viewHolder).label = view.findViewById(R.id.client_label);
                ((ItemViewHolder3)viewHolder).container = view.findViewById(R.id.cl_item_root);
                return viewHolder;
        }
    }

}
