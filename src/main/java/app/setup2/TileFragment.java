/*
 * Fills a settings tile page from the TileInfo in info, which must be set before the view is
 * created. Taps go through SettingsClickListener: index 0 on the description opens a dialog, and
 * index 1 on the button reloads the stack. goBack is overridden with an empty body, so the back
 * action leaves this page in place.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.nav.StackFragment;

public class TileFragment extends StackFragment {
    public Button actionButton;
    public TextView descriptionView;
    public TileInfo info;

    @Override
    public final int getLayoutId() {
        return R.layout.k_router_settings_listitem;
    }

    @Override
    public final void goBack() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ImageView iconView = (ImageView) contentView.findViewById(R.id.K_INFO_ICON);
        TextView titleView = (TextView) contentView.findViewById(R.id.K_INFO_TITLE);
        this.descriptionView = (TextView) contentView.findViewById(R.id.K_INFO_DESCRIPTION);
        this.actionButton = (Button) contentView.findViewById(R.id.K_SETUP2_BUTTON_NEXT);
        // Unlike ConnectFragment, there is no zero check, so the title and description ids must be
        // real string resources for setText.
        iconView.setImageResource(this.info.getImageResId2());
        titleView.setText(this.info.getTitleResId2());
        this.descriptionView.setText(this.info.getDescriptionResId2());
        this.descriptionView.setOnClickListener(new SettingsClickListener(this, 0));
        this.actionButton.setOnClickListener(new SettingsClickListener(this, 1));
        return rootView;
    }
}
