package app.setup;

import app.nav.NameProvider;
import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

public interface ConfigFlowHost extends NameProvider, SetupState, SetupStepHost {
   ScreenConfig getSettings();

   TileInfo getInfo();

   PageDescriptor getPageDescriptor();

   @Override
   int getIndex();

   @Override
   void setExtendEnabled(boolean enabled);

   int getStatusTextRes();

   int getDescriptionResId();

   int getToggleIconRes();

   int getCategoryId();
}
