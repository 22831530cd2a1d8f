/*
 * Fills a generic info page from resource ids that are set in the fields before the view is
 * created: icon, label, title and description. The description's tap goes to whatever
 * descriptionClickListener holds. The action button gets a fixed listener with code 15.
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
import app.router.ui.ViewClickListener2;

public class InfoFragment2 extends StackFragment {
    public Button actionButton;
    public int descriptionResId;
    public TextView descriptionView;
    /**
     * Assigned from outside before the view is created; whatever it holds at that time becomes the
     * description's click handler.
     */
    public View.OnClickListener descriptionClickListener;
    public int iconResId;
    public int labelResId;
    public int titleResId;

    @Override
    public final int getLayoutId() {
        return R.layout.k_router_settings_listitem;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ImageView iconView = (ImageView) contentView.findViewById(R.id.K_INFO_ICON);
        TextView labelView = (TextView) contentView.findViewById(R.id.K_INFO_LABLE);
        TextView titleView = (TextView) contentView.findViewById(R.id.K_INFO_TITLE);
        this.descriptionView = (TextView) contentView.findViewById(R.id.K_INFO_DESCRIPTION);
        this.actionButton = (Button) contentView.findViewById(R.id.K_SETUP2_BUTTON_NEXT);
        // Unlike ConnectFragment, there is no zero check. labelResId, titleResId and
        // descriptionResId must each name a real string resource, because TextView.setText with id
        // 0 throws Resources.NotFoundException.
        iconView.setImageResource(this.iconResId);
        labelView.setText(this.labelResId);
        titleView.setText(this.titleResId);
        this.descriptionView.setText(this.descriptionResId);
        this.descriptionView.setOnClickListener(this.descriptionClickListener);
        // A new listener is built on each view creation instead of being kept in a field.
        this.actionButton.setOnClickListener(new ViewClickListener2(15, this));
        return rootView;
    }
}
