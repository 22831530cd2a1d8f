/*
 * Page state combining DeviceView, NameProvider, SetupState and SetupStepHost, with accessors for
 * page descriptors, screen and tile models, counts and flags. ModeSwitchTask reaches it through
 * SetupPage.state to call setExtendEnabled.
 */
package app.setup;

import app.nav.NameProvider;
import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

public interface RouterView extends DeviceView, NameProvider, SetupState, SetupStepHost
{

    public abstract PageDescriptor getCategoryId();

    @Override
    public abstract int getMessageRes();

    public abstract ScreenConfig getNetworkModel();

    @Override
    public abstract void setExtendEnabled(boolean flag);

    public abstract int getCount();

    @Override
    public abstract int getStepCount();

    public abstract int getFlag();

    public abstract int refresh();

    @Override
    public abstract TileInfo getPageModel();
}
