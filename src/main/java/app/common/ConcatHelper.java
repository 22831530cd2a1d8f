package app.common;

/**
 * Joins the string forms of the parts, in order.
 */
public final class ConcatHelper {

    private ConcatHelper() {
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        appendAll(builder, parts);
        return builder.toString();
    }

    /**
     * Sets the visibility of the view childId found inside the view parentId under root.
     */
    public static void setChildVisibility(android.view.View root, int parentId, int childId, int visibility) {
        root.findViewById(parentId).findViewById(childId).setVisibility(visibility);
    }

    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
