/*
 * Runs a ClientFragment update on the thread it is posted to. validateName posts mode 0 with
 * either an error string id or 0.
 */
package app.router.ui;

import android.widget.LinearLayout;

/** Mode 0 updates the name field's error state; the other modes report the given code. */
public final class UiTask2 implements Runnable {
    public final int kind;
    public final ClientFragment owner;
    public final int arg;

    public UiTask2(ClientFragment owner, int arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ClientFragment fragment = owner;
                int errMsg = arg;
                if (errMsg != 0) {
                    // The row is the name field's grandparent and must be a LinearLayout.
                    LinearLayout row = (LinearLayout) fragment.nameEdit.getParent().getParent();
                    fragment.setErrorState(row, errMsg);
                } else {
                    LinearLayout row = (LinearLayout) fragment.nameEdit.getParent().getParent();
                    fragment.clearErrorState(row);
                }
            }
            break;

            case 1: {
                ClientFragment fragment = owner;
                int code = arg;
                // Modes 1 and any other differ only in which a_2 method receives the code.
                android.support.v4.media.session.a_2.A(code, fragment);
            }
            break;

            default: {
                ClientFragment fragment = owner;
                int code = arg;
                android.support.v4.media.session.a_2.E(code, fragment);
            }
        }
    }
}
