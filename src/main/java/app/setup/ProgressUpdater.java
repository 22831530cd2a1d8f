/*
 * Runnable that, when run, divides the stored value by 100 and passes the fraction to the target
 * fragment's setProgressValue, so 45 becomes 0.45; both mode branches do the same, so mode changes
 * nothing.
 */
package app.setup;

import app.setup2.ProgressCountdownFragment;

public final class ProgressUpdater implements Runnable {
    
	public final int mode;
	public final ProgressCountdownFragment target;
	public final int value;
	
	// value is a percentage
	public ProgressUpdater(ProgressCountdownFragment target, int value, int mode) {
		this.mode = mode;
		this.target = target;
		this.value = value;
	}
	
	@Override
	public final void run() {
		switch (this.mode) {
			case 0: {
				final double progress = ((double)value) / ((double)100);
				target.setProgressValue(progress);
				break;
			}
			default: {
				final double progress = ((double)value) / ((double)100);
				target.setProgressValue(progress);
				break;
			}
		}
	}
}
