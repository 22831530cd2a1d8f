/*
 * Home screen shown inside the activity's drawer layout: three content views share one
 * ClickHandler, and back either closes the drawer or ends the process.
 */
package app.router.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import android.support.v4.media.session.a_2;

import app.activities.BaseFragment;
import app.dialogs.ClickHandler;

public class DrawerHomeFragment extends BaseFragment {

    /**
     * One handler created with code 23 serves all three clickable views wired in onCreateView.
     */
    public final ClickHandler clickListener = new ClickHandler(this, 23);
    public DrawerLayout drawerLayout;

    @Override
    public final int getLayoutId() {
        return 2131493045;
    }

    // Back closes an open drawer; otherwise the app's process is ended.
    @Override
    public final void goBack() {
        if (this.drawerLayout.isOpen()) {
            DrawerLayout drawer = drawerLayout;
            if (drawer != null) {
                drawer.closeDrawer(8388611);
            }
            return;
        }
        // Nothing after this call runs, since the whole process ends.
        Process.killProcess(Process.myPid());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10026 is handled; the call forwards this fragment with no second
        // argument.
        if (requestCode == 10026) {
            a_2.t0(this, null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The drawer is looked up on the host activity, not in this fragment's content, and goBack
        // relies on it having been set here.
        this.drawerLayout = (DrawerLayout) j().findViewById(2131297161);
        ((View) this.contentView.findViewById(2131296362)).setOnClickListener(this.clickListener);
        ((View) this.contentView.findViewById(2131296463)).setOnClickListener(this.clickListener);
        ((View) this.contentView.findViewById(2131296652)).setOnClickListener(this.clickListener);

        return view;
    }
}
