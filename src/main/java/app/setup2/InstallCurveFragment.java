/*
 * Shows the install curve page. It inflates the layout and wires the next button to one
 * ViewClickListener2 built with mode 26 and this page. Back navigation is overridden to open the
 * page named InstallCovr.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.nav.StackFragment;
import app.router.ui.ViewClickListener2;
import ui.custom.view.curve.CurveView;

public class InstallCurveFragment extends StackFragment {

    /**
     * Created together with the fragment, so the same listener instance serves every view this
     * page inflates.
     */
    public final ViewClickListener2 clickListener = new ViewClickListener2(26,this);

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_install_curve;
    }

    @Override
    public final void goBack()
    {
        // Opens a named page in place of the inherited back behaviour.
        this.openPage("InstallCovr");
        return;
    }

    @Override
    public final View onCreateView(LayoutInflater param1LayoutInflater, ViewGroup param1ViewGroup, Bundle param1Bundle)
    {
        View v = super.onCreateView(param1LayoutInflater, param1ViewGroup, param1Bundle);
        CurveView curveView = (CurveView)this.contentView.findViewById(R.id.MoviePlayer);
        ((Button)this.contentView.findViewById(R.id.next_action)).setOnClickListener(this.clickListener);
        return v;
    }
}
