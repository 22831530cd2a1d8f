package app.dialog.timeout;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.TextView;

/* Starts a dismiss timer when the dialog is shown and cancels it when the dialog goes away */
public final class DialogTimeoutController implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
	public final TimeoutDialog dialog;
	public final int timeoutMillis;
	public TimeoutCallback activeCallback;
	public final TimeoutCallback timeoutCallback;

	/**
	 * Dismisses the dialog after the given time in milliseconds (180000 if not positive) and
	 * then notifies the handler.
	 */
	public DialogTimeoutController(TimeoutDialog dialog, int timeoutMillis, String message, TimeoutCallback handler, TextView messageTextView) {
		this.dialog = dialog;
		// Zero or negative timeouts fall back to 180000 ms, three minutes.
		this.timeoutMillis = timeoutMillis <= 0 ? 180000 : timeoutMillis;
		activeCallback = null;
		timeoutCallback = handler;
	}

	public final void cancelTimer() {
		CountDownTimer countDownTimer;
		if ((countDownTimer = this.dialog.timer) != null) {
			try {
				countDownTimer.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Nulling the callback keeps a finishing timer from reporting a timeout after the dialog
		// went away.
		activeCallback = null;
	}

	/** {@link OnCancelListener} */
	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		cancelTimer();
	}

	/** {@link OnDismissListener} */
	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		cancelTimer();
	}

	/** {@link OnShowListener} */
	@Override
	public final void onShow(DialogInterface dialogInterface) {
		// Clears any timer left from an earlier show so only one timer runs per dialog.
		cancelTimer();
		this.activeCallback = timeoutCallback;
		// The timer is stored on the dialog so cancelTimer can stop it on dismiss or cancel.
		this.dialog.timer = new DismissTimer(this, timeoutMillis, dialogInterface).start();
	}
}
