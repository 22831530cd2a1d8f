/*
 * Row model for a connected client built from a ClientInfov2. The constructor settles a display
 * name and band flags once, and bindView draws them with an optional subtitle. Rows are never
 * checked.
 */
package app.clientlist;

import android.view.View;
import android.widget.TextView;

import com.drarano.router.hnap.data.ClientInfov2;

public final class ClientItem implements ListItem {

    public final int clientId;

    public String name;
    public final String subtitle;
    public boolean is24GHz;
    public boolean is5GHz;

    public ClientItem(int id, ClientInfov2 info, String subtitle) {
        this.clientId = id;
        this.subtitle = subtitle;

        // The name falls back from NickName to DeviceName to "Unknown", and empty strings count as
        // missing; for example, a null NickName and an empty DeviceName give "Unknown".
        this.name = info.NickName;
        if (name == null || name.isEmpty()) {
            name = info.DeviceName;
        }
        if (name == null || name.isEmpty()) {
            name = "Unknown";
        }

        // "2.4G" is tested first, so a Type containing both markers counts as 2.4 GHz only; a null
        // Type leaves both flags false.
        if (info.Type != null) {
            if (info.Type.contains("2.4G")) {
                is24GHz = true;
            } else if (info.Type.contains("5G")) {
                is5GHz = true;
            } else {
                is24GHz = false;
                is5GHz = false;
            }
        }
    }

    @Override
    public final int getLayoutRes() {
        return 2131492898;
    }

    @Override
    public final void setChecked(boolean checked) {

    }

    @Override
    public final boolean isChecked() {
        return false;
    }

    @Override
    public final int getId() {
        return clientId;
    }

    @Override
    public final void bindView(View v) {
        // Find the views in the inflated layout
        TextView title = v.findViewById(2131297251);
        TextView subtitleView = v.findViewById(2131297429);

        title.setText(name);

        // A null or empty subtitle hides the view with GONE so the title takes the space;
        // otherwise the view is made visible again, since a recycled row may have been hidden.
        if (subtitle == null || subtitle.isEmpty()) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        }

        // The band icon goes on the title's right side, with 2.4 GHz taking precedence; 0 removes
        // any drawable a recycled row still had.
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, is24GHz
                ? 2131231143
                : is5GHz
                ? 2131231145
                : 0, 0);
    }
}
