/*
 * Final Wi-Fi information page with three layouts, of which onCreateView shows exactly one. If
 * isValid is set, layout3 shows the router's SSID from RouterStore. Otherwise a non-null
 * RouterStore.sessionState shows layout1 with its SSID and password, and without it layout2 shows
 * generic first-SSID, second-SSID and setup-code labels. In the layout3 and layout2 cases, the
 * first underlined span of a text becomes a clickable WifiSettingsSpan. goBack acts only while the
 * help button is enabled, which is the case for layout1 and layout2, and after the branches a
 * TaskRunnable is posted to the icon view.
 */
package app.setup2;

import com.solsalix.unify.R;
import app.device.session.RouterStore;
import app.nav.StackFragment;
import app.router.ui.TaskRunnable;
import app.router.ui.ViewClickListener2;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class WifiInfoFragment extends StackFragment {
    public Button mConfirmButton;
    /**
     * Shared by the confirm button and, in the layout2 case only, the txt_init_pwd view.
     */
    public final ViewClickListener2 clickListener = new ViewClickListener2(20, this);
    public ImageButton mHelpButton;
    public int currentState = 0;
    public ImageView mIconView;
    public LinearLayout mLayoutOne;
    public LinearLayout mLayoutThree;
    public LinearLayout mLayoutTwo;
    public TextView mLinkTextView;
    public TextView mDescriptionView;
    public TextView mPasswordText;
    public TextView mSsidText;
    public TextView mSsid_bt_backup_text;
    public int repeatClicksCount = 0;
    public int redirectCount = 0;
    /**
     * Read only in onCreateView, so it must be set before the view is built; when true it selects
     * the layout3 branch and disables Back.
     */
    public boolean isValid = false;
    /**
     * Converts dp to pixels using the screen density and adds 0.5 before truncating, to round; for
     * example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(FragmentActivity context, float f) {
        return (int) (f * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.f_wifi_info;
    }

    /**
     * 返回上一页
     */
    @Override
    public final void goBack() {
        // The help button is disabled only in the isValid branch, so on that page Back is ignored.
        if (this.mHelpButton.isEnabled()) {
            super.goBack();
            // After the normal back step, if a fragment tagged Bonjour exists in the parent
            // manager, two more back-stack entries are popped, so Back goes further than a single
            // page.
            if (this.getParentFragmentManager().findFragmentByTag("Bonjour") != null) {
                // 连续执行两次返回栈操作
                this.getParentFragmentManager().popBackStack();
                this.getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        
        this.mConfirmButton = (Button) this.contentView.findViewById(R.id.btn_view_link2);
        this.mConfirmButton.setOnClickListener(this.clickListener);
        
        this.mSsidText = (TextView) this.contentView.findViewById(R.id.ssid_text);
        this.mSsid_bt_backup_text = (TextView) this.contentView.findViewById(R.id.ssid_bt_backup_text);
        this.mPasswordText = (TextView) this.contentView.findViewById(R.id.password_text);
        this.mLayoutOne = (LinearLayout) this.contentView.findViewById(R.id.layout1);
        this.mLayoutTwo = (LinearLayout) this.contentView.findViewById(R.id.layout2);
        this.mLayoutThree = (LinearLayout) this.contentView.findViewById(R.id.layout3);
        this.mLinkTextView = (TextView) this.contentView.findViewById(2131297126);
        this.mDescriptionView = (TextView) this.contentView.findViewById(2131296763);
        this.mHelpButton = (ImageButton) this.contentView.findViewById(R.id.button_help);
        this.mIconView =  this.contentView.findViewById(2131297117);
        // Chooses one of three page states; each branch sets the same description, confirm text
        // and icon fields, but shows a different layout.
        if(isValid) {
            // 满足条件

            TextView find1 = (TextView) this.contentView.findViewById(2131296349); // 找到控件
            // Reads the text with its spans; only the first UnderlineSpan becomes a link, and text
            // without one is left unchanged.
            SpannedString valueOf = SpannedString.valueOf(find1.getText());
            UnderlineSpan[] underlineSpanArr = (UnderlineSpan[]) valueOf.getSpans(0, find1.getText().length(), UnderlineSpan.class);
            if (underlineSpanArr.length > 0) {
                int spanStart = valueOf.getSpanStart(underlineSpanArr[0]);
                int spanEnd = valueOf.getSpanEnd(underlineSpanArr[0]);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(valueOf);
                // The click span and the theme color cover exactly the underlined range.
                // WifiSettingsSpan gets 0 here and 1 in the layout2 branch, and LinkMovementMethod
                // lets the TextView pass taps to spans in its text.
                spannableStringBuilder.setSpan(new WifiSettingsSpan(this, 0), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(o().getColor(R.color.theme)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                find1.setMovementMethod(LinkMovementMethod.getInstance());
                find1.setText(spannableStringBuilder);
            }
            TextView find2 = (TextView) this.contentView.findViewById(R.id.tx_desp1);    //找控件
            // Numbered steps are built by putting "1." and "2." in front of localized strings.
            find2.setText("1." + q(2131689958)); // 设置文字
            TextView find3 = (TextView) this.contentView.findViewById(2131296615); //找控件
            find3.setText("2." + q(R.string.txt_wl_instructions));  // 设置文字

            this.mDescriptionView.setText(q(R.string.txt_cancel));
            this.mConfirmButton.setText(q(R.string.txt_done));
            this.mSsidText.setVisibility(View.VISIBLE); // 设置控件可见
            this.mIconView.setImageResource(R.drawable.img_smart_channel_setup_done);  //设置icon
            
            // Shows the 2.4 GHz SSID and switches to the 5 GHz one only when 2.4 GHz is off and 5
            // GHz is on; with both on or both off, the 2.4 GHz name stays.
            this.mSsidText.setText(RouterStore.getDevice().Get24GSSID()); // 设置SSID
            if(!RouterStore.getDevice().wLanRadioSettings24G.Enabled && RouterStore.getDevice().wLanRadioSettings5G.Enabled) {  // 如果为5G
                this.mSsidText.setText(RouterStore.getDevice().Get5GSSID());  // 设置SSID 为5G
            }
            this.mLayoutTwo.setVisibility(View.GONE);
            this.mLayoutOne.setVisibility(View.GONE);
            this.mLayoutThree.setVisibility(View.VISIBLE);
            this.mHelpButton.setVisibility(View.GONE);
            // Disabling the help button also makes goBack ignore Back for this page state.
            this.mHelpButton.setEnabled(false);
        }
        else {
            //不满足条件
            if (RouterStore.sessionState != null) {
                TextView find4 = (TextView) this.contentView.findViewById(R.id.tx_setTx_title);
                find4.setText("1." + q(R.string.txt_sw_fire_wall_instructions1));

                TextView find5 = (TextView) this.contentView.findViewById(R.id.tx_ssid2_desp_short);
                find5.setText("2." + q(2131690349));

                TextView find6 = (TextView) this.contentView.findViewById(R.id.txt_wifiName);
                find6.setText(q(R.string.txt_wifiName) + " : ");

                TextView find7 = (TextView) this.contentView.findViewById(R.id.txt_wifiPwd);
                find7.setText(q(R.string.txt_wifiPwd) + " : ");

                this.mDescriptionView.setText(q(R.string.txt_cancel));
                this.mConfirmButton.setText(q(R.string.txt_done));
                this.mHelpButton.setVisibility(View.VISIBLE);

                this.mIconView.setImageResource(R.drawable.img_smart_channel_setup_done);
                this.mHelpButton.setEnabled(true);

                this.mLayoutTwo.setVisibility(View.GONE);
                this.mLayoutThree.setVisibility(View.GONE);
                this.mLayoutOne.setVisibility(View.VISIBLE);
                this.mSsidText.setVisibility(View.VISIBLE);
                this.mSsidText.setText(RouterStore.sessionState.ssid);

                this.mSsid_bt_backup_text.setText(RouterStore.sessionState.ssid);
                this.mPasswordText.setText(RouterStore.sessionState.password);
            } else {
                TextView find9 = (TextView) this.contentView.findViewById(R.id.txtWAN);
                find9.setText(q(R.string.txt_home_first_ssid_name) + " : ");

                TextView find10 = (TextView) this.contentView.findViewById(R.id.txtWLAN);
                find10.setText(q(R.string.txt_home_second_ssid_name) + " : ");

                TextView find11 = (TextView) this.contentView.findViewById(R.id.txtSetupCode);
                find11.setText(q(R.string.txt_init_pwd_title) + " : ");

                TextView find12 = (TextView) this.contentView.findViewById(R.id.tv_desp1);
                // The int overload of setText loads a string resource, so these numbers must be
                // string resource IDs.
                find12.setText(2131690353);

                TextView find13 = (TextView) this.contentView.findViewById(2131297523);
                find13.setText(R.string.txt_desp2);

                TextView find14 = (TextView) this.contentView.findViewById(R.id.tx_desp3);
                find14.setText(2131690349);

                // Same first-underline handling as the layout3 branch, but applied to
                // mLinkTextView, with a bold StyleSpan and the description color.
                SpannedString valueOf2 = SpannedString.valueOf(this.mLinkTextView.getText());
                UnderlineSpan[] underlineSpanArr2 = (UnderlineSpan[]) valueOf2.getSpans(0, this.mLinkTextView.getText().length(), UnderlineSpan.class);
                if (underlineSpanArr2.length > 0) {
                    int spanStart2 = valueOf2.getSpanStart(underlineSpanArr2[0]);
                    int spanEnd2 = valueOf2.getSpanEnd(underlineSpanArr2[0]);
                    SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(valueOf2);
                    spannableStringBuilder2.setSpan(new WifiSettingsSpan(this, 1), spanStart2, spanEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder2.setSpan(new StyleSpan(1), spanStart2, spanEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder2.setSpan(new ForegroundColorSpan(o().getColor(R.color.description_color)), spanStart2, spanEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.mLinkTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    this.mLinkTextView.setText(spannableStringBuilder2);
                }
                this.mDescriptionView.setText(q(R.string.txt_cancel));
                this.mConfirmButton.setText(q(R.string.txt_done));
                this.mHelpButton.setVisibility(View.VISIBLE);

                this.mIconView.setImageResource(R.drawable.img_setup_50_new);
                this.mHelpButton.setEnabled(true);

                this.mLayoutOne.setVisibility(View.GONE);
                this.mLayoutThree.setVisibility(View.GONE);
                // Layout2 shows no SSID, so the text is both hidden and emptied.
                this.mSsidText.setVisibility(View.GONE);
                this.mSsidText.setText("");

                this.mLayoutTwo.setVisibility(View.VISIBLE);
                // This view gets the shared listener only in this branch, so clickListener
                // receives its clicks only when no session is stored.
                this.contentView.findViewById(R.id.txt_init_pwd).setOnClickListener(this.clickListener);
            }
        }
        // Posting runs the TaskRunnable later on the UI thread, after onCreateView returns and
        // every branch above has set up the views.
        this.mIconView.post(new TaskRunnable(this, 9));
        return onCreateView;
    }
}
