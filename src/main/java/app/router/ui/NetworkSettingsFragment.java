/*
 * Shows a page with two check boxes, mobileCheck and wifiCheck, set from a_2.g0 and from the
 * negation of a_2.n, and enables Continue only when both are checked. On creation it sets the
 * shared a_2.settingsChanging flag, registers one content observer for the mobile_data and wifi_on
 * secure settings, and starts a timer running WaveTimerTask kind 3. onDestroy unregisters the
 * observer and cancels the timer, and exitPage clears the flag.
 */
package app.router.ui;

import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Timer;

import app.activities.BaseFragment;
import app.dialogs.ClickHandler;
import app.parental.schedule.SideMenuTouchListener;
import app.screens.QrScanFragment;

import com.solsalix.unify.activity.KomfyApplication;
import app.timers.WaveTimerTask;
import com.solsalix.unify.R;

public class NetworkSettingsFragment extends BaseFragment {
    public CheckBox mobileDataCheck;
    public CheckBox wifiCheck;
    public Button continueButton;
    /**
     * Set in onCreateView; onDestroy cancels it.
     */
    public Timer refreshTimer;

    /**
     * One observer instance is registered for both settings URIs, so the single unregister call in
     * onDestroy removes both registrations.
     */
    public final SettingsObserver settingsObserver = new SettingsObserver(this, new Handler());

    /**
     * Opens QrScanFragment with the fragment tagged "Main" as its listener, then detaches this
     * page.
     */
    public final void showQrCodeMessage() {
        final BaseFragment fragment = new QrScanFragment();
        fragment.listener = (DashboardFragment) this.j().getSupportFragmentManager().findFragmentByTag("Main");
        this.navigateDelayed(fragment, "QRCodeMessage", R.anim.fade_in, 2130772005, 2130772002, R.anim.dim_bg_stay);
        this.detachFragment(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_debug_options_bar_chart;
    }

    @Override
    public final void exitPage() {
        android.support.v4.media.session.a_2.settingsChanging = false;
        super.exitPage();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The shared flag a_2.settingsChanging stays true while this page is open, and exitPage clears it.
        android.support.v4.media.session.a_2.settingsChanging = true;
        mobileDataCheck = contentView.findViewById(R.id.mobileCheck);
        mobileDataCheck.setOnTouchListener(new SideMenuTouchListener(0));
        // A checked box is hidden (4 is View.INVISIBLE) and an unchecked one is shown (0 is
        // View.VISIBLE), so only unmet conditions stay on screen.
        mobileDataCheck.setChecked(android.support.v4.media.session.a_2.g0(j()));
        if (mobileDataCheck.isChecked()) {
            mobileDataCheck.setVisibility(4);
        } else {
            mobileDataCheck.setVisibility(0);
        }
        wifiCheck = contentView.findViewById(R.id.wifiCheck);
        wifiCheck.setOnTouchListener(new SideMenuTouchListener(0));
        // The ^ true negates the result, so the box is checked when a_2.n returns false.
        wifiCheck.setChecked(android.support.v4.media.session.a_2.n(j()) ^ true);
        if (wifiCheck.isChecked()) {
            wifiCheck.setVisibility(4);
        } else {
            wifiCheck.setVisibility(0);
        }
        final TextView linkView = contentView.findViewById(R.id.disconnectWifiLink);
        // Turns the first underlined run of the link text into a clickable LinkSpan kind 1
        // coloured cp_green; text with no underline span is left unchanged.
        final SpannedString spanned = SpannedString.valueOf(linkView.getText());
        final UnderlineSpan[] spans = spanned.getSpans(0, linkView.getText().length(), UnderlineSpan.class);
        if (spans.length > 0) {
            final int start = spanned.getSpanStart(spans[0]);
            final int end = spanned.getSpanEnd(spans[0]);
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
            // join the span.
            spannableStringBuilder.setSpan(new LinkSpan(this, 1), start, end, 33);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(o().getColor(R.color.cp_green)), start, end, 33);
            // LinkMovementMethod is needed for a tap on the span to reach LinkSpan.
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
            linkView.setText((CharSequence) spannableStringBuilder);
        }
        continueButton = contentView.findViewById(R.id.btn_continue);
        // Both boxes must be checked; a single unchecked box keeps Continue disabled.
        continueButton.setEnabled((mobileDataCheck.isChecked() && wifiCheck.isChecked()));
        continueButton.setOnClickListener(new ClickHandler(this, 9));
        // With notifyForDescendants set to true, changes to URIs below each setting are reported
        // as well.
        KomfyApplication.appContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("mobile_data"), true, settingsObserver);
        KomfyApplication.appContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("wifi_on"), true, settingsObserver);
        refreshTimer = new Timer();
        // Delay 0 and period 1000 ms: the first run is immediate, then once a second on the
        // Timer's own thread.
        refreshTimer.schedule(new WaveTimerTask(this, 3), 0L, 1000L);
        return view;
    }

    @Override
    public final void onDestroy() {
        KomfyApplication.appContext.getContentResolver().unregisterContentObserver(settingsObserver);
        refreshTimer.cancel();
        super.onDestroy();
    }

}
