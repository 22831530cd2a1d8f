package app.ui;

/**
 * One option of a two-option slider page: its image and its label (resource ids).
 */
public final class ItemIcon {
    public final int icon;
    public final int title;

    public ItemIcon(int icon, int title) {
        this.icon = icon;
        this.title = title;
    }
}
