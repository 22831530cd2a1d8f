/*
 * Polls one mesh sync session on the manager's handler thread and reposts itself every intervalMs
 * until totalMs is reached or manager.result is 1. Each run either moves manager.stage forward
 * through router list checks or, at the end, calls syncDevice and stores its status in
 * manager.result.
 */
package app.solbelor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import app.device.model.DeviceInfo;
import util.ConditionChecker;

public final class MeshSyncPoller implements Runnable {
	public final MeshSyncManager manager;
	public final int intervalMs, totalMs;
	public final Handler handler;
	public final boolean isDsm;
	public final Context context;
	
	public int elapsedMs;
	
	public MeshSyncPoller(MeshSyncManager manager, int intervalMs, int totalMs, Handler handler, boolean isDsm, Context context) {
		this.manager = manager;
		this.intervalMs = intervalMs;
		this.totalMs = totalMs;
		this.handler = handler;
		this.isDsm = isDsm;
		this.context = context;
		
		// run adds another interval before it tests. With intervalMs 10000 and totalMs 60000,
		// elapsed goes 20000, 30000 and up to 60000, so the fifth run times out.
		this.elapsedMs = intervalMs;
	}
	
	@Override
	public final void run() {
		boolean timeout = (elapsedMs += intervalMs) >= totalMs;
		boolean summary = manager.result == 1;
		
		// The next poll is posted before this run's work, so a result of 1 set now stops polling
		// only after one more run.
		if (!timeout && !summary) {
			handler.postDelayed(this, intervalMs);
		}
		
		if (isDsm) {
			String modelNumber = manager.deviceId;
			if (timeout) {
				DeviceInfo device = manager.findPendingDevice(context, modelNumber);
				manager.result = manager.syncDevice(context, device);
				manager.stage = 5;
				return;
			}
			
			if (!manager.verifySession(context)) return;
			
			switch (ConditionChecker.ordinal(manager.stage)) {
				case 0:{
					DeviceInfo device = manager.findPendingDevice(context, modelNumber);
					if (device != null) {
						manager.stage = 2;
						manager.parentId = device.mac;
						
						Bundle params = new Bundle();
					}
					break;
				}
				case 1:
					if (manager.findDeviceById(context, manager.parentId) == null && manager.isSelectedInList()) {
						manager.stage = 3;
					}
					
					break;
				case 2:
					if (manager.findDeviceById(context, manager.parentId) != null) {
						manager.stage = 4;
					}
					
					break;
				case 3:
					DeviceInfo device = manager.findDeviceById(context, manager.parentId);
					manager.result = manager.syncDevice(context, device);
			}
		} else {
			String modelNumber = manager.deviceId;
			// Here the stage follows elapsed time alone. With totalMs 60000, 20000 to 39999 gives
			// stage 3, from 40000 stage 4, and 60000 stage 5, which runs the sync.
			if (elapsedMs >= totalMs) manager.stage = 5;
			else if (elapsedMs >= (totalMs * 2) / 3) manager.stage = 4;
			else if (elapsedMs >= totalMs / 3) manager.stage = 3;
			else manager.stage = 2;
			
			if (manager.stage == 5) {
				DeviceInfo device = manager.findPendingDevice(context, modelNumber);
				manager.result = manager.syncDevice(context, device);
			} else {
				manager.verifySession(context);
			}
		}
	}
}
