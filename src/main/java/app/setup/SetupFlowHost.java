/*
 * Declares what a setup flow host supplies beyond its name and setup state: image, title, notice
 * and security ids, a router type and page data.
 */
package app.setup;

import app.nav.NameProvider;
import app.setup2.ScreenConfig;
import app.setup2.PageDescriptor;

public interface SetupFlowHost extends NameProvider, SetupState
{

    int getImageResId2();

    int onCompressedFailure();

    int getRouterType();

    PageDescriptor getCategoryId();

    int getTitleResId();

    ScreenConfig getNetworkModel();

    int getImageRes();

    int getSecurityLevel();

    int getNoticeResId();
}
