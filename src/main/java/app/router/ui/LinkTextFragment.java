/*
 * Shows a page whose title and body come from the text field, with two buttons sharing one click
 * listener and a back key that does nothing. Two more text views get their first underlined run
 * turned into a tappable SettingsLinkSpan, action 0 for the data link and 1 for the Wi-Fi link,
 * recoloured over the same range. Set text before the view is created, since it is read only in
 * onCreateView.
 */
package app.router.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.media.session.a_2;
import app.activities.BaseFragment;
import com.solsalix.unify.R;

// Fragment for displaying text with links to system settings.
// 
// Features:
// - Turns the first underlined part of two texts into white links to system settings
// - Customizable title and text content

public class LinkTextFragment
        extends BaseFragment
{
    // Text content to display in the fragment
    public String text = "";
    
    // Fragment title and text views
    public TextView titleView;
    /**
     * Body text view, separate from the inherited contentView root that all lookups here search.
     */
    public TextView contentView2;
    
    // Click listener for handling UI interactions
    public final ViewClickListener2 clickListener = new ViewClickListener2(1, this);
    
    // Gets the layout resource ID for this fragment.
    @Override
    public final int getLayoutId()
    {
        return R.layout.webview_1;
    }
    
    /**
     * Left empty, so the back key stays on this page; only the buttons below lead away.
     */
    @Override
    public final void goBack()
    {
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        titleView = (TextView) contentView.findViewById(2131296670);
        contentView2 = (TextView) contentView.findViewById(R.id.net);
        a_2.G(j(), titleView, R.string.webTitle, text);
        contentView2.setText(text);
        // Both buttons share one listener, which must tell them apart by the clicked view.
        contentView.findViewById(R.id.netfinish).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cancel).setOnClickListener(clickListener);
        TextView dataLink = (TextView) contentView.findViewById(R.id.openDataSetting0);
        // Reading the text as spanned keeps the underline markup from the layout; if no
        // UnderlineSpan is found, the text is left as is and no link is made.
        SpannedString dataSpannableString = SpannedString.valueOf(dataLink.getText());
        UnderlineSpan[] dataSpans = dataSpannableString.getSpans(0, dataLink.getText().length(),
                android.text.style.UnderlineSpan.class);
        if (dataSpans.length > 0) {
            int dataStart = dataSpannableString.getSpanStart(dataSpans[0]);
            int dataEnd = dataSpannableString.getSpanEnd(dataSpans[0]);
            // The builder copy is needed because SpannedString cannot take new spans; the old
            // underline stays, so the link is underlined and recoloured.
            SpannableStringBuilder dataSpannableStringBuilder = new SpannableStringBuilder(dataSpannableString);
            SettingsLinkSpan dataClickableSpan = new SettingsLinkSpan(this, 0);
            dataSpannableStringBuilder.setSpan(dataClickableSpan, dataStart, dataEnd, 33);
            dataSpannableStringBuilder.setSpan(new ForegroundColorSpan(o().getColor(17170443)),
                    dataStart, dataEnd, 33);
            // Without LinkMovementMethod taps never reach the ClickableSpan.
            dataLink.setMovementMethod(LinkMovementMethod.getInstance());
            dataLink.setText(dataSpannableStringBuilder);
        }
        // Same steps as the data link, but the span gets action 1, so tapping it opens the other
        // settings screen.
        TextView wifiLink = (TextView) contentView.findViewById(R.id.openWifiSetting0);
        SpannedString wifiSpannableString = SpannedString.valueOf(wifiLink.getText());
        UnderlineSpan[] wifiSpans = wifiSpannableString.getSpans(0, wifiLink.getText().length(),
                android.text.style.UnderlineSpan.class);
        if (wifiSpans.length > 0) {
            int wifiStart = wifiSpannableString.getSpanStart(wifiSpans[0]);
            int wifiEnd = wifiSpannableString.getSpanEnd(wifiSpans[0]);
            SpannableStringBuilder wifiSpannableStringBuilder = new SpannableStringBuilder(wifiSpannableString);
            SettingsLinkSpan wifiClickableSpan = new SettingsLinkSpan(this, 1);
            wifiSpannableStringBuilder.setSpan(wifiClickableSpan, wifiStart, wifiEnd, 33);
            wifiSpannableStringBuilder.setSpan(new ForegroundColorSpan(o().getColor(17170443)),
                    wifiStart, wifiEnd, 33);
            wifiLink.setMovementMethod(LinkMovementMethod.getInstance());
            wifiLink.setText(wifiSpannableStringBuilder);
        }
        return view;
    }
}
