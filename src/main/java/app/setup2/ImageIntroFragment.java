/*
 * Shows a full-width image, a message picked from the link outcome flags, and a next button
 * handled by ViewClickListener2 under code 18. Building the view also calls
 * RouterStore.setNeedShowRating for the activity.
 */
package app.setup2;

import app.device.session.RouterStore;
import app.nav.StackFragment;
import app.router.ui.ViewClickListener2;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageIntroFragment extends StackFragment {

    public boolean linkFailed;
    public boolean linkRejected = false;
    public boolean linkTimedOut;
    public Button nextButton;
    public TextView messageView;

    public final ViewClickListener2 nextClickListener = new ViewClickListener2(18, this);

    @Override
    public final int getLayoutId() {
        return 2131493084;
    }

    /**
     * Empty, so the inherited back handling does not run on this page.
     */
    @Override
    public final void goBack() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.nextButton = (Button) this.contentView.findViewById(2131296886);
        this.messageView = (TextView) this.contentView.findViewById(2131296689);
        ImageView imageView = (ImageView) this.contentView.findViewById(2131296389);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Scales the height to keep the drawable's aspect ratio at screen width, multiplying
        // before the integer division: a 400×300 drawable on a 1080-pixel screen gets height 810.
        imageView.getLayoutParams().height = (imageView.getDrawable().getIntrinsicHeight() * width) / imageView.getDrawable().getIntrinsicWidth();
        imageView.getLayoutParams().width = width;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.nextButton.setOnClickListener(this.nextClickListener);
        // The first set flag wins, in the order failed, timed out, rejected; with none set the
        // default message is shown.
        if (this.linkFailed) {
            this.messageView.setText(2131689727);
        } else if (this.linkTimedOut) {
            this.messageView.setText(2131689728);
        } else if (this.linkRejected) {
            this.messageView.setText(2131689729);
        } else {
            this.messageView.setText(2131689726);
        }
        RouterStore.setNeedShowRating(getActivity());
        return v;
    }
}
