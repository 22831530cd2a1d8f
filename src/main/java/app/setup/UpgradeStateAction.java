/*
 * Supplies a setup page's next navigation index from a fixed action id, returning only -1, -3 or
 * 3. Case 0 connects to the device selected in the mesh sync manager, saving and remembering the
 * password only when the connection succeeds.
 */
package app.setup;

import app.api.HnapClient;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import app.solbelor.MeshSyncManager;
import app.nav.IndexProvider;
import app.setup2.DeviceNameFragment;

import com.solsalix.unify.activity.KomfyApplication;

public final class UpgradeStateAction implements IndexProvider {
	public final int actionId;
	public final SetupPage controller;

	public UpgradeStateAction(SetupPage controller, int actionId) {
		this.actionId = actionId;
		this.controller=controller;
	}

	@Override
	public final int getIndex() {
		switch(actionId){
		case 0:
		{
			int selectedIndex = MeshSyncManager.getInstance().selectedIndex;
			DeviceInfo device = (DeviceInfo) RouterStore.routerList.get(selectedIndex);
			// The top fragment must be a DeviceNameFragment here or the cast throws; its
			// deviceName field serves as the password.
			String password = ((DeviceNameFragment) controller.getTopFragment()).deviceName;
			if(HnapClient.connectDevice(device.state, password)){
				RouterStore.savePassword(KomfyApplication.appContext, password);
				RouterStore.setRememberPassword(KomfyApplication.appContext);
				controller.onDeviceSelected(device);
			}else{
				android.support.v4.media.session.a_2.C0(controller.getTopFragment().l());
			}
			return -1;
		}
		case 1:
			controller.connected = true;
			
			return -3;
		case 2:
			controller.reloadStack();
			return -1;
		default:
			// Mode 5 returns 3 and leaves connected unchanged. Mode 6 sets connected and any other
			// mode clears it; both then return -3.
			if(MeshSyncManager.getInstance().mode == 5)
			{
				return 3;
			}
			if(MeshSyncManager.getInstance().mode == 6)
			{
				controller.connected = true;
			}
			else
			{
				controller.connected = false;
			}
			return -3;
		}
	}

}
