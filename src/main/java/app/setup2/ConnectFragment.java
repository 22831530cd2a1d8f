/*
 * Shows one step of adding a device, with a title, an image and an optional description taken from
 * the PageDescriptor in info. The Next button and the description share one click listener.
 * WifiConnectThread reads networkSsid and networkPassword and keeps its network request callback
 * in wifiCallback. It calls reportFailure to hand the end of an attempt back to the UI thread.
 */
package app.setup2;

import com.solsalix.unify.R;
import app.nav.StackFragment;
import app.router.ui.TaskRunnable;
import app.router.ui.ViewClickListener2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ConnectFragment extends StackFragment {
    public PageDescriptor info;
    public String networkPassword;
    public String networkSsid;
    public Button primaryButton;
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public final ViewClickListener2 clickListener = new ViewClickListener2(29, this);
    /**
     * Held so that a later connect attempt can unregister the previous network request before it
     * makes a new one.
     */
    public NetworkCallbackAdapter wifiCallback;

    @Override
    public final int getLayoutId() {
        return R.layout.k_setup2_fragment_add;
    }

    /**
     * Can be called from a worker thread, because the task is posted to the activity's UI thread.
     * The fragment must still be attached, since getActivity() is dereferenced.
     */
    public final void reportFailure() {
        getActivity().runOnUiThread(new TaskRunnable(this, 12));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        this.primaryButton = (Button) contentView.findViewById(R.id.K_SETUP2_BUTTON_NEXT);
        this.iconView = (ImageView) contentView.findViewById(R.id.K_SETUP2_ADD_IMG);
        this.titleView = (TextView) contentView.findViewById(R.id.K_INFO_TITLE);
        this.descriptionView = (TextView) contentView.findViewById(R.id.K_INFO_DESCRIPTION);
        this.primaryButton.setOnClickListener(this.clickListener);
        this.descriptionView.setOnClickListener(this.clickListener);
        // info must be set before the view is created; if it is null, this line throws.
        this.titleView.setText(this.info.getTitleResId());
        this.iconView.setImageResource(this.info.getImageResId());
        // A zero id means there is no description, so the layout's own text is left in place.
        if (this.info.getDescriptionResId() != 0) {
            this.descriptionView.setText(this.info.getDescriptionResId());
        }
        return rootView;
    }
}
