/*
 * ListRow variant with all of ListRow's behaviour except a different fixed row layout.
 */
package app.clientlist;

public final class AltListRow extends ListRow {
    public AltListRow(Object payload, String text, int id, int type) {
        super(payload, text, id, type);
    }

    @Override
    public final int getLayoutRes() {
        return 2131492908;
    }
}
