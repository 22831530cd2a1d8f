/*
 * A setup page built from the tutorial2 layout with a sample view and a next-action button. When
 * sampleType was set before the view is built, that movie is loaded and its progress kept. Three
 * seconds after creation, a kind 22 DispatchRunnable runs on the page's handler.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.listeners.DispatchRunnable;
import app.nav.StackFragment;
import app.router.ui.ViewClickListener2;
import com.solsalix.unify.fragment.view.SampleView;

public class SampleAltFragment extends StackFragment {

    public SampleView sampleView;
    public Button actionButton;
    public int sampleType = 0;

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_tutorial2;
    }

    @Override
    public final View onCreateView(LayoutInflater param1LayoutInflater, ViewGroup param1ViewGroup, Bundle param1Bundle)
    {
        View v = super.onCreateView(param1LayoutInflater, param1ViewGroup, param1Bundle);
        this.sampleView = (SampleView)this.contentView.findViewById(R.id.sample_view);
        this.actionButton = (Button)this.contentView.findViewById(R.id.next_action);
        // sampleType must be set before onCreateView runs; the default 0 skips loading any movie.
        if(this.sampleType != 0) {
            this.sampleView.loadMovie(this.sampleType);
            this.sampleView.keepProgress = true;
        }

        this.handler.postDelayed(new DispatchRunnable(this, 22), 3000);
        this.actionButton.setOnClickListener(new ViewClickListener2(25, this));
        return v;
    }
}
