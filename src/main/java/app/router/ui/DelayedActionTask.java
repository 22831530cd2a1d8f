/*
 * A Runnable that keeps a ScheduleRuleFragment and an int and, when run, passes both to a static
 * a_2 method picked by kind: 0 selects A, and any other value selects E.
 */
package app.router.ui;

public final class DelayedActionTask implements Runnable {
    public final int kind;
    public final ScheduleRuleFragment target;
    public final int value;

    public DelayedActionTask(final ScheduleRuleFragment target, final int value, final int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                android.support.v4.media.session.a_2.A(this.value, this.target);
                return;
            }
            default: {
                android.support.v4.media.session.a_2.E(this.value, this.target);
                return;
            }
        }
    }
}
