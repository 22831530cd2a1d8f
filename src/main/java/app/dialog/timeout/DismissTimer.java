/*
 * Counts down a shown dialog's timeout, then dismisses the dialog and calls the callback the
 * controller set as active; the controller starts it in onShow and stores it on the dialog so
 * cancelTimer can stop it.
 */
package app.dialog.timeout;

import android.content.DialogInterface;
import android.os.CountDownTimer;

public final class DismissTimer extends CountDownTimer {
	public final DialogTimeoutController controller;
	public final DialogInterface dialog;

	public DismissTimer(DialogTimeoutController controller, long timeout, DialogInterface dialog) {
		// Ticks once a second, but onTick does nothing, so only the finish matters.
		super(timeout, 1000L);
		this.controller = controller;
		this.dialog = dialog;
	}

	@Override
	public final void onFinish() {
		try {
			TimeoutCallback sh = controller.activeCallback;
			// Read the callback before dismissing, since dismissing triggers onDismiss, which
			// clears activeCallback.
			dialog.dismiss();
			if (sh != null) {
				sh.onTimeout();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}// onFinish

	@Override
	public final void onTick(long millisUntilFinished) {
	}
}
