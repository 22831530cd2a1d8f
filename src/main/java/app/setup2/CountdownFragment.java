/*
 * Shows a circular countdown page and a list of rows. After styling the progress circle, it may
 * start worker task 0. It then adds a first row titled with the stack's title. With an active
 * router session, that row is tagged with the session, and one row per session node is added and
 * tagged. Without a session, the first row's check icon is hidden and its content shown, and
 * untagged rows are added for the chosen model's devices. itemViews keeps the rows in display
 * order.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.device.session.ActiveSession;
import app.device.session.RouterStore;
import app.nav.ProgressListener;
import app.nav.StackFragment;
import ui.custom.view.circle.CircularCountdownView;

public class CountdownFragment extends StackFragment implements ProgressListener {

    public CircularCountdownView countdownView;
    public int maxProgress = 100;
    public boolean showPercentage = false;
    public boolean loaded = false;
    /**
     * True when RouterStore held a session at view creation. It decides which rows are built and
     * whether they carry tags.
     */
    public boolean hasSession = false;
    /**
     * Rebuilt on every onCreateView. In the session case the header row comes first, followed by
     * one row per node.
     */
    public ArrayList itemViews = null;
    /**
     * Points at the session's own node list and is set only when a session exists.
     */
    public ArrayList entries;
    public double progress;
    public boolean enabled;
    public boolean autoStart = false;
    public final ArrayList pending;

    public CountdownFragment()
    {
        // the allocated list is not kept
        new ArrayList();
        this.enabled = false;
        this.pending = new ArrayList();
        return;
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_countdown;
    }

    @Override
    public final View onCreateView(LayoutInflater param1LayoutInflater, ViewGroup param1ViewGroup, Bundle param1Bundle)
    {
        View v = super.onCreateView(param1LayoutInflater, param1ViewGroup, param1Bundle);
        this.countdownView = ((CircularCountdownView)this.contentView.findViewById(R.id.progress));
        this.countdownView.setCircleBackgroundColor(Color.parseColor("#f8f8f8"));
        this.countdownView.setProgressColor(Color.parseColor("#00c3e7"));
        // showPercentage is read once here, so changing the field later does not change this view.
        this.countdownView.setShowPercentage(this.showPercentage);
        // The countdown thread starts before the rows are built, so it can run while the list
        // below is still being filled; only a page set to start by itself runs it.
        if (this.autoStart)
            new WorkerThread(this, 0).start();
        LinearLayout layout = (LinearLayout)this.contentView.findViewById(R.id.items);
        View item = LayoutInflater.from(this.j()).inflate(R.layout.row_item_2, null);
        ((TextView)item.findViewById(R.id.item_title)).setText(this.owningStack.getTitle());
        layout.addView(item);
        // Fetched every time, but only used when there is no session.
        ArrayList devices = DeviceConfigManager.getContainedDevices(a_2.chosenModel);
        ActiveSession session = RouterStore.sessionState;
        // Whether a session exists is read from static state at creation time, so a session that
        // appears later is only seen when the view is recreated.
        int i = 1;
        if(session != null) {
            hasSession = true;
        }

        else {
            hasSession = false;
        }

        this.itemViews = new ArrayList();
        if(this.hasSession) {
            // The tag holds the row's source object: the session for the header here, and a node
            // for each row below.
            item.setTag(RouterStore.sessionState);
            this.itemViews.add(item);
            this.entries = RouterStore.sessionState.nodes;
            i = 0;
            while(i < this.entries.size()) {
                item = LayoutInflater.from(this.j()).inflate(R.layout.row_item_2, null);
                ((TextView)item.findViewById(R.id.item_title)).setText(((ActiveSession)this.entries.get(i)).modelName);
                // Inserting at getChildCount() appends, which keeps the node rows in list order
                // after the header.
                layout.addView(item, layout.getChildCount());
                item.setTag(this.entries.get(i));
                this.itemViews.add(item);
                i++;
            }

        }

        else {
            // 4 is View.INVISIBLE, so the icon keeps its space, and 0 is View.VISIBLE.
            item.findViewById(R.id.icon_check).setVisibility(4);
            item.findViewById(R.id.item_content).setVisibility(0);
            // Example: with three devices, rows are added for indices 1 and 2, which makes three
            // rows counting the header.
            i = 1;
            while(i < devices.size()) {
                item = LayoutInflater.from(this.j()).inflate(R.layout.row_item_2, null);
                ((TextView)item.findViewById(R.id.item_title)).setText(((DeviceModel)devices.get(i)).model);
                layout.addView(item, layout.getChildCount());
                this.itemViews.add(item);
                i++;
            }
        }

        return v;
    }
}
