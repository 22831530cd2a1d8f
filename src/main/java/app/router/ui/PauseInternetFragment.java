/*
 * Shows the internet pause page. It reads the pause, resume and warning texts from resources and
 * binds the two buttons and the status views. It also reads IsFullPauseInternet from the device
 * settings kept in RouterStore. StatusUpdateTask mode 0 is posted to the handler, and the buttons
 * get ActionClickListener kinds 0 and 1. setTextWithIcon draws one text, a line-high icon and a
 * second text.
 */
package app.router.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.activities.BaseFragment;
import app.device.session.RouterStore;

public class PauseInternetFragment extends BaseFragment {
    public ImageButton pauseButton;
    public ImageButton helpButton;
    public String pauseTitle;
    public String pauseSummary;
    public String resumeTitle;
    public String resumeSummary;
    public String warningTitle;
    public String warningSummary;
    public TextView statusView;
    public TextView detailView;
    public boolean isFullPause;
    public boolean viewReady;

    @Override
    public final int getLayoutId() {
        return 2131493039;
    }

    /**
     * Appends three spaces to str and puts the icon over the middle space, so the icon sits
     * between the two texts with a space on each side. For str Paused the built string has length
     * 9 and the icon covers index 7. Does nothing if textView is null or l() returns null.
     */
    public final void setTextWithIcon(TextView textView, String str, String str2, int i) {
        if (textView != null && l() != null) {
            String g = str + "   ";
            SpannableString spannableString = new SpannableString(g);
            int length = spannableString.length();
            Drawable drawable = o().getDrawable(i);
            int lineHeight = textView.getLineHeight();
            // Square bounds one text line high keep the icon the same height as the text.
            drawable.setBounds(0, 0, lineHeight, lineHeight);

            spannableString.setSpan(new ImageSpan(drawable), length - 2, length - 1, 33);
            SpannableString spannableString2 = new SpannableString(str2);
            textView.setText(TextUtils.concat(new CharSequence[]{spannableString, spannableString2}));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.pauseTitle = getString(2131690742);
        this.pauseSummary = getString(2131690749);
        this.resumeTitle = getString(2131690744);
        this.resumeSummary = getString(2131690750);
        this.warningTitle = getString(2131690745);
        this.warningSummary = getString(2131690751);
        this.pauseButton = (ImageButton) this.contentView.findViewById(2131296888);
        this.helpButton = (ImageButton) this.contentView.findViewById(2131296890);
        this.statusView = (TextView) this.contentView.findViewById(2131296819);
        this.detailView = (TextView) this.contentView.findViewById(2131296963);
        // Read once here; ActionClickListener checks this field to choose between its alert and a
        // status refresh.
        this.isFullPause = RouterStore.getDevice().deviceSettings.IsFullPauseInternet;

        // Posted rather than run directly, so it runs after onCreateView returns and every field
        // above is set.
        handler.post(new StatusUpdateTask(this, 0));

        // Đăng ký sự kiện callback nút pauseButton
        pauseButton.setOnClickListener(new ActionClickListener(this, 0));

        //  Đăng ký callback cho helpButton
        helpButton.setOnClickListener(new ActionClickListener(this, 1));
        // Set only after every view field and listener above is in place.
        this.viewReady = true;
        return onCreateView;
    }
}
