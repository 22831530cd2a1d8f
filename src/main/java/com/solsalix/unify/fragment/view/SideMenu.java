/*
 * Builds the app's navigation drawer from the side_drawer layout, wiring six header rows (QR scan,
 * account, login history, my devices, settings, help) to onClick. It also fills two collapsible
 * lists: past router logins read from RouterStore, and cloud devices read from the static
 * OpenApiLoginManager.cachedSites. The constructor fills both lists once, and refreshMenuItems and
 * refreshHistory refill them; onVisibilityAggregated calls both each time the drawer becomes
 * visible. That same call switches labels and row visibility on whether the OpenApiCtrl access
 * token is non-empty. Each list's expanded state lives in its Boolean view tag, which expandList
 * sets to true and collapseList to false. The hosting context must be a Main2Activity and the
 * parent a DrawerLayout, since the code casts to both.
 */
package com.solsalix.unify.fragment.view;

import app.account.AccountFragment;

import app.parental.schedule.SideMenuTouchListener;
import app.parental.schedule.ItemClickListener;

import app.activities.FragmentCallback;
import app.activities.BaseFragment;

import app.device.session.RouterStore;
import app.device.session.OpenApiLoginManager;

import app.router.ui.PrivacySettingsFragment;
import app.router.ui.AboutMenuFragment;

import app.clientlist.ExpandAnimListener;
import app.clientlist.DeviceListAdapter;
import app.clientlist.DeviceEntry;

import app.openapi2.OpenApiHelper;

import app.scene.DeviceListInfo;

import app.signup.LoginOptionsFragment;

import app.dialog.timeout.TimeoutCallback;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.media.session.a_2;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SideMenu extends FrameLayout implements View.OnClickListener, TimeoutCallback {

    public static final int DEFAULT_MODE = 0;
    /**
     * Same object as getContext(); it is cast to Main2Activity throughout, so this view only works
     * inside that activity.
     */
    public Context activityContext;
    public LinearLayout layoutMyAccount;
    public LinearLayout layoutQrScan;
    public LinearLayout layoutHistory;
    public LinearLayout layoutMyDevices;
    public ImageView imageHistoryExpand;
    public ImageView imageDevicesExpand;
    public ListView listDevices;
    /**
     * Created only once cachedSites is non-null. The device adapter holds this same list, so
     * refreshMenuItems clears and refills it in place rather than replacing it.
     */
    public ArrayList deviceItems;
    public DeviceListAdapter deviceAdapter;
    public DeviceListAdapter historyAdapter = null;
    public ListView listHistory;
    public ArrayList historyList;
    public LinearLayout layoutHelp;
    public LinearLayout layoutSettings;
    public View.OnClickListener menuClickListener;
    /**
     * Shared by the devices and history headers for the 200 ms tap guard in onClick, so a tap on
     * one header can suppress a quick tap on the other.
     */
    public long lastClickTime = 0;
    /**
     * Created on the first visible, signed-in pass of onVisibilityAggregated and reused on later
     * passes.
     */
    public OpenApiLoginManager loginManager;

    public SideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        Handler handler = new Handler();
        int selectedIndex = RouterStore.selectedIndex;
        // Errors from inflation and view lookup are caught and printed so construction still
        // completes; the list filling further down runs outside this try.
        try {
            this.activityContext = getContext();
            // Inflate the side drawer
            LayoutInflater inflater =
                    (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing this as the root attaches the inflated rows as children, which is what lets
            // the findViewById calls below find them.
            inflater.inflate(R.layout.side_drawer, this);
            this.setOnTouchListener(new SideMenuTouchListener(1));

            //qrcode scan
            layoutQrScan = (LinearLayout) findViewById(R.id.layoutQrScan);
            layoutMyAccount = (LinearLayout) findViewById(R.id.layoutMyAccount);
            layoutHistory = (LinearLayout) findViewById(R.id.layoutHistory);
            layoutMyDevices = (LinearLayout) findViewById(R.id.layoutMyDevicesTitle);
            imageHistoryExpand = findViewById(R.id.imageHistoryExpand);
            imageDevicesExpand = findViewById(R.id.imageMyDevicesExpand);
            listDevices = (ListView) findViewById(R.id.listDevices);
            // Each list's tag starts as false (collapsed). onClick and onVisibilityAggregated
            // unbox it with a boolean cast, so it must be set before any click or visibility
            // change reaches them.
            listDevices.setTag(false);
            listDevices.setOnItemClickListener(new ItemClickListener(this, 1));
            listHistory = (ListView) findViewById(R.id.listHistory);
            listHistory.setTag(false);
            layoutHelp = (LinearLayout) findViewById(R.id.layoutHelp);
            layoutSettings = (LinearLayout) findViewById(R.id.layoutSettings);
            layoutQrScan.setOnClickListener(this);
            layoutMyAccount.setOnClickListener(this);
            layoutHistory.setOnClickListener(this);
            layoutMyDevices.setOnClickListener(this);
            layoutHelp.setOnClickListener(this);
            layoutSettings.setOnClickListener(this);

            listHistory.setOnItemClickListener(new app.router.ui.ItemClickListener(this, 5));

            // If the package lookup fails, only the version label and the account label below are
            // skipped; the rest of setup continues.
            PackageInfo pInfo = null;
            try {
                pInfo = activityContext.getPackageManager().getPackageInfo(activityContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (pInfo != null) {
                String version;
                TextView tv;
                version = pInfo.versionName;
                tv = (TextView) findViewById(R.id.txtVersion);
                // For example, a versionName of 2.3 gives the app_version text followed by ":
                // V2.3".
                tv.setText(activityContext.getString(R.string.app_version) + ": V" + version);

                a_2.T(activityContext, "", 120000, this);
                // A non-empty access token on the OpenApiCtrl controller is this class's test for
                // a signed-in user; here it switches the name label to the account text.
                if (((OpenApiHelper) ((Main2Activity) activityContext).dataHolder.controllers.get("OpenApiCtrl")).accountInfo.accessToken.length() != 0) {
                    TextView tvUserName = (TextView) findViewById(R.id.tv_user_name);
                    tvUserName.setText(R.string.account);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each entry of the stored router list is a string holding a JSON object, which is parsed
        // and reserialized. An entry that fails to parse is printed and left out, and the loop
        // carries on with the rest.
        JSONArray json = RouterStore.getRouterListJson(getContext());
        if (json != null) {
            ArrayList<String> devices = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                try {
                    String item = json.getString(i);
                    JSONObject msg = new JSONObject(item);
                    devices.add(msg.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            historyAdapter = new DeviceListAdapter(this, getContext(), devices, 1);
            listHistory.setAdapter(historyAdapter);
        } else {
            // With no stored list the history ListView is hidden, and historyAdapter stays null
            // until refreshHistory finds a list.
            listHistory.setVisibility(View.GONE);
        }

        // cachedSites is a static list shared with OpenApiLoginManager. When it is null the
        // devices list is hidden, and deviceItems and deviceAdapter stay null until
        // refreshMenuItems creates them.
        List<DeviceListInfo> sites = OpenApiLoginManager.cachedSites;
        if (sites != null) {
            deviceItems = new ArrayList<>();
            for (int i = 0; i < sites.size(); i++) {
                DeviceEntry item = new DeviceEntry();
                item.mac = sites.get(i).mac;
                // The label is the stored Wi-Fi name with the model in brackets appended, for
                // example name "Home" and model "M15" give "Home(M15)".
                item.label = new StringBuilder().append(RouterStore.getCloudWifiName(activityContext, sites.get(i).mac)).append("(")
                        .append(sites.get(i).deviceModel).append(")").toString();
                item.isOnline = sites.get(i).isOnline;
                deviceItems.add(item);
            }
            deviceAdapter = new DeviceListAdapter(this, activityContext, deviceItems, 0);
            listDevices.setAdapter(deviceAdapter);
        } else {
            listDevices.setVisibility(View.GONE);
        }
    }

    /**
     * Animates from the full content height down to 0 over 100 ms through ExpandAnimListener. The
     * tag is set to false at once, before the animation finishes, so state checks see the list as
     * collapsed immediately.
     */
    public static void collapseList(final ListView listView) {
        int mHeight = measureListHeight(listView);
        ValueAnimator wa = ValueAnimator.ofInt(mHeight, 0);
        wa.setDuration(100);

        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ExpandAnimListener(listView, 1);

        wa.addUpdateListener(animatorUpdateListener);

        wa.start();
        listView.setTag(false);
    }

    /**
     * Makes the list visible first so its rows can be measured and shown, then animates from 0 up
     * to the measured content height over 100 ms. The tag becomes true immediately.
     */
    public static void expandList(final ListView listView) {
        listView.setVisibility(View.VISIBLE);

        int mHeight = measureListHeight(listView);
        ValueAnimator wa = ValueAnimator.ofInt(0, mHeight);
        wa.setDuration(100);

        ValueAnimator.AnimatorUpdateListener listener = new ExpandAnimListener(listView, 0);

        wa.addUpdateListener(listener);

        wa.start();
        listView.setTag(true);
    }

    /**
     * Sums the unconstrained measured height of every row, each built fresh from the adapter, plus
     * one divider between each pair of rows. For example, three 48 px rows with a 2 px divider
     * give 144 + 2 × 2 = 148. A list without an adapter counts as having no rows.
     */
    public static int measureListHeight(ListView listView) {
        final Adapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        int count = mAdapter != null ? mAdapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            totalHeight += mView.getMeasuredHeight();
        }
        return totalHeight + (listView.getDividerHeight() * (count - 1));
    }

    /**
     * Rebuilds the device rows from cachedSites in the same list the adapter holds, creating that
     * list and its adapter the first time sites appear. It then notifies the adapter so the
     * ListView redraws. When cachedSites is null the list is hidden and the old rows are kept.
     * This method never makes the list visible again; expandList does that.
     */
    public final void refreshMenuItems() {
        List<DeviceListInfo> sites = OpenApiLoginManager.cachedSites;

        if (sites != null) {
            if (deviceItems == null) {
                deviceItems = new ArrayList<>();
                deviceAdapter = new DeviceListAdapter(this, activityContext, deviceItems, 0);
                listDevices.setAdapter(deviceAdapter);
            }
            deviceItems.clear();
            for (int i = 0; i < sites.size(); i++) {
                DeviceEntry item = new DeviceEntry();
                item.mac = sites.get(i).mac;
                item.label = new StringBuilder().append(RouterStore.getCloudWifiName(activityContext, sites.get(i).mac)).append("(")
                        .append(sites.get(i).deviceModel).append(")").toString();
                item.isOnline = sites.get(i).isOnline;
                deviceItems.add(item);
            }
        } else {
            listDevices.setVisibility(View.GONE);
        }

        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Relies on this view being a direct child of a DrawerLayout; any other parent makes the cast
     * throw.
     */
    public final void closeDrawer() {
        DrawerLayout drawer = ((DrawerLayout) getParent());
        drawer.closeDrawer(3);
    }

    /**
     * Update device history logins list
     */
    public final void refreshHistory() {
        JSONArray json = RouterStore.getRouterListJson(getContext());
        // When nothing is stored, the method returns without touching the list or its adapter.
        if (json != null) {
            ArrayList<String> devices = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                try {
                    String item = json.getString(i);
                    JSONObject msg = new JSONObject(item);
                    devices.add(msg.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The adapter reads historyList through this view, so notifyDataSetChanged shows the
            // new list.
            historyList = devices;
            if (historyAdapter == null) {
                historyAdapter = new DeviceListAdapter(this, getContext(), historyList, 1);
                listHistory.setAdapter(historyAdapter);
            } else {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // The external listener sees every click first, before the drawer runs its own action for
        // that row.
        if (menuClickListener != null) {
            menuClickListener.onClick(view);
        }
        if (view.getId() == R.id.layoutQrScan) {
            // The drawer closes before the QR screen opens. The current fragment is passed as the
            // callback only when it implements FragmentCallback; otherwise null is passed.
            closeDrawer();
            FragmentCallback callback = null;
            if (((Main2Activity) activityContext).getCurrentFragment() instanceof FragmentCallback) {
                callback = (FragmentCallback) ((Main2Activity) activityContext).getCurrentFragment();
            }
            // Show QR code scan screen
            ((Main2Activity) activityContext).showQrCode(callback);

        } else if (view.getId() == R.id.layoutMyAccount) {
            closeDrawer();
            // An empty access token means no one is signed in, so the login options screen opens
            // under the tag MainLogin; otherwise the account page opens under MyAccount.
            if (((OpenApiHelper) ((Main2Activity) activityContext).dataHolder.controllers.get("OpenApiCtrl")).accountInfo.accessToken.length() == 0) {
                // Show login screen
                BaseFragment fragment = new LoginOptionsFragment();
                ((Main2Activity) activityContext).showFragment(fragment, "MainLogin", R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);

                if (((Main2Activity) activityContext).getCurrentFragment() instanceof FragmentCallback) {
                    // The listener is read from getCurrentFragment after showFragment has been
                    // called, and is set only when that fragment implements FragmentCallback.
                    fragment.listener = (FragmentCallback) ((Main2Activity) activityContext).getCurrentFragment();
                }
            } else {
                // Show account page
                BaseFragment fragment = new AccountFragment();
                ((Main2Activity) activityContext).showFragment(fragment, "MyAccount", R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
                if (((Main2Activity) activityContext).getCurrentFragment() instanceof FragmentCallback) {
                    fragment.listener = ((FragmentCallback) ((Main2Activity) activityContext).getCurrentFragment());
                }
            }
        } else if (view.getId() == R.id.layoutMyDevicesTitle) {
            // A tap within 200 ms of the previous devices or history tap is ignored. Because
            // lastClickTime is still updated, a steady run of fast taps stays ignored until a 200
            // ms gap appears. For example, with taps at 0, 150 and 300 ms only the first acts, and
            // the next tap to act is one at 500 ms or later.
            long curr = System.currentTimeMillis();
            if ((curr - lastClickTime) < 200) {
                lastClickTime = curr;
                return;
            }
            lastClickTime = curr;
            // Rows are rebuilt from cachedSites before expanding so the measured height matches
            // the current devices; the arrow icon is flipped to match the new state.
            if (!(boolean) listDevices.getTag()) {
                refreshMenuItems();
                imageDevicesExpand.setImageResource(R.drawable.icon_arrow_up);
                expandList(listDevices);
            } else {
                imageDevicesExpand.setImageResource(R.drawable.icon_arrow_down);
                collapseList(listDevices);
            }

        } else if (view.getId() == R.id.layoutHistory) {
            long curr = System.currentTimeMillis();
            if ((curr - lastClickTime) < 200) {
                lastClickTime = curr;
                return;
            }
            lastClickTime = curr;
            // History is not reloaded here; refreshHistory refills it when the drawer becomes
            // visible.
            if (!(boolean) listHistory.getTag()) {
                imageHistoryExpand.setImageResource(R.drawable.icon_arrow_up);
                expandList(listHistory);
            } else {
                imageHistoryExpand.setImageResource(R.drawable.icon_arrow_down);
                collapseList(listHistory);
            }

        } else if (view.getId() == R.id.layoutSettings) {
            // Settings and help each close the drawer and open a fixed fragment, under the tag
            // AppSettings or Help, with the same slide animations as the account screens.
            closeDrawer();
            // Show settings screen
            ((Main2Activity) activityContext).showFragment(
                    new PrivacySettingsFragment(), "AppSettings",
                    R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);

        } else if (view.getId() == R.id.layoutHelp) {
            closeDrawer();
            // Show help page
            ((Main2Activity) activityContext).showFragment(
                    new AboutMenuFragment(), "Help",
                    R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        }
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        // Showing the drawer unlocks it and refreshes both lists and labels; hiding it locks the
        // drawer closed.
        if (isVisible) {
            // Check user sign in status
            if (((OpenApiHelper) ((Main2Activity) activityContext).dataHolder.controllers.get("OpenApiCtrl")).accountInfo.accessToken.length() != 0) {
                // User signed in
                // Get devices list
                refreshMenuItems();

                List<DeviceListInfo> sites = OpenApiLoginManager.cachedSites;

                // The devices header shows only when the refreshed cachedSites holds at least one
                // site.
                if (sites != null && sites.size() > 0) {
                    findViewById(R.id.layoutMyDevicesTitle).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layoutMyDevicesTitle).setVisibility(View.GONE);
                }
                TextView tvUserName = (TextView) findViewById(R.id.tv_user_name);
                tvUserName.setText(R.string.account);

                // initOpenApi runs on every visible, signed-in pass, while the manager object
                // itself is reused across passes.
                if (loginManager == null) {
                    loginManager = new OpenApiLoginManager(((Main2Activity) activityContext), null);
                }
                loginManager.initOpenApi();
            } else {
                // User not signed in
                findViewById(R.id.layoutMyDevicesTitle).setVisibility(View.GONE);
                TextView tvUserName = (TextView) findViewById(R.id.tv_user_name);
                tvUserName.setText(R.string.sign_in);
                // collapseList clears the tag here, so the collapse block further down does not
                // run again for this list.
                collapseList(listDevices);
            }
            // The history header is hidden when the stored router list is missing or has zero
            // entries.
            if (RouterStore.getRouterListJson(activityContext) == null || RouterStore.getRouterListJson(activityContext).length() == 0) {
                findViewById(R.id.layoutHistory).setVisibility(View.GONE);
            } else {
                findViewById(R.id.layoutHistory).setVisibility(View.VISIBLE);
            }
            DrawerLayout drawer = ((Main2Activity) activityContext).findViewById(R.id.drawer_layout);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            refreshHistory();
        } else {
            DrawerLayout drawer = ((Main2Activity) activityContext).findViewById(R.id.drawer_layout);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Whether the drawer is shown or hidden, any expanded list is collapsed and its arrow
        // reset, so both tags are false when this method ends.
        if ((boolean) listDevices.getTag()) {
            imageDevicesExpand.setImageResource(R.drawable.icon_arrow_down);
            collapseList(listDevices);
        }
        if ((boolean) listHistory.getTag()) {
            imageHistoryExpand.setImageResource(R.drawable.icon_arrow_down);
            collapseList(listHistory);
        }

        super.onVisibilityAggregated(isVisible);
    }

    /**
     * Reached through TimeoutCallback; it shows the OpenAPI error dialog, and any exception while
     * showing it is printed rather than thrown.
     */
    @Override
    public final void onTimeout() {
        try {
            a_2.showMessageDialog(activityContext,
                    activityContext.getString(R.string.openapi_error_dialog_title),
                    activityContext.getString(R.string.openapi_error_dialog_msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one external listener is kept: a later call replaces it, and null turns the forwarding
     * off.
     */
    public void setOnMenuClickListener(View.OnClickListener listener) {
        this.menuClickListener = listener;
    }

}
