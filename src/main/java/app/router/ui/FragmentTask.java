/*
 * Runs a schedule-screen follow-up on the ScheduleListFragment2 held as the owner's target: mode 0
 * reloads schedules and then schedules an update, and other modes schedule an update and show a
 * settings-saved dialog.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;
import com.solsalix.unify.R;

public final class FragmentTask implements Runnable {
	
	public final int mode;
	public final RouterTaskThread owner;

	public FragmentTask(RouterTaskThread actionRunnable, int i) {
		this.mode = i;
		this.owner = actionRunnable;
	}

	@Override
	public void run() {
		switch (this.mode) {
		case 0:
			RouterTaskThread actionRunnable = this.owner;
			// The cast throws ClassCastException when the target is another type.
			ScheduleListFragment2 m_this = (ScheduleListFragment2) actionRunnable.target;
			m_this.loadSchedules();
			((ScheduleListFragment2) actionRunnable.target).scheduleUpdate();
			return;
		default:
			ScheduleListFragment2 m_this2 = (ScheduleListFragment2) owner.target;
			m_this2.scheduleUpdate();
			a_2.showMessageDialog(m_this2.l(), null, m_this2.q(R.string.common_settings_saved));
			return;
		}
	}
}
