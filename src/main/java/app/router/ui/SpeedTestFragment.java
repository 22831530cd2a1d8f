/*
 * Shows the speed test progress screen. It styles the wave view, wires the cancel button,
 * schedules a UiTask half a second later, and starts a RouterTaskThread. The percent view,
 * progress fields and speedText are public so those tasks can read and update them.
 */
package app.router.ui;

import android.widget.TextView;

import app.presenters.ClickHandler;
import ui.custom.view.circle.CircleWaveView;
import com.solsalix.unify.R;

public class SpeedTestFragment extends app.activities.BaseFragment {
    public TextView percentView;
    public int progressBase = 0;
    public int progressOffset = 1;
    public CircleWaveView waveView;
    public String speedText;

    @Override
    public final void goBack() {
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View view = super.onCreateView(inflater, container, savedInstanceState);
        waveView = contentView.findViewById(R.id.speed_test_wave_view);
        waveView.setHasBroder(true);
        // The wave colour is set as separate red, green and blue parts, and setbRed, setbGreen and
        // setbBlue set a second colour the same way.
        waveView.setRGBRed(0);
        waveView.setRGBGreen(0xc9);
        waveView.setRGBBlue(0xed);
        waveView.setbRed(62);
        waveView.setbGreen(223);
        waveView.setbBlue(255);
        TextView label = contentView.findViewById(R.id.notice_label);
        android.widget.ImageView icon = contentView.findViewById(R.id.notice_icon);
        ((android.widget.ImageView) contentView.findViewById(R.id.btn_cancel)).setOnClickListener(new ClickHandler(this, 5));
        percentView = contentView.findViewById(R.id.percent);
        // The Handler binds to the thread running onCreateView, which is the main thread, so
        // UiTask runs there after 500 ms.
        new android.os.Handler().postDelayed(new UiTask(this, 24), 500L);
        new RouterTaskThread(this, 16).start();
        return view;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.speed_test_layout_0;
    }
}
