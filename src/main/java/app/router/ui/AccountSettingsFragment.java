/*
 * Builds the account settings screen: after the base fragment inflates the layout, it looks up
 * each row, reveals the optional rows whose checks pass, and sends taps on them through one
 * onClick switch. The account row and three gated feature rows open TermsFragment2 through the
 * host Main2Activity. The privacy and speed test rows open a web page in whatever app handles a
 * view intent, and the help button leaves the page. A gated row only reaches onClick if its check
 * passed in onCreateView, since that is the only place it is registered with this listener.
 */
package app.router.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.activities.BaseFragment;
import android.support.v4.media.session.a_2;
import app.cache.DeviceConfigManager;

import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.R;

public class AccountSettingsFragment extends BaseFragment
        implements View.OnClickListener {

    public RelativeLayout dlinkAccountRow;
    public RelativeLayout privacyRow;
    public RelativeLayout speedTestRow;
    public RelativeLayout alexaRow;
    public RelativeLayout googleAssistantRow;
    public RelativeLayout iftttRow;
    /**
     * Address the privacy row opens through an ACTION_VIEW intent; it is read only in onClick.
     */
    public final String privacyUrl = "https://www.mcafee.com/consumer/en-us/policy/global/legal.html";

    public ImageButton helpButton;


    @Override
    public final int getLayoutId() {
        // Resource id of this screen's layout, returned to BaseFragment.
        return 2131493173;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call must come first, because every findViewById below reads contentView; the
        // returned view is passed back unchanged.
        View retVal = super.onCreateView(inflater, container, savedInstanceState);

        dlinkAccountRow = (RelativeLayout) contentView.findViewById(R.id.cloud_account_row);
        privacyRow = (RelativeLayout) contentView.findViewById(R.id.privacy_row);
        speedTestRow = (RelativeLayout) contentView.findViewById(R.id.speedtest_row);

        helpButton = (ImageButton) contentView.findViewById(R.id.help_button);

        alexaRow = (RelativeLayout) contentView.findViewById(R.id.row_alexa);
        googleAssistantRow = (RelativeLayout) contentView.findViewById(R.id.row_google_assistant);
        iftttRow = (RelativeLayout) contentView.findViewById(R.id.row_ifttt);

        // The privacy row needs a_2.g() to return true and the DeviceConfigManager flag tested
        // here to be false; its label text is set here at runtime and its divider is shown with
        // it.
        if(a_2.g() && !DeviceConfigManager.instance.disableMcAfee){
            TextView txtLabel = (TextView) privacyRow.findViewById(R.id.row_nb_label);
            txtLabel.setText(2131689785);
            privacyRow.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.divider_privacy).setVisibility(View.VISIBLE);
            privacyRow.setOnClickListener(this);
        }

        // Each of these three rows is gated by a_2.i with its own key string; when the check
        // fails, the row, its divider and its click wiring are left as the layout declares them.
        if(a_2.i("Alexa")){
            alexaRow.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.divider_alexa).setVisibility(View.VISIBLE);
            alexaRow.setOnClickListener(this);
        }

        if(a_2.i("GoogleAssistant")){
            googleAssistantRow.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.divider_google_assistant).setVisibility(View.VISIBLE);
            googleAssistantRow.setOnClickListener(this);
        }

        // The speed test row uses a separate check, a_2.j(), which takes no key.
        if(a_2.j()){
            speedTestRow.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.divider_speedtest).setVisibility(View.VISIBLE);
            speedTestRow.setOnClickListener(this);
        }

        if(a_2.i("IFTTT")){
            iftttRow.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.divider_ifttt).setVisibility(View.VISIBLE);
            iftttRow.setOnClickListener(this);
        }

        // The account row and help button are wired unconditionally, so they always reach onClick.
        dlinkAccountRow.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        return retVal;
    }

    @Override
    public final void onClick(View v) {
        // Dispatch is by view id; an id with no matching case passes through the switch and
        // nothing happens.
        switch (v.getId()) {
            // Opens TermsFragment2 under a fixed tag string with four resource ids; the three
            // feature rows below pass exactly the same arguments, so they all lead to the same
            // screen. The cast requires the host activity to be a Main2Activity.
            case R.id.cloud_account_row:
                ((Main2Activity) getHostActivity()).showFragment(new TermsFragment2(), "DLinkAccount", 2130772004, 2130772005, 2130772002, 2130772003);
                break;
            case R.id.privacy_row:
            {
                    // Builds an implicit view intent for privacyUrl; the system chooses the app
                    // that opens it.
                    String url = privacyUrl;

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
            }
            break;
            case R.id.speedtest_row:
            {
                // Same intent pattern as the privacy row, with the address written inline.
                String url = "http://www.speedtest.net/privacy";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }

                break;
            case R.id.help_button:
                // The help button just leaves the page through exitPage().
                exitPage();
                break;
            case R.id.row_alexa:
                ((Main2Activity) getHostActivity()).showFragment(new TermsFragment2(), "DLinkAccount", 2130772004, 2130772005, 2130772002, 2130772003);
                break;
            case R.id.row_ifttt:
                ((Main2Activity) getHostActivity()).showFragment(new TermsFragment2(), "DLinkAccount", 2130772004, 2130772005, 2130772002, 2130772003);
                break;
            case R.id.row_google_assistant:
                ((Main2Activity) getHostActivity()).showFragment(new TermsFragment2(), "DLinkAccount", 2130772004, 2130772005, 2130772002, 2130772003);
                break;
        }
    }
}
