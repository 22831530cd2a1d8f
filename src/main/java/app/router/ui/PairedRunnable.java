/*
 * Defers one of two static a_2 calls until run time, passing the stored index and fragment; kind 0
 * selects A and any other kind selects E.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

public final class PairedRunnable implements Runnable {

    public final int kind;

    public final ProfileFragment owner;
    public final int index;

    public PairedRunnable(ProfileFragment owner, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // getClass() throws NullPointerException for a null owner before a_2 is reached.
                owner.getClass();
                a_2.A(index, owner);
                return;
            default:
                owner.getClass();
                a_2.E(index, owner);
                return;
        }
    }
}
