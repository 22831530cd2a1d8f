/*
 * Chooses the next step from a ChoiceFragment: 16 when the page's confirmed flag is set and 17
 * otherwise. Every kind, including values without a case, gives this same mapping, so kind does
 * not change the result.
 */
package app.setup;

import app.nav.IndexProvider;
import app.setup2.ChoiceFragment;

public final class ResultCodeAction
        implements IndexProvider {
    public final int kind;
    public final ChoiceFragment page;

    public ResultCodeAction(ChoiceFragment choiceFragment, int kind) {
        this.kind = kind;
        this.page = choiceFragment;
    }

    @Override
    public final int getIndex() {
        switch (this.kind) {
            case 0: {
                return this.page.confirmed ? 16 : 17;
            }
            case 1: {
                return this.page.confirmed ? 16 : 17;
            }
            case 2: {
                return this.page.confirmed ? 16 : 17;
            }
            default: {
                return this.page.confirmed ? 16 : 17;
            }
        }
    }
}
