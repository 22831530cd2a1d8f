/*
 * Builds the consent page. It inflates the base layout, reveals the consent section and then fills
 * the logo, title, description rows, terms link and agree row. The agree row starts enabled only
 * if the checkbox is already checked. A CheckedChangeListener built with the row and mode 2 is
 * then attached to the checkbox. ActionClickListener carries the clicks: 0 for back, 1 for the
 * terms link and 2 for agreeing.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.nav.StackFragment;
import app.router.ui.CheckedChangeListener;

public class ConsentFragment extends StackFragment {

    /**
     * Root view returned by the base onCreateView. The back button and agree rows are found under
     * it, while the icon, header and checkbox are found under the inherited contentView.
     */
    public View contentView3;

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_mc_afee;
    }

    public final void setupViews()
    {
        ((ImageView)this.contentView.findViewById(R.id.icon)).setImageResource(R.drawable.mcafee_logo);
        ((TextView)this.contentView.findViewById(R.id.header_title)).setText(R.string.mcafee_fragment_title);
        TextView agree = (TextView)this.contentView3.findViewById(R.id.item2_title);
        TextView term_of_use = (TextView)this.contentView3.findViewById(R.id.mcafee_terms);
        LinearLayout item1 = (LinearLayout)this.contentView3.findViewById(R.id.item1);
        RelativeLayout item2 = (RelativeLayout)this.contentView3.findViewById(R.id.item2);
        TextView item3 = (TextView)this.contentView3.findViewById(R.id.item3);
        this.contentView3.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        this.contentView3.findViewById(R.id.btn_back).setOnClickListener(new ActionClickListener(this,0));
        item1.setVisibility(View.VISIBLE);
        agree.setVisibility(View.VISIBLE);
        agree.setText(this.q(R.string.mcafee_fragment_item2_title));
        item3.setText(this.q(R.string.mcafee_fragment_item2_content));
        item2.setVisibility(View.VISIBLE);
        term_of_use.setVisibility(View.VISIBLE);
        term_of_use.setOnClickListener(new ActionClickListener(this,1));
        // A disabled row does not deliver clicks, so agreeing is blocked until the box has been
        // checked.
        item2.setEnabled(((CheckBox)this.contentView.findViewById(R.id.checkbox)).isChecked());
        this.contentView.findViewById(R.id.checkbox).setVisibility(View.VISIBLE);
        ((CheckBox)this.contentView.findViewById(R.id.checkbox)).setOnCheckedChangeListener(new CheckedChangeListener(item2,2));
        item2.setOnClickListener(new ActionClickListener(this,2));
    }

    @Override
    public final View onCreateView(LayoutInflater param1LayoutInflater, ViewGroup param1ViewGroup, Bundle param1Bundle)
    {
        // This must be assigned before setupViews runs, because every row lookup there goes
        // through it.
        this.contentView3 = super.onCreateView(param1LayoutInflater, param1ViewGroup, param1Bundle);
        this.contentView.findViewById(R.id.mcafee_view).setVisibility(View.VISIBLE);
        this.setupViews();
        return this.contentView3;
    }
}
