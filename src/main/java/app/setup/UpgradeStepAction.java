/*
 * Maps a step type to a navigation index for a config flow step, mostly choosing between a
 * repeater index and a non-repeater one; for example, type 0 gives 11 or 104. Types 3, 4 and 7
 * build a follow-up page and give it another provider before reading its root id. The default case
 * reads the slider choice, sets repeater mode on the step and its DapDevice, and then returns 2 or
 * 101.
 */
package app.setup;

import app.device.DapDevice;
import app.device.session.RouterStore;
import app.nav.IndexProvider;
import app.setup2.SliderSettingFragment;
import app.service.TransportContextLoader;

import android.content.Context;

import com.solsalix.unify.activity.KomfyApplication;

public final class UpgradeStepAction implements IndexProvider {
	public final int stepType;
	public final ConfigFlowStep deviceController;

	public UpgradeStepAction(ConfigFlowStep deviceController, int stepType) {
		this.stepType = stepType;
		this.deviceController=deviceController;
	}

	@Override
	public final int getIndex() {
		switch(stepType){
		case 0:
			if(deviceController.repeaterMode)
			{
				return 11;
			}
			else
			{
				return 104;
			}
			
		case 1:
			if(deviceController.repeaterMode)
			{
				return 13;
			}
			else
			{
				return 105;
			}
		case 2: 
			if(deviceController.repeaterMode)
			{
				return 6;
			}
			else
			{
				return 103;
			}
		case 3:
		{
			StepPageFlow page = new StepPageFlow(deviceController, 0);
			// Unlike type 7, this returns the new page's root id rather than -2.
			page.defaultIndexProvider = new UpgradeStepAction(deviceController, 4);
			return page.getRootId();
		}
		case 4:
		{
			SetupPage setupPage = new SetupPage(deviceController, 1);
			setupPage.connected = true;
			setupPage.defaultIndexProvider = new TransportContextLoader(21);
			setupPage.getRootId();
			return -2;
		}
		case 5: 
		{
			Context context = KomfyApplication.appContext;
			// When a_2.v() is true the result is 120 in either mode, so this check takes priority
			// over repeater mode.
			if(android.support.v4.media.session.a_2.v())
				return 120;
			else if(deviceController.repeaterMode)
				return 11;
			else
				return 104;
		}
		case 6:
		{
			// A device that offers the GetFirmwareAutoUpdate command goes to 10 before the checks
			// shared with type 5.
			if(RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate"))
		    	return 10;
			Context context = KomfyApplication.appContext;
		    if(android.support.v4.media.session.a_2.v())
		    	return 120;
		    else if(deviceController.repeaterMode)
		    	return 11;
		    else
		    	return 104;
		}
		case 7:
		{
			StepPageFlow page = new StepPageFlow(deviceController, 1);
			page.defaultIndexProvider = new UpgradeStepAction(deviceController, 2);
			page.getRootId();
			return -2;
		}
		default:
			// The top fragment must be a SliderSettingFragment. Option 0 means repeater, and any
			// other option turns repeater off, with extend set to match either way.
			if(((SliderSettingFragment)deviceController.getTopFragment()).selectedOption == 0){
				deviceController.repeaterMode=true;
				((DapDevice) deviceController.flowData).setExtendEnabled(true); 
			} else{
				deviceController.repeaterMode=false;
				((DapDevice) deviceController.flowData).setExtendEnabled(false);
			} 
			if(deviceController.repeaterMode)
			return 2; 
			return 101;
		}
	}

}
