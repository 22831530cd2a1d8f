/*
 * Shows a sample animation page. If sampleType is non-zero, it loads that movie into the sample
 * view and sets it to keep its progress. It then posts DispatchRunnable mode 21 to run 3000 ms
 * later and sets the next button to ViewClickListener2 mode 24.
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

public class SampleFragment extends StackFragment {

    public SampleView sampleView;
    public Button actionButton;
    /**
     * Must be set before the view is created; 0 leaves the sample view with no movie loaded.
     */
    public int sampleType = 0;

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_sample;
    }

    @Override
    public final View onCreateView(LayoutInflater param1LayoutInflater, ViewGroup param1ViewGroup, Bundle param1Bundle)
    {
        View v = super.onCreateView(param1LayoutInflater, param1ViewGroup, param1Bundle);
        this.sampleView = (SampleView)this.contentView.findViewById(R.id.sample_view);
        this.actionButton = (Button)this.contentView.findViewById(R.id.next_action);
        if(this.sampleType != 0) {
            this.sampleView.loadMovie(this.sampleType);
            this.sampleView.keepProgress = true;
        }

        // Posted again on every view creation; Handler.postDelayed takes the delay in
        // milliseconds.
        this.handler.postDelayed(new DispatchRunnable(this, 21), 3000);
        this.actionButton.setOnClickListener(new ViewClickListener2(24, this));
        return v;
    }
}
