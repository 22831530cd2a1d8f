package app.setup2;

public final class CardItem {

    /**
     * Label string resource ID.
     */
    public final int labelRes;

    /**
     * Icon drawable resource ID.
     */
    public final int iconRes;

    /**
     * The constructor takes the icon first and the label second, the reverse of the field order.
     */
    public CardItem(int iconRes, int labelRes) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }
}
