/*
 * Terms screen that sets a heading text and turns the underlined part of a string resource into a
 * tappable link. setupPrivacyLink reads the range of the first UnderlineSpan and copies the text
 * into a SpannableStringBuilder. It then lays a kind 0 LinkSpan and a colour span over that range,
 * and LinkMovementMethod lets the span receive taps. Back leaves the page.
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

import app.activities.BaseFragment;

public class TermsFragment extends BaseFragment {

    public TextView linkView;

    @Override
    public final int getLayoutId() {
        return 2131492978;
    }

    @Override
    public final void goBack() {
        exitPage();
    }

    public final void setupPrivacyLink() {
        ((TextView) this.contentView.findViewById(2131296727)).setText(2131689794);
        this.linkView = (TextView) this.contentView.findViewById(2131296712);
        this.linkView.setText(2131689792);
        SpannedString spannedString = (SpannedString) this.linkView.getText();
        // The resource must be styled text with at least one underline. Without an underline,
        // indexing [0] throws, and the catch in onCreateView leaves the unlinked text showing.
        UnderlineSpan[] underlineSpans = (UnderlineSpan[]) spannedString.getSpans(0, this.linkView.getText().length(), UnderlineSpan.class);
        int spanStart = spannedString.getSpanStart(underlineSpans[0]);
        int spanEnd = spannedString.getSpanEnd(underlineSpans[0]);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannedString);
        // Both spans share the same range and flags, so the coloured text is exactly the tappable
        // text.
        spannableStringBuilder.setSpan(new LinkSpan(this, 0), spanStart, spanEnd, 33);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(o().getColor(2131099799)), spanStart, spanEnd, 33);
        this.linkView.setText(spannableStringBuilder);
        // Without a movement method the TextView does not deliver taps to ClickableSpans.
        this.linkView.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        try {
            setupPrivacyLink();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
