/*
 * Interface combining the naming, setup-state and step-host roles with the settings, tile info,
 * page descriptor, refresh and counts that a configuration flow reads from its host.
 */
package app.setup;

import app.nav.NameProvider;
import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

public interface ConfigFlowHost extends NameProvider, SetupState, SetupStepHost {
   ScreenConfig getSettings();

   TileInfo getInfo();

   PageDescriptor getCategoryId();

   @Override
   int getIndex();

   @Override
   void setExtendEnabled(boolean enabled);

   int refresh();

   int getDescriptionResId();

   int getCountB();

   int getCountC();
}
