/*
 * Builds a four-row menu page. onCreateView looks up the rows in contentView and registers the
 * fragment itself as the click listener for every row, and onClick routes by view id. Three rows
 * replace the current screen with another fragment through Main2Activity.showFragment. The fourth
 * builds an ACTION_VIEW intent for a support web page and passes it to U.
 */
package app.router.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.activities.BaseFragment;
import com.solsalix.unify.activity.Main2Activity;

public class AboutMenuFragment extends BaseFragment implements View.OnClickListener {
    public RelativeLayout aboutRow;
    public RelativeLayout faqRow;
    public RelativeLayout privacyRow;
    public RelativeLayout supportRow;

    @Override
    public final int getLayoutId() {
        return 2131492991;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Lookups go through contentView, not the returned view. An id missing from the layout
        // yields null, and the setOnClickListener calls below would then throw
        // NullPointerException.
        this.aboutRow = (RelativeLayout) this.contentView.findViewById(2131297376);
        this.faqRow = (RelativeLayout) this.contentView.findViewById(2131297378);
        this.privacyRow = (RelativeLayout) this.contentView.findViewById(2131297377);
        this.supportRow = (RelativeLayout) this.contentView.findViewById(2131297375);
        this.aboutRow.setOnClickListener(this);
        this.faqRow.setOnClickListener(this);
        this.privacyRow.setOnClickListener(this);
        this.supportRow.setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // The cases match the ids bound in onCreateView: supportRow's shows AboutFragment,
        // aboutRow's shows FaqFragment, privacyRow's shows AccountSettingsFragment, and faqRow's
        // builds the web-page intent. Any other id does nothing. The result of j() is cast to
        // Main2Activity, so the host must be of that type or the cast throws.
        switch (id) {
            case 2131297375:
                ((Main2Activity) j()).showFragment(new AboutFragment(), "AboutDLinkWifi", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 2131297376:
                ((Main2Activity) j()).showFragment(new FaqFragment(), "FAQ", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 2131297377:
                ((Main2Activity) j()).showFragment(new AccountSettingsFragment(), "PrivacyPolicy", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 2131297378:
                U(new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/en/support")));
                return;
        }
    }
}
