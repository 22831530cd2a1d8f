/*
 * Drives a chain of push-registration requests through one listener, branching on request code. A
 * 1019 response with status 200 calls settings.fetchUserService(1); a 1204 response lists
 * registered devices, and the ids whose event token equals the service's token are saved in
 * pendingRequests and posted back with enabled 0 as request 1016. A 1016 response posts the same
 * ids with enabled 1 as request 1015, and a 1015 response ends the chain. Failed statuses, and a
 * 1016 with no saved ids, unregister gcmRequest from settings.
 */
package app.push;

import android.os.AsyncTask;

import app.logging.Logger;
import app.openapi2.ApiResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.OpenApiTask;
import app.openapi2.ResponseListener;
import app.scene.EventHolder;
import app.scene.ListHolder;
import app.scene.NamedValue;
import scene.ServiceListResult;

import com.solsalix.unify.service.GcmInstanceIDListenerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PushResponseHandler implements ResponseListener {

  /**
   * Holds the state every branch shares: token, pendingRequests, the settings helper and
   * gcmRequest.
   */
  public final GcmInstanceIDListenerService service;

  public PushResponseHandler(GcmInstanceIDListenerService service) {
    this.service = service;
  }

  @Override
  public final void onResponse(int requestCode, ApiResponse response) {
    GcmInstanceIDListenerService listenerService = this.service;
    // Used both for the fetchUserService argument and for the enabled field of the re-enable body;
    // the disable body uses a literal 0.
    int enabledFlag = 1;
    if (requestCode == 1019) {
      // Only a 200 moves on; any other status unregisters gcmRequest and ends the chain.
      if (response.statusCode.intValue() == 200) {
        listenerService.settings.fetchUserService(Integer.valueOf(enabledFlag));
      } else {
        listenerService.settings.removeListener(listenerService.gcmRequest);
      }
    } else if (requestCode == 1204) {
      if (response.statusCode.intValue() != 200) {
        listenerService.settings.removeListener(listenerService.gcmRequest);
        return;
      }

      // A payload of any other type throws ClassCastException here.
      ServiceListResult group = (ServiceListResult) response.payload;
      if (group == null) {
        return;
      }

      // Collect the solsalix ids registered with the current token
      listenerService.pendingRequests = new ArrayList();
      Iterator listIterator = group.groups.iterator();

      while (listIterator.hasNext()) {
        ListHolder holder = (ListHolder) listIterator.next();
        Iterator itemIterator = ((ArrayList) holder.items).iterator();

        while (itemIterator.hasNext()) {
          EventHolder event = (EventHolder) itemIterator.next();
          // A null event token throws NullPointerException here.
          if (((String) event.eventInfo.token)
              .equals(listenerService.token)) {
            // Duplicate ids are kept, so an id listed twice yields two device entries.
            listenerService.pendingRequests.add((String) event.eventInfo.solsalixId);
          }
        }
      }

      if (listenerService.pendingRequests.size() == 0) {
        // With no matching id the method returns and gcmRequest stays registered.
        return;
      }

      // Pairs each saved id with the current token; ids a and b with token t give the devices (a,
      // t) and (b, t).
      ArrayList devices = new ArrayList();

      NamedValue device;
      for (Iterator idIterator = listenerService.pendingRequests.iterator(); idIterator
          .hasNext();
          devices.add(device)) {
        String solsalixId = (String) idIterator.next();
        device = new NamedValue();
        device.name = solsalixId;
        device.value = listenerService.token;
      }

      OpenApiHelper helper = listenerService.settings;
      Integer tag = Integer.valueOf(2);
      // Throws NullPointerException if settings is null, before any request is built.
      helper.getClass();
      Logger.logDebug("OpenApiHelper", "closePushNotify", "<< closePushNotify >>");
      // Posted as request code 1016 with tag 2, logged as closePushNotify.
      OpenApiTask task = new OpenApiTask(helper, Integer.valueOf(1016), tag);
      HashMap body = new HashMap();
      HashMap serviceEntry = new HashMap();
      ArrayList services = new ArrayList();
      ArrayList deviceEntries = new ArrayList();
      HashMap deviceEntry;
      for (int index = 0; index < devices.size(); ++index) {
        deviceEntry = new HashMap();
        deviceEntry.put("solsalix_id", ((NamedValue) devices.get(index)).name);
        ((NamedValue) devices.get(index)).getClass();
        deviceEntry.put("type", "android");
        // Enabled 0 switches push off for each listed id under this token.
        deviceEntry.put("enabled", Integer.valueOf(0));
        deviceEntry.put("token", ((NamedValue) devices.get(index)).value);
        deviceEntries.add(deviceEntry);
      }

      // Body shape:
      // {"services":[{"name":"mpn","devices":[{"solsalix_id":id,"type":"android","enabled":0,"token":token}]}]}.
      serviceEntry.put("name", "mpn");
      serviceEntry.put("devices", deviceEntries);
      services.add(serviceEntry);
      body.put("services", services);
      // executeOnExecutor exists only from API level 11; the thread pool lets this task run in
      // parallel with other AsyncTasks, while plain execute may queue them one after another.
      if (helper.sdkVersion >= 11) {
        task.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            new Object[]{body});
      } else {
        task.execute(new Object[]{body});
      }
    } else if (requestCode == 1016) {
      // Push notifications were closed; enable them again for the same ids
      if (listenerService.pendingRequests.size() != 0) {
        ArrayList devices = new ArrayList();

        NamedValue device;
        for (Iterator idIterator = listenerService.pendingRequests.iterator(); idIterator
            .hasNext();
            devices.add(device)) {
          String solsalixId = (String) idIterator.next();
          device = new NamedValue();
          device.name = solsalixId;
          device.value = listenerService.token;
        }

        OpenApiHelper helper = listenerService.settings;
        Integer tag = Integer.valueOf(3);
        helper.getClass();
        Logger.logDebug("OpenApiHelper", "enablePushNotify", "<< enablePushNotify >>");
        // Posted as request code 1015 with tag 3, logged as enablePushNotify.
        OpenApiTask task = new OpenApiTask(helper, Integer.valueOf(1015), tag);
        HashMap body = new HashMap();
        HashMap serviceEntry = new HashMap();
        ArrayList services = new ArrayList();
        ArrayList deviceEntries = new ArrayList();
        HashMap deviceEntry;
        for (int index = 0; index < devices.size(); ++index) {
          deviceEntry = new HashMap();
          deviceEntry.put("solsalix_id", ((NamedValue) devices.get(index)).name);
          ((NamedValue) devices.get(index)).getClass();
          deviceEntry.put("type", "android");
          // Enabled 1 switches push back on for the same id and token pairs sent in the disable
          // body.
          deviceEntry.put("enabled", Integer.valueOf(enabledFlag));
          deviceEntry.put("token", ((NamedValue) devices.get(index)).value);
          deviceEntries.add(deviceEntry);
        }

        serviceEntry.put("name", "mpn");
        serviceEntry.put("devices", deviceEntries);
        services.add(serviceEntry);
        body.put("services", services);
        if (helper.sdkVersion >= 11) {
          task.executeOnExecutor(
              AsyncTask.THREAD_POOL_EXECUTOR,
              new Object[]{body});
        } else {
          task.execute(new Object[]{body});
        }
      } else {
        // No saved ids, so there is nothing to re-enable and the chain ends here.
        listenerService.settings.removeListener(listenerService.gcmRequest);
      }
    } else if (requestCode == 1015) {
      // The last step in the chain: gcmRequest is unregistered whatever the status.
      listenerService.settings.removeListener(listenerService.gcmRequest);
    }
  }
}
