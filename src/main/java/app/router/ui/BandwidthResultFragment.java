/*
 * Shows the result of a bandwidth test. When the view is created, it reads the first bandwidth
 * record stored for the current router device and picks a quality label from the download figure.
 * It then shows the download and upload values divided by 1024, with one decimal place. One click
 * handler is attached to the retake, result and done controls. The formatter is cleared when the
 * view is destroyed and rebuilt on the next view creation if it is missing.
 */
package app.router.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.drarano.router.hnap.data.BandwidthRecord;

import app.device.session.RouterStore;
import com.solsalix.unify.R;

public class BandwidthResultFragment extends app.activities.BaseFragment {
    public TextView qualityLabel;
    public TextView downloadValue;
    public TextView uploadValue;
    /**
     * The "0.0" pattern always prints a digit before the point and one after it, so 0.04 shows as
     * "0.0".
     */
    public java.text.DecimalFormat formatter = new java.text.DecimalFormat("0.0");
    /**
     * Shared by the retake layout, the result layout and the done button.
     */
    public final app.presenters.ClickHandler clickListener = new app.presenters.ClickHandler(this, 6);

    @Override
    public final void goBack() {
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View view = super.onCreateView(inflater, container, savedInstanceState);
        android.widget.LinearLayout retakeLayout = contentView.findViewById(R.id.retake_layout);
        android.widget.LinearLayout resultLayout = contentView.findViewById(R.id.result_layout);
        qualityLabel = contentView.findViewById(R.id.quality_label);
        downloadValue = contentView.findViewById(R.id.download_value);
        uploadValue = contentView.findViewById(R.id.upload_value);
        retakeLayout.setOnClickListener(clickListener);
        resultLayout.setOnClickListener(clickListener);
        contentView.findViewById(R.id.done_btn).setOnClickListener(clickListener);
        // Only the first entry of the interface bandwidth list is read.
        BandwidthRecord record = RouterStore.getDevice().triggerWANBW.InterfaceBandwidthList.get(0);
        String ratingResult;
        // The thresholds are tested from highest down, so each record takes the first band it
        // reaches. A download value of 60 fails the 80 test and lands in "great", and anything
        // below 5, including zero or negative values, is "poor".
        if (record.DownloadBandwidth >= 80) {
            qualityLabel.setText(R.string.bw_test_excellent);
            ratingResult = "excellent";
        } else if (record.DownloadBandwidth >= 50) {
            qualityLabel.setText(R.string.bw_test_great);
            ratingResult = "great";
        } else if (record.DownloadBandwidth >= 20) {
            qualityLabel.setText(R.string.bw_test_good);
            ratingResult = "good";
        } else if (record.DownloadBandwidth >= 5) {
            qualityLabel.setText(R.string.bw_test_ok);
            ratingResult = "ok";
        } else {
            qualityLabel.setText(R.string.bw_test_poor);
            ratingResult = "poor";
        }
        // onDestroyView sets the formatter to null, so a view created again after that needs a new
        // one before formatting.
        if (formatter == null) {
            formatter = new java.text.DecimalFormat("0.0");
        }
        // The rating compares the raw figure, while the display divides it by 1024, so a raw 51200
        // rates "excellent" and shows as 50.0.
        downloadValue.setText("" + formatter.format((float) record.DownloadBandwidth / 1024.0F));
        uploadValue.setText("" + formatter.format((float) record.UploadBandwidth / 1024.0F));
        Bundle metrics = new Bundle();
        metrics.putString("result", ratingResult);
        RouterStore.setNeedShowRating(getActivity());
        return view;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.speed_test_layout_1;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        formatter = null;
    }
}
