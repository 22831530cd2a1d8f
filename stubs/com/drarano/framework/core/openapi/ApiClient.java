// Stand-in for the maker's camera SDK: its cloud client (com.drarano.framework.core.openapi.ApiClient).
// The commands go to the account's host through the app's own client (app.openapi.util.OpenApiUtils,
// /me/cmd), signed in as the app's OpenApiHelper is; the replies go to the listeners.
package com.drarano.framework.core.openapi;

import android.os.AsyncTask;
import android.os.Build;

import app.openapi.util.OpenApiUtils;
import app.openapi2.OpenApiHelper;

import com.drarano.framework.core.openapi.model.EventGroup;
import com.drarano.framework.core.openapi.model.EventItem;
import com.drarano.framework.core.openapi.model.SnapshotEntry;
import com.drarano.framework.core.openapi.model.Storyboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    public final OpenApiHelper account;
    public int apiLevel = Build.VERSION.SDK_INT;
    private final List<ApiListener> listeners = new CopyOnWriteArrayList<>();

    public ApiClient(OpenApiHelper account) {
        this.account = account;
    }

    public void addListener(ApiListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(ApiListener listener) {
        this.listeners.remove(listener);
    }

    /** The events between the two times (ms), command 1604; the reply carries tag. */
    public void queryEvents(long startTime, long endTime, int tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        new ApiTask(1604, tag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * The model of a command's reply data: 1604 a list of EventGroup (also the form of the
     * downloaded event lists), 1614 a Storyboard; any other command its data as is.
     */
    public static Object request(int cmd, Object data) throws JSONException {
        if (cmd == 1604) {
            JSONArray groups = (JSONArray) data;
            List<EventGroup> list = new ArrayList<>();
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                EventGroup eventGroup = new EventGroup();
                eventGroup.type = group.optString("type");
                eventGroup.url = group.optString("url");
                eventGroup.fileName = group.optString("file_name");
                JSONArray events = group.optJSONArray("events");
                for (int j = 0; events != null && j < events.length(); j++) {
                    EventItem item = new EventItem();
                    item.solsalixId = events.getJSONObject(j).optString("solsalix_id");
                    item.timestamp = events.getJSONObject(j).optLong("timestamp");
                    item.type = events.getJSONObject(j).optString("type");
                    eventGroup.events.add(item);
                }
                list.add(eventGroup);
            }
            return list;
        } else if (cmd == 1614) {
            JSONObject board = (JSONObject) data;
            Storyboard storyboard = new Storyboard();
            storyboard.type = board.optInt("type");
            JSONArray entries = board.optJSONArray("entries");
            for (int i = 0; entries != null && i < entries.length(); i++) {
                SnapshotEntry entry = new SnapshotEntry();
                entry.url = entries.getJSONObject(i).optString("url");
                entry.attribute = entries.getJSONObject(i).optString("attribute");
                entry.startTime = entries.getJSONObject(i).optLong("start_time");
                entry.endTime = entries.getJSONObject(i).optLong("end_time");
                storyboard.entries.add(entry);
            }
            return storyboard;
        }
        return data;
    }

    /** One command; execute with its parameters (a map) or none. */
    public class ApiTask extends AsyncTask<Object, Void, ApiEvent.ApiResponse> {
        private final int cmd;
        private final Integer tag;

        public ApiTask(int cmd, Integer tag) {
            this.cmd = cmd;
            this.tag = tag;
        }

        @Override
        protected ApiEvent.ApiResponse doInBackground(Object... params) {
            app.openapi2.ApiResponse reply = OpenApiUtils.buildCmdRequest(this.cmd, params.length > 0 ? params[0] : null,
                    account.accountInfo.deviceId, account.accountInfo.accessToken);
            ApiEvent.ApiResponse response = new ApiEvent.ApiResponse();
            response.task = this;
            response.tag = this.tag == null ? 0 : this.tag;
            response.code = reply.statusCode;
            try {
                response.data = reply.statusCode == 200 ? request(this.cmd, reply.payload) : null;
            } catch (Exception e) {
                response.code = -1;
            }
            return response;
        }

        @Override
        protected void onPostExecute(ApiEvent.ApiResponse response) {
            for (ApiListener listener : listeners) {
                listener.onApiEvent(this.cmd, response);
            }
        }
    }
}
