package app.wizard;

import app.nav.IndexProvider;
import app.nav.NavigationStack;
import app.setup2.PasswordEntryFragment;

/**
 * Next step of the setup password page (page 4 of a StepPageFlow): back to the search countdown
 * (page 3), whose step logs in with the password the page holds, since it sits just below.
 */
public final class PasswordStepAction implements IndexProvider {
    public int kind;
    public NavigationStack owner;
    public PasswordEntryFragment page;

    public PasswordStepAction(int kind) {
        this.kind = kind;
    }

    @Override
    public int getIndex() {
        return 3;
    }
}
