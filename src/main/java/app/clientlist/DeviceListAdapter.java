/*
 * Adapts one of two lists chosen by mode: mode 0 shows DeviceEntry rows from a plain ArrayList,
 * and other modes read JSON strings from SideMenu.historyList. getCount, getItem and getView read
 * through source on every call, so reassigning historyList on the SideMenu changes what is shown.
 * Both modes inflate the same row layout and cache its views in a DeviceViewHolder tag. A label is
 * drawn bold when its entry matches RouterStore.currentRouter by MAC, and the a_2.o() result
 * decides which mode may bold.
 */
package app.clientlist;

import app.device.model.DeviceInfo;
import app.device.session.RouterStore;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.media.session.a_2;

import com.solsalix.unify.fragment.view.SideMenu;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceListAdapter extends ArrayAdapter {

    /**
     * 0 selects the DeviceEntry list; any other value selects the SideMenu history path in every
     * method below.
     */
    public final int mode;

    public final Context context;

    /**
     * This is either the ArrayList itself (mode 0) or the SideMenu that owns historyList (mode 1).
     * The constructor stores a SideMenu only for mode 1, so the casts below hold only for modes 0
     * and 1.
     */
    public final Object source;

    @Override
    public int getCount() {
        switch (mode) {
            case 0:
                return ((ArrayList) source).size();
            default:
                return ((SideMenu) source).historyList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        switch (mode) {
            case 0:
                return ((ArrayList) source).get(i);
            default:
                return ((SideMenu) source).historyList.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        switch (mode) {
            case 0:
                // Both modes use the position as the ID, so an entry's ID changes when entries
                // move.
                return (long) i;
            default:
                return (long) i;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View row;
        DeviceViewHolder holder;
        switch (mode) {
            case 0:
                LayoutInflater inflater = LayoutInflater.from(context);
                // A null convertView means a fresh row: it is inflated, its views are cached in
                // the tag, and that holder is reused on later calls.
                if (view == null) {
                    holder = new DeviceViewHolder();
                    // The row is inflated with a null parent, so the root's layout_ attributes in
                    // the XML are ignored.
                    row = inflater.inflate(2131492949, null);
                    holder.label = row.findViewById(2131296840);
                    holder.icon = (ImageView) row.findViewById(2131296415);
                    // Only mode 0 rows show the icon.
                    holder.icon.setVisibility(0);
                    row.setTag(holder);
                } else {
                    holder = (DeviceViewHolder) view.getTag();
                    row = view;
                }
                // The current router's MAC has its colons removed and is compared ignoring case,
                // so "AA:BB" becomes "AABB" and matches an entry mac of "aabb". A matching label
                // is wrapped in <b> and rendered through Html.fromHtml.
                if (a_2.o()) {
                    DeviceInfo device = RouterStore.currentRouter;
                    if (device != null && device.mac.replace(":", "").compareToIgnoreCase(((DeviceEntry) ((ArrayList) source).get(i)).mac) == 0) {
                        holder.label.setText(Html.fromHtml((new StringBuilder()).append("<b>").append(((DeviceEntry) ((ArrayList) source).get(i)).label).append("</b>").toString()));
                    } else {
                        holder.label.setText(((DeviceEntry) ((ArrayList) source).get(i)).label);
                    }
                } else {
                    holder.label.setText(((DeviceEntry) ((ArrayList) source).get(i)).label);
                }
                // The icon follows isOnline on every bind, so a recycled row never keeps the
                // previous entry's state.
                holder.icon.setImageResource(((DeviceEntry) ((ArrayList) source).get(i)).isOnline ? 2131231130 : 2131231131);
                return row;
            default:
                LayoutInflater inflater1 = LayoutInflater.from(context);
                if (view == null) {
                    holder = new DeviceViewHolder();
                    row = inflater1.inflate(2131492949, null);
                    holder.label = row.findViewById(2131296840);
                    row.setTag(holder);
                } else {
                    holder = (DeviceViewHolder) view.getTag();
                    row = view;
                }
                // Each history entry is a JSON object string, and its key count chooses the label
                // format.
                String jsonString = (String) ((SideMenu) source).historyList.get(i);
                try {
                    JSONObject jsonObj = new JSONObject(jsonString);
                    // With two keys or fewer, device_name is shown alone; for example,
                    // {"mac":…,"device_name":"Phone"} gives Phone. The label is cleared first, so
                    // an entry without device_name shows nothing rather than a recycled row's
                    // text.
                    if (jsonObj.length() <= 2) {
                        holder.label.setText("");
                        DeviceInfo device = RouterStore.currentRouter;
                        // Here the MAC is compared exactly, colons and case included, and bold
                        // applies only when a_2.o() is false, the reverse of mode 0.
                        if (device != null && device.mac.equals(jsonObj.getString("mac")) && !a_2.o()) {
                            if (jsonString.contains("device_name")) {
                                holder.label.setText(Html.fromHtml((new StringBuilder()).append("<b>").append(jsonObj.getString("device_name")).append("</b>").toString()));
                            }

                        } else if (jsonString.contains("device_name")) {
                            holder.label.setText(Html.fromHtml(jsonObj.getString("device_name")));
                        }

                    } else {
                        // With three or more keys, ssid leads, followed by device_name in
                        // parentheses when present. For example,
                        // {"mac":…,"ssid":"Home","device_name":"Phone"} gives Home(Phone), and
                        // without device_name it gives Home.
                        DeviceInfo device = RouterStore.currentRouter;
                        if (device != null && device.mac.equals(jsonObj.getString("mac")) && !a_2.o()) {
                            if (jsonString.contains("device_name")) {
                                holder.label.setText(Html.fromHtml(
                                        (new StringBuilder())
                                                .append("<b>")
                                                .append(jsonObj.getString("ssid"))
                                                .append("(")
                                                .append(jsonObj.getString("device_name"))
                                                .append(")</b>")
                                                .toString()
                                ));
                            } else {
                                holder.label.setText(Html.fromHtml(
                                        (new StringBuilder())
                                                .append("<b>")
                                                .append(jsonObj.getString("ssid"))
                                                .append("</b>")
                                                .toString()
                                ));
                            }

                        } else if (jsonString.contains("device_name")) {
                            holder.label.setText(Html.fromHtml((new StringBuilder())
                                    .append(jsonObj.getString("ssid"))
                                    .append("(")
                                    .append(jsonObj.getString("device_name"))
                                    .append(")")
                                    .toString()));
                        } else {
                            holder.label.setText(Html.fromHtml(jsonObj.getString("ssid")));
                        }
                    }
                } catch (JSONException e) {
                    // A malformed string or a missing mac or ssid key lands here. The row is still
                    // returned with whatever label text it already had, which may be a recycled
                    // row's.
                    e.printStackTrace();
                }
                return row;
        }
    }

    /**
     * Mode 1 stores the SideMenu and installs historyList onto it; every other mode stores
     * historyList itself as source.
     */
    public DeviceListAdapter(SideMenu parent, Context context, ArrayList historyList, int mode) {
        // Resource 0 is passed because getView inflates its own layout; getCount and getItem are
        // overridden, so ArrayAdapter's own list is not consulted.
        super(context, 0);
        this.mode = mode;
        switch (mode) {
            default:
                this.source = historyList;
                this.context = context;
                return;
            case 1:
                this.source = parent;
                parent.historyList = historyList;
                this.context = context;
                return;
        }
    }

}
