/*
 * Shows the Wi-Fi verifying page with its submit button disabled at first. It sets
 * countdownSeconds to 10 and posts a BackgroundTaskRunnable holding this page, mode 14 and the
 * connected message. A click on the button goes to ViewClickListener2 mode 14.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.nav.StackFragment;
import app.router.ui.BackgroundTaskRunnable;
import app.router.ui.ViewClickListener2;

public class VerifyFragment extends StackFragment
{

	/**
	 * Reset to 10 before the task is posted, so the task always starts from that value.
	 */
	public int countdownSeconds;
    public BackgroundTaskRunnable countdownTask;
    public Button submitButton;

    @Override
	public final int getLayoutId()
	{
		return R.layout.fragement_wifi_verifying_2;
	}

	@Override
	public final View onCreateView(LayoutInflater param1LayoutInflater, ViewGroup param1ViewGroup, Bundle param1Bundle)
	{
		View v = super.onCreateView(param1LayoutInflater, param1ViewGroup, param1Bundle);
		this.submitButton = (Button)this.contentView.findViewById(R.id.next_button);
		// Starts disabled; nothing in this class enables it.
		this.submitButton.setEnabled(false);
        String msg = q(R.string.center_wifi_succcess_connect_to_wifi);
		this.submitButton.setOnClickListener(new ViewClickListener2(14, this));
        this.countdownSeconds = 10;
		this.countdownTask = new BackgroundTaskRunnable(this,14,msg);
		this.handler.post(this.countdownTask);
		return v;
	}
}
