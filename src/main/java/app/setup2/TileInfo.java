/*
 * Resource ids and ordering values for a settings tile; TileFragment reads the image, title and
 * description ids.
 */
package app.setup2;

public interface TileInfo {
    int getCategoryId();

    int getDescriptionResId2();

    int getDisplayMode();

    int getImageResId2();

    int getPriority();

    int getTitleResId2();
}
