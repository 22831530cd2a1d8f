/*
 * ListView adapter with two row layouts, chosen by a mode fixed at construction. The no-argument
 * constructor gives mode 0, which draws parental profiles. The four-argument constructor gives
 * mode 1, which draws ClientInfo rows. getItem returns null and getItemId returns 0 in both modes,
 * so callers read items by index themselves. Row views are recycled through a holder kept in the
 * view's tag.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import app.router.ui.ItemActionListener;
import app.router.ui.ItemClickListener2;
import app.router.ui.ItemViewHolder2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drarano.router.hnap.data.ClientInfo;
import com.drarano.router.hnap.data.ParentalProfile;

import java.util.ArrayList;

public final class ProfileListAdapter extends BaseAdapter {
    public final int mode;
    public FragmentActivity context;
    public ArrayList items;
    /**
     * Typed as Object because in mode 0 it holds an ArrayList of Boolean per row, while the
     * four-argument constructor stores its ItemActionListener here.
     */
    public Object checkedStates;
    /**
     * In mode 0 switches rows between the name, count and state display and the checkbox display.
     * In mode 1 shows or hides each row's icon button.
     */
    public boolean showCheckboxes;

    public ProfileListAdapter(FragmentActivity context2, ItemActionListener g, ArrayList arrayList, boolean z) {
        mode = 1;
        context = context2;
        items = arrayList;
        checkedStates = g;
        showCheckboxes = z;
    }

    /**
     * Leaves context, items and checkedStates unset, so the caller must assign them before the
     * list asks for a count or a view.
     */
    public ProfileListAdapter() {
        mode = 0;
    }

    @Override
    public final int getCount() {
        // Both modes count the items list, so it must be set.
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (mode) {
            case 0:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (mode) {
            case 0:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (mode) {
            case 0:
                ProfileViewHolder profileViewHolder = null;
                // A new row is inflated only when no recycled view is passed. Otherwise the holder
                // in the tag is reused, so recycled views must come from the same mode.
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.device_list_item, (ViewGroup) null);
                    profileViewHolder = new ProfileViewHolder();
                    profileViewHolder.nameView = (TextView) view.findViewById(R.id.profile_name);
                    profileViewHolder.stateView = (TextView) view.findViewById(R.id.profile_state);
                    profileViewHolder.checkView = (ImageView) view.findViewById(R.id.device_check);
                    profileViewHolder.iconView = (ImageView) view.findViewById(R.id.device_icon);
                    view.setTag(profileViewHolder);
                } else {
                    profileViewHolder = (ProfileViewHolder) view.getTag();
                }
                // Position -1 skips binding and returns the view as it is.
                if (i != -1) {
                    // For example, a profile named Kids with two devices is shown as "Kids (2)".
                    if (!showCheckboxes) {
                        TextView textView = profileViewHolder.nameView;
                        StringBuilder sb = new StringBuilder();
                        sb.append(((ParentalProfile) items.get(i)).Name);
                        sb.append(" (");
                        sb.append(((ParentalProfile) items.get(i)).Devices.size());
                        sb.append(")");
                        textView.setText(sb.toString());
                        profileViewHolder.iconView.setVisibility(View.VISIBLE);
                        profileViewHolder.checkView.setVisibility(View.GONE);
                        profileViewHolder.stateView.setVisibility(View.VISIBLE);
                        // A full pause takes priority over a BLOCKED state. With neither, the
                        // state line is hidden.
                        if (((ParentalProfile) items.get(i)).IsFullPauseInternet) {
                            profileViewHolder.stateView.setText(R.string.advanced_control_profile_paused_all_list);
                        } else if (((ParentalProfile) items.get(i)).State.equals("BLOCKED")) {
                            profileViewHolder.stateView.setText(R.string.advanced_control_profile_blocked_list);
                        } else {
                            profileViewHolder.stateView.setVisibility(View.GONE);
                        }
                    } else {
                        // Edit mode shows only the name and the selection mark for index i, so
                        // checkedStates must be at least as long as items.
                        profileViewHolder.nameView.setText(((ParentalProfile) items.get(i)).Name);
                        profileViewHolder.checkView.setSelected((Boolean) ((ArrayList) checkedStates).get(i));
                        profileViewHolder.checkView.setVisibility(View.VISIBLE);
                        profileViewHolder.iconView.setVisibility(View.INVISIBLE);
                        profileViewHolder.stateView.setVisibility(View.GONE);
                    }
                }
                return view;
            default:
                ItemViewHolder2 itemViewHolder2 = null;
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.client_list_item, (ViewGroup) null);
                    itemViewHolder2 = new ItemViewHolder2();
                    itemViewHolder2.label = (TextView) view.findViewById(R.id.device_name);
                    ImageView imageView = (ImageView) view.findViewById(R.id.client_check);
                    itemViewHolder2.icon = (ImageView) view.findViewById(R.id.client_icon);
                    view.setTag(itemViewHolder2);
                } else {
                    itemViewHolder2 = (ItemViewHolder2) view.getTag();
                }
                if (i != -1) {
                    ClientInfo clientInfo = (ClientInfo) items.get(i);
                    // A non-empty nickname wins. Otherwise a non-empty DeviceName is shown, and
                    // failing that the unknown string.
                    if (clientInfo.NickName.length() != 0) {
                        itemViewHolder2.label.setText(clientInfo.NickName);
                    } else if (clientInfo.DeviceName == null || clientInfo.DeviceName.length() == 0 || clientInfo.DeviceName == "") {
                        itemViewHolder2.label.setText(R.string.unknown);
                    } else {
                        itemViewHolder2.label.setText(clientInfo.DeviceName);
                    }
                    // The icon gets its own ItemClickListener2 in mode 0, and the whole row gets
                    // one in mode 1. Both are recreated on every bind, so they carry the row's
                    // current position.
                    if (showCheckboxes) {
                        itemViewHolder2.icon.setVisibility(View.VISIBLE);
                        itemViewHolder2.icon.setOnClickListener(new ItemClickListener2(this, i, 0));
                    } else {
                        itemViewHolder2.icon.setVisibility(View.GONE);
                    }
                    view.setOnClickListener(new ItemClickListener2(this, i, 1));
                }
                return view;
        }
    }
}
