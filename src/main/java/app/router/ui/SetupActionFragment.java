/*
 * Page that inflates fragment_router_admin_credentials and wires its ivDualBandWifi button to
 * ViewClickListener2 kind 3 with this fragment; the lookup uses contentView, so it must come after
 * super.onCreateView.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.activities.BaseFragment;
import com.solsalix.unify.R;

public class SetupActionFragment extends BaseFragment {
    public SetupActionFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((Button) contentView.findViewById(R.id.ivDualBandWifi)).setOnClickListener(new ViewClickListener2(3, this));
        return view;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_router_admin_credentials;
    }
}
