/*
 * Declares what a setup wizard host provides on top of NameProvider and SetupStepHost: int-valued
 * getters, three action getters returning ScreenConfig or PageDescriptor, and a click-listener
 * factory that takes a Main2Activity. It holds no code, so all behaviour comes from
 * implementations.
 */
package app.setup;

import app.nav.NameProvider;
import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;

import android.view.View;

import com.solsalix.unify.activity.Main2Activity;

public interface WizardHost extends NameProvider, SetupStepHost {
   int getMarginId();
   
   int getPaddingId();
   
   int getTextSizeId();
   
   int getImageId();
   
   int getColorId();
   
   View.OnClickListener getClickListener(Main2Activity activity);
   
   int getChoiceCount();
   
   int getPageIndex();
   
   int getButtonCount();
   
   int getDialogId();
   
   int getMenuId();
   
   int getLayoutId();
   
   int getFirmwareState();
   
   int getDeviceType();
   
   int getRegionCode();
   
   int getModelCode();
   
   int getNetworkMode();
   
   ScreenConfig getSecondaryAction();
   
   PageDescriptor getPrimaryAction();
   
   ScreenConfig getNextAction();
   
   int getExtraId();
   
   int getWarningId();
   
   int getUnitCount();
   
   int getTitleId();
   
   int getSubtitleId();
   
   int getIconId();
   
   int getLabelId();
   
   int getStepIndex();
   
   int getMaxSteps();
   
   int getProgress();
   
   int getErrorCode();
   
   int getStatusCode();
   
   int getTimeout();
   
   int getRetryCount();
   
   /**
    * The only method here that returns nothing; every other member yields a value.
    */
   void setOnline(boolean online);
}
