/*
 * Hosts a home page inside the activity's navigation drawer: back closes the drawer when it is
 * open, and the menu button opens it. onCreateView binds the views and turns the underlined part
 * of the title text into a bold, coloured, clickable span. onStop sets needsHomeRedirect. The next
 * onStart then opens MainHome if this fragment is still the activity's current one, unless
 * skipHomeRedirect was set. A local broadcast receiver for the WINDOW_FOCUS_CHANGED action is
 * registered in onStart and unregistered in onStop.
 */
package app.router.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.activities.BaseFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import receivers.ActionListener;
import app.openapi2.OpenApiHelper;

import com.solsalix.unify.activity.Main2Activity;

public class HomeFragment2 extends BaseFragment implements View.OnClickListener {
    public DrawerLayout drawerLayout;
    public boolean sessionActive = false;
    public boolean needsHomeRedirect = false;
    /**
     * When true, the next onStart skips the MainHome redirect; onStart resets it to false every
     * time it runs.
     */
    public boolean skipHomeRedirect = false;
    public ImageButton menuButton;
    public TextView titleView;
    /**
     * Created in onCreateView, which runs before onStart, so it already exists when onStart
     * registers it.
     */
    public ActionListener pageListener;

    @Override
    public final int getLayoutId() {
        // Picks one of two layouts: the first when the OpenApiCtrl controller's userId is empty,
        // the second otherwise.
        return ((OpenApiHelper) ((Main2Activity) j()).dataHolder.controllers.get("OpenApiCtrl")).accountInfo.userId.length() == 0 ? 2131493021 : 2131492986;
    }

    @Override
    public final void goBack() {
        if (this.drawerLayout.isOpen()) {
            DrawerLayout drawerLayout = this.drawerLayout;
            if (drawerLayout != null) {
                drawerLayout.closeDrawer(8388611);
                return;
            }
            return;
        }
        exitPage();
    }

    @Override
    public final void onClick(View view) {
        // Only the menu button's id opens the drawer; clicks from any other view are ignored.
        if (view.getId() == 2131296362) {
            DrawerLayout drawerLayout = this.drawerLayout;
            if (drawerLayout != null) {
                drawerLayout.open();
            }
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 10026 is handled; every other result ends after the superclass call.
        if (i != 10026) {
            return;
        }
        a_2.t0(this, new HomeResultCallback(this, 0));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.drawerLayout = (DrawerLayout) j().findViewById(2131297161);
        this.menuButton = (ImageButton) this.contentView.findViewById(2131296362);
        this.titleView = (TextView) this.contentView.findViewById(2131296669);
        ((TextView) this.contentView.findViewById(2131296667)).setText(o().getString(2131689957, new Object[]{"Acme Home Mesh"}));
        ((TextView) this.contentView.findViewById(2131296755)).setText("Acme Home Mesh");
        this.menuButton.setOnClickListener(this);
        SpannedString valueOf = SpannedString.valueOf(this.titleView.getText());
        // Only the first underlined range is used; if the text has no underline, the title keeps
        // its plain text and no link is added.
        UnderlineSpan[] underlineSpanArr = (UnderlineSpan[]) valueOf.getSpans(0, this.titleView.getText().length(), UnderlineSpan.class);
        if (underlineSpanArr.length > 0) {
            int spanStart = valueOf.getSpanStart(underlineSpanArr[0]);
            int spanEnd = valueOf.getSpanEnd(underlineSpanArr[0]);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(valueOf);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so all three spans cover exactly the underlined
            // range.
            spannableStringBuilder.setSpan(new LinkSpan(this, 2), spanStart, spanEnd, 33);
            spannableStringBuilder.setSpan(new StyleSpan(1), spanStart, spanEnd, 33);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(o().getColor(2131099954)), spanStart, spanEnd, 33);
            // LinkMovementMethod is what lets the clickable span receive taps.
            this.titleView.setMovementMethod(LinkMovementMethod.getInstance());
            this.titleView.setText(spannableStringBuilder);
        }
        this.pageListener = new ActionListener(this, 3);
        return onCreateView;
    }

    @Override
    public final void onStop() {
        LocalBroadcastManager.getInstance(l()).unregisterReceiver(this.pageListener);
        this.sessionActive = false;
        // Set on every stop so the following onStart knows the page was left and came back.
        needsHomeRedirect = true;
        super.onStop();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (needsHomeRedirect) {
            needsHomeRedirect = false;
            // The flag is already cleared above, so it is consumed even when no redirect happens
            // here.
            if (((Main2Activity) j()).getCurrentFragment() == this && !this.skipHomeRedirect) {
                openPage("MainHome");
            }
        }
        this.skipHomeRedirect = false;
        LocalBroadcastManager.getInstance(l()).registerReceiver(this.pageListener, new IntentFilter("com.solsalix.wifi.WINDOW_FOCUS_CHANGED"));
    }
}
