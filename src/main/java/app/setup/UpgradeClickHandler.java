/*
 * Runs a dialog button action on a setup page, chosen by the fixed action code given at
 * construction. Codes 0 and 3 to 5 reload the page stack, and 2 and 6 navigate to -3. Code 1 marks
 * the page connected and then picks a destination from the router models. Any other code opens a
 * firmware update fragment flagged as started from the setup flow.
 */
package app.setup;

import app.device.session.RouterStore;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;
import app.router.ui.FirmwareUpdateFragment;

import android.view.View;

public final class UpgradeClickHandler implements DialogActionListener {
	public final int actionType;
	public final SetupPage controller;

	public UpgradeClickHandler(SetupPage controller, int actionType) {
		this.actionType = actionType;
		this.controller=controller;
	}

	@Override
	public final void onAction(SingleInstanceDialog dialog, View v) {
		switch(actionType){
		case 0: controller.reloadStack();
		
			break;
		case 1: controller.connected =true;

				String currentName = RouterStore.currentRouter.modelNumber;
				String referenceName = android.support.v4.media.session.a_2.chosenModel;
				// Goes to 4 when a_2.c ranks the current router's model below the chosen model.
				// Otherwise it goes to 6 when the model differs from the page title and the chosen
				// model is not the one excluded string, and to -3 in all other cases.
				if( android.support.v4.media.session.a_2.c(currentName) < android.support.v4.media.session.a_2.c(referenceName))
	            {
					controller.navigate(4); 
	            }
	            else if(RouterStore.currentRouter.modelNumber.compareTo(controller.getTitle()) !=0 && android.support.v4.media.session.a_2.chosenModel.compareTo("COVR-R2203")!=0){
	            	controller.navigate(6); 
	            }else{
	            	controller.navigate(-3);
	            } 
			break;

		case 2: controller.navigate(-3);
			break;
		case 3: case 4: case 5:  	
			controller.reloadStack();
			break;
		// Clears connected before going to -3, the opposite of case 1.
		case 6: controller.connected = false;
			controller.navigate(-3);
			break;
		default:
			FirmwareUpdateFragment fragment = new FirmwareUpdateFragment();
			fragment.fromSetupFlow = true;	 
			android.support.v4.media.session.a_2.f(controller.getTopFragment(), fragment, "FirmwareUpgrade");
		break;
		
		}
	}
}
