/*
 * Supplies ConnectFragment with the title, image and description resource ids for a page; a
 * description id of 0 means there is none.
 */
package app.setup2;

import com.solsalix.unify.activity.Main2Activity;

public interface PageDescriptor {
    int getDescriptionResId();

    int getImageResId();

    int getTitleResId();

    void setActivity(Main2Activity main2Activity);
}
