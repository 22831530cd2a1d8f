package app.setup2;

import app.click.DebouncedClickListener;
import app.clientlist.ApAdapter;
import app.router.ui.RouterTaskThread;
import app.device.session.RouterStore;
import android.support.v4.media.session.a_2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarano.router.hnap.data.APStatInfo;
import com.drarano.router.hnap.data.SecurityInfo;
import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;

/**
 * Dispatches click events from the Wi-Fi scan screen views to their
 * corresponding handlers in the parent {@link WifiScanFragment}.
 *
 * <p>Instances are created in {@link WifiScanFragment#onCreateView}:</p>
 * <ol>
 *   <li>Mode 0, adapter item click — stores the tapped AP position as the
 *       adapter's selected index and refreshes the adapter.</li>
 *   <li>Mode 1, next button ({@code @id/nextBtn}) — stores the selected AP and
 *       calls {@code startReload()}.</li>
 *   <li>Mode 2, helper button ({@code @id/mainHelper}) — calls
 *       {@code a_2#B0(Context,int,ViewBinder)} with no binder when hosted by {@link Main2Activity}.</li>
 *   <li>Other modes, close button ({@code @id/close}) — clears the AP list and loads it again.</li>
 * </ol>
 *
 * @see WifiScanFragment
 * @see DebouncedClickListener
 */
public final class ListClickListener extends DebouncedClickListener {

    public final int mode;

    public final WifiScanFragment fragment;

    /**
     * Creates a listener for the given mode.
     */
    public ListClickListener(WifiScanFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Creates the item-click listener (mode 0) for the AP list.
     */
    public ListClickListener(WifiScanFragment fragment, RecyclerView recyclerView) {
        // The RecyclerView argument is not stored; this constructor only fixes mode at 0.
        super();
        this.mode = 0;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        WifiScanFragment scanFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // Stores the adapter position of the tapped row, then refreshes the adapter so the
                // selection is redrawn.
                int position = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
                ApAdapter adapter = scanFragment.adapter;
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                return;
            case 1:
                int selected = scanFragment.adapter.selectedPosition;
                // -1 means no AP is selected, and next does nothing.
                if (selected != -1) {
                    RouterStore.getDevice().selectWifi = (APStatInfo) scanFragment.items.get(selected);
                    SecurityInfo security = ((APStatInfo) scanFragment.items.get(selected)).SupportedSecurity;
                    String securityType;
                    // An open network (no security info, or type "NONE") clears any stored client
                    // key.
                    if (security == null || (securityType = security.SecurityType) == null || securityType.equals("NONE")) {
                        RouterStore.getDevice().SetAPClientKey("");
                    }

                    scanFragment.startReload();
                }
                return;
            case 2:
                if (scanFragment.j() instanceof Main2Activity) {
                    // layout resource shown by a_2.B0
                    a_2.B0((Main2Activity) scanFragment.j(), 2131492957, null);
                }
                return;
            default:
                // The list is cleared before the load thread starts, so stale entries are not
                // shown.
                scanFragment.items = new ArrayList();
                (new RouterTaskThread(scanFragment, 29)).start();
                scanFragment.postMessage("");
                return;
        }
    }
}
