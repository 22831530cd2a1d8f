package common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's reading of a login answer (the SDK is not available here).
 */
public final class JsonParsers {

    private JsonParsers() {
    }

    /**
     * Sorts the entries of "permissions" / "data" ({"permission": …, "status": …}) by status;
     * an entry without either field throws.
     */
    public static AccountInfo parseAccountInfo(JSONObject response) throws JSONException {
        AccountInfo info = new AccountInfo();
        JSONArray data = response.getJSONObject("permissions").getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = data.getJSONObject(i);
            String permission = entry.getString("permission");
            String status = entry.getString("status");
            if (status.equals("granted")) {
                info.granted.add(permission);
            } else if (status.equals("declined")) {
                info.declined.add(permission);
            } else if (status.equals("expired")) {
                info.expired.add(permission);
            }
        }
        return info;
    }
}
