/*
 * Runnable for the pause-internet screen. Kind 0 redraws the button, the status text and the
 * detail text from isFullPause, and any other kind toggles the pause on the router. The toggle
 * requests the opposite of isFullPause and flips the flag only when the reply is "OK". It then
 * posts kind 0 through the fragment handler so the redraw sees the new value.
 */
package app.router.ui;

import app.api.HnapClient;

public final class StatusUpdateTask implements Runnable {
    public final int kind;
    public final PauseInternetFragment owner;

    public StatusUpdateTask(PauseInternetFragment pauseInternetFragment, int i) {
        this.kind = i;
        this.owner = pauseInternetFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PauseInternetFragment pauseInternetFragment = this.owner;
                // A full pause shows the summary strings and one image; otherwise the title
                // strings and a different image are shown.
                if (pauseInternetFragment.isFullPause) {
                    pauseInternetFragment.pauseButton.setImageResource(2131230866);
                    pauseInternetFragment.statusView.setText(pauseInternetFragment.pauseSummary);
                    pauseInternetFragment.setTextWithIcon(pauseInternetFragment.detailView, pauseInternetFragment.resumeSummary, pauseInternetFragment.warningSummary, 2131230908);
                    break;
                } else {
                    pauseInternetFragment.pauseButton.setImageResource(2131230865);
                    pauseInternetFragment.statusView.setText(pauseInternetFragment.pauseTitle);
                    pauseInternetFragment.setTextWithIcon(pauseInternetFragment.detailView, pauseInternetFragment.resumeTitle, pauseInternetFragment.warningTitle, 2131230907);
                    break;
                }
            default:
                PauseInternetFragment pauseInternetFragment2 = this.owner;
                // The router call sits between b and H. H and scheduleUpdate run whether the call
                // succeeds, throws or returns another reply.
                android.support.v4.media.session.a_2.b(pauseInternetFragment2);
                try {
                    // equals is case-sensitive, so a reply of "ok" leaves the flag unchanged.
                    if (HnapClient.setParentalControlProfileInternetPause(null, !pauseInternetFragment2.isFullPause).equals("OK")) {
                        pauseInternetFragment2.isFullPause = !pauseInternetFragment2.isFullPause;
                        pauseInternetFragment2.handler.post(new StatusUpdateTask(pauseInternetFragment2, 0));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                android.support.v4.media.session.a_2.H(pauseInternetFragment2);
                pauseInternetFragment2.scheduleUpdate();
                break;
        }
    }
}
