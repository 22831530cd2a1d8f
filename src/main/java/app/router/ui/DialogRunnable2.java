/*
 * Defers dialog work for a WirelessSettingsFragment: mode 0 builds an alert whose positive action
 * runs a MenuClickListener in mode 0, mode 1 shows a message dialog with a fixed string from the
 * fragment, and any other mode closes the page.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

import app.solbelor.AlertBuilder;

public final class DialogRunnable2 implements Runnable {
    public final int mode;
    public final WirelessSettingsFragment fragment;

    public DialogRunnable2(WirelessSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                WirelessSettingsFragment fragment = this.fragment;
                MenuClickListener listener = new MenuClickListener(fragment, 0);
                // The alert text depends on the selected type's ordinal: ordinal 0 sets both a
                // title and a message, ordinal 1 sets only a message with title 0, and any other
                // ordinal leaves both ids at 0.
                int ordinal = fragment.selectedType.ordinal();
                int titleId;
                int messageId;
                if (ordinal != 0) {
                    titleId = 0;
                    messageId = ordinal != 1 ? 0 : 2131690703;
                } else {
                    titleId = 2131690698;
                    messageId = 2131690697;
                }
                AlertBuilder builder = new AlertBuilder();
                // The chosen title and message ids are carried in the builder's gravity and width
                // fields; the two fixed ids go into height and padding.
                builder.gravity = titleId;
                builder.width = messageId;
                builder.height = 2131689552;
                builder.padding = 2131689561;
                builder.positiveListener = listener;
                builder.show(fragment.l());
                return;
            }
            case 1: {
                WirelessSettingsFragment fragment = this.fragment;
                // null is passed as the second argument, next to the fragment's fixed message
                // text.
                a_2.showMessageDialog(fragment.l(), null, fragment.getString(2131689826));
                return;
            }
            default:
                this.fragment.exitPage();
                return;
        }
    }
}
