/*
 * Disables, on the user's account, the "mpn" service entries whose token equals a given device id.
 * requestServices asks for the service list with request 77016; onResponse collects and disables
 * the matching entries and sends them back through OpenApiTask 1205 tagged 77017, after which
 * SettingsTask runs. The object registers with the OpenApiHelper in its constructor and
 * unregisters itself on a failed fetch or on a 1082 response. A 1082 response also refreshes the
 * Refreshable, resets the account info and saves user data with null.
 */
package app.signup;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import app.check.CommonUtils;
import app.common.Logger;
import app.dialogs.SettingsTask;
import app.scene.ServiceDevice;
import app.openapi2.ApiResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.OpenApiTask;
import app.openapi2.ResponseListener;
import app.scene.EventHolder;
import app.scene.ListHolder;
import scene.ServiceListResult;

import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class UserServiceCallback implements ResponseListener {
    /**
     * Compared with each entry's token, not with its solsalixId.
     */
    public final String deviceId;
    /**
     * Same object as this; passed to removeListener to unregister.
     */
    public final UserServiceCallback self;
    public final FragmentActivity activity;
    public final OpenApiHelper controller;
    public final Refreshable progress;

    public UserServiceCallback(FragmentActivity context, String deviceId, OpenApiHelper openApiHelper, Refreshable refresher) {
        this.controller = openApiHelper;
        // Registers before any request goes out, so the reply to 77016 can reach onResponse.
        openApiHelper.addListener(this);
        this.deviceId = deviceId;
        this.progress = refresher;
        this.activity = context;
        this.self = this;
    }

    @Override
    public final void onResponse(int requestId, ApiResponse response) {
        int code = response.requestCode.intValue();
        OpenApiHelper api = this.controller;

        // Replies are told apart by requestCode: 77016 is the fetch, 77017 the update, 1082 the
        // account reset; other codes are ignored.
        if (code == 77016) {
            if (response.statusCode.intValue() == 200) {
                ArrayList groups = ((ServiceListResult) response.payload).groups;
                // Only this new group is sent back, so entries with other tokens and groups other
                // than "mpn" are left out of the update.
                ListHolder mpnGroup = new ListHolder();
                mpnGroup.title = "mpn";
                ArrayList mpnDevices = mpnGroup.items;

                // This flag is never reset between groups, so an entry with solsalixId "0" found in
                // one "mpn" group also blocks the placeholder for any later "mpn" group.
                boolean foundEntry = false;
                Iterator groupIt = groups.iterator();
                while (groupIt.hasNext()) {
                    ListHolder group = (ListHolder) groupIt.next();
                    if (group.title.equals("mpn")) {
                        Iterator devIt = group.items.iterator();
                        while (devIt.hasNext()) {
                            EventHolder dev = (EventHolder) devIt.next();
                            ServiceDevice info = dev.eventInfo;
                            // Matching is by token, so one device token can appear under several
                            // solsalixIds, and each of them is disabled and sent.
                            if (((String) info.token).equals(this.deviceId)) {
                                // The flag is changed on the fetched object itself, so it is also
                                // disabled inside the original group.
                                dev.eventInfo.enabled = 0;
                                mpnDevices.add(dev);
                                if (((String) dev.eventInfo.solsalixId).equals("0")) {
                                    foundEntry = true;
                                }
                            }
                        }
                        // When no matching entry has solsalixId "0", a disabled "0" entry for this
                        // token is added. It goes into the fetched group, not mpnGroup, so it is
                        // not part of this request.
                        if (!foundEntry) {
                            EventHolder newDev = new EventHolder();
                            newDev.eventInfo.solsalixId = "0";
                            newDev.eventInfo.token = this.deviceId;
                            newDev.eventInfo.enabled = 0;
                            newDev.eventInfo.type = "android";
                            group.items.add(newDev);
                        }
                    }
                }

                // The list only ever holds the "mpn" group, so the "cnvr" branch below is not
                // reached from this path.
                ArrayList updatedGroups = new ArrayList();
                updatedGroups.add(mpnGroup);
                Integer nextCode = 77017;
                Logger.log("OpenApiHelper", "setUserService", "<< setUserService >>");
                AsyncTask task = new OpenApiTask(api, Integer.valueOf(1205), nextCode);
                HashMap body = new HashMap<>();
                ArrayList services = new ArrayList<>();
                // Example: deviceId "A" and one "mpn" group with entries (token A, id "0"), (token
                // B, id "7"), (token A, id "9") gives one service named "mpn" with devices "0" and
                // "9", each enabled 0.
                for (int i = 0; i < updatedGroups.size(); i++) {
                    HashMap service = new HashMap<>();
                    ArrayList devices = new ArrayList<>();
                    ListHolder group = (ListHolder) updatedGroups.get(i);
                    if (group.title.equals("mpn")) {
                        for (int j = 0; j < group.items.size(); j++) {
                            ServiceDevice info = ((EventHolder) group.items.get(j)).eventInfo;
                            HashMap device = new HashMap<>();
                            device.put("solsalix_id", (String) info.solsalixId);
                            device.put("type", (String) info.type);
                            // enabled is put as a number, not a string, and is always 0 on this
                            // path.
                            device.put("enabled", info.enabled);
                            device.put("token", (String) info.token);
                            devices.add(device);
                        }
                        service.put("name", "mpn");
                    } else if (group.title.equals("cnvr")) {
                        for (int j = 0; j < group.items.size(); j++) {
                            EventHolder entry = (EventHolder) group.items.get(j);
                            HashMap device = new HashMap<>();
                            device.put("solsalix_id", entry.event.eventId);
                            device.put("state", entry.event.flags);
                            // the plan is only sent for an active subscription
                            if (entry.event.flags == 1) {
                                device.put("plan", entry.event.eventType);
                            }
                            device.put("plan_expire_time", entry.event.endTime);
                            device.put("content_valid_thru", entry.event.startTime);
                            device.put("space", entry.event.priority);
                            devices.add(device);
                        }
                        service.put("name", "cnvr");
                    }
                    // Every group gets a devices list, even if empty, before being added to
                    // services.
                    service.put("devices", devices);
                    services.add(service);
                }
                body.put("services", services);
                // Same executor rule as the fetch: thread pool from sdkVersion 11, serial execute
                // below it.
                if (api.sdkVersion >= 11) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, body);
                } else {
                    task.execute(body);
                }
            } else {
                // A failed fetch refreshes the caller and unregisters, so the 77017 step never
                // happens.
                this.progress.refresh();
                api.removeListener(this.self);
            }
        } else if (((Integer) response.requestCode).intValue() == 77017) {
            // Starts SettingsTask mode 3 whatever the status of the update reply, and the listener
            // stays registered.
            new SettingsTask(this, 3).start();
        } else if (((Integer) response.requestCode).intValue() == 1082) {
            // Both outcomes refresh; a 1082 reply always goes on to reset the account, unregister
            // and save.
            if ((response.statusCode).intValue() != 200) {
                this.progress.refresh();
            } else {
                this.progress.refresh();
            }
            api.accountInfo.reset();
            api.removeListener(this.self);
            // The activity passed at construction must be a Main2Activity for this cast to its
            // dataHolder.
            CommonUtils.saveUserData(this.activity, ((Main2Activity) this.activity).dataHolder, null);
        }
    }

    public final void requestServices() {
        OpenApiHelper api = this.controller;
        // Nothing is requested unless the device id, refresher and activity are all non-null; the
        // listener from the constructor then stays registered.
        if (this.deviceId != null && this.progress != null && this.activity != null) {
            // 77016 tags the fetch so onResponse can tell its reply apart.
            api.fetchUserService(77016);
        }
    }
}
