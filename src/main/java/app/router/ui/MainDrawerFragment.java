/*
 * Hosts the page that carries the main drawer and its menu button. onCreateView finds the
 * activity's DrawerLayout, sets the page titles and creates the broadcast receiver. onStart
 * registers that receiver and onStop unregisters it, so each registration is paired with a
 * removal. onStop also sets resumePending, and the next onStart uses it to return to the home page
 * when this page is still on top.
 */
package app.router.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.solsalix.unify.activity.Main2Activity;

import app.activities.BaseFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.dialogs.ClickHandler;
import receivers.ActionListener;
import com.solsalix.unify.R;

public class MainDrawerFragment extends BaseFragment implements View.OnClickListener {
    public DrawerLayout drawerLayout;
    public ImageButton menuButton;
    public ActionListener receiverTask;
    /**
     * Set by onStop and cleared by the next onStart, so only a restart after a stop can trigger
     * the home redirect.
     */
    public boolean resumePending = false;
    public boolean launchedFlag = false;
    /**
     * When true at onStart it suppresses the redirect once; onStart then resets it to false.
     */
    public boolean returnedFlag = false;
    public String title = null;

    @Override
    public final void onStart() {
        super.onStart();
        if (this.resumePending) {
            this.resumePending = false;
            // The redirect also needs this page to be the activity's current fragment.
            if (((Main2Activity) this.j()).getCurrentFragment() == this && !this.returnedFlag) {
                openPage("MainHome");
            }
        }

        this.returnedFlag = false;
        // The receiver listens for that action while the page is started.
        LocalBroadcastManager.getInstance(this.l()).registerReceiver(this.receiverTask, new IntentFilter("com.solsalix.wifi.WINDOW_FOCUS_CHANGED"));
    }

    @Override
    public final void onStop() {
        // Unregistering here matches the registration in onStart, so the receiver is registered
        // only between onStart and onStop.
        LocalBroadcastManager.getInstance(this.l()).unregisterReceiver(this.receiverTask);
        this.launchedFlag = false;
        this.resumePending = true;
        super.onStop();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_drawer;
    }

    @Override
    public final void goBack() {
        // Back first closes an open drawer; only with the drawer closed does the page exit.
        if (this.drawerLayout.isOpen()) {
            DrawerLayout drawer = this.drawerLayout;
            if (drawer != null) {
                // 8388611 is the start edge gravity
                drawer.closeDrawer(8388611);
                return;
            }
            return;
        }
        exitPage();
    }

    @Override
    public final void onClick(View btn) {
        if (btn.getId() == R.id.img_btn_menu) {
            DrawerLayout drawer = this.drawerLayout;
            if (drawer != null) {
                drawer.open();
            }
        }
    }

    @Override
    public final void onActivityResult(int arg1, int arg2, Intent intentData) {
        super.onActivityResult(arg1, arg2, intentData);
        // Only this request code leads to the call below; other results get no further handling
        // here.
        if (arg1 == 10026) {
            android.support.v4.media.session.a_2.t0(this, new ClickHandler(this, 24));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        this.drawerLayout = (DrawerLayout) this.j().findViewById(R.id.drawer_layout);
        this.menuButton = (ImageButton) this.contentView.findViewById(R.id.img_btn_menu);
        TextView frag_title = (TextView) this.contentView.findViewById(R.id.layout_page_title);
        // A null or empty title falls back to "Example Network" for both title views.
        if (this.title == null || this.title.isEmpty()) {
            android.support.v4.media.session.a_2.G(this.j(), (TextView) this.contentView.findViewById(R.id.txt_page_title), R.string.txt_home_home_title, "Example Network");
        } else {
            android.support.v4.media.session.a_2.G(this.j(), (TextView) this.contentView.findViewById(R.id.txt_page_title), R.string.txt_home_home_title, this.title);
        }
        TextView txt_title = (TextView) this.contentView.findViewById(R.id.txt_home_title);
        if (this.title == null || this.title.isEmpty()) {
            txt_title.setText("Example Network");
        } else {
            txt_title.setText(this.title);
        }
        this.menuButton.setOnClickListener(this);
        // Created here, so onStart, which runs after onCreateView, has a receiver to register.
        this.receiverTask = new ActionListener(this, 4);
        return root;
    }
}
