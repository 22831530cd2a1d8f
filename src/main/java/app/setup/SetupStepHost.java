/*
 * Supplies a flow's name, index, step count and page model, and takes the extend flag.
 */
package app.setup;

import app.nav.NameProvider;
import app.setup2.TileInfo;

public interface SetupStepHost extends NameProvider {

    int getIndex();

    void setExtendEnabled(boolean flag);

    int getStepCount();

    TileInfo getPageModel();
}
