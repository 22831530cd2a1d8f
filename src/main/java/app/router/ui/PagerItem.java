package app.router.ui;

/**
 * One page of a help pager: title and subtitle string resources and an icon drawable (0 for
 * none).
 */
public final class PagerItem {
    public final int title;
    public final int subtitle;
    public final int iconRes;

    public PagerItem(int title, int subtitle, int iconRes) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
    }
}
