package messaging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Writes the relay's messages, kept as maps, as JSON, and reads them back.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    /**
     * Writes map as a JSON object into stringer (a new one when null) and returns it. Nested maps
     * become objects and lists arrays.
     */
    public static JSONStringer toJson(Map map, JSONStringer stringer) throws JSONException {
        if (stringer == null) {
            stringer = new JSONStringer();
        }
        stringer.object();
        for (Object entry : map.entrySet()) {
            Map.Entry item = (Map.Entry) entry;
            stringer.key(String.valueOf(item.getKey()));
            writeValue(item.getValue(), stringer);
        }
        return stringer.endObject();
    }

    /**
     * Reads a relay message back into a map: nested objects become maps and arrays lists.
     */
    public static HashMap toMap(JSONObject object) throws JSONException {
        HashMap map = new HashMap();
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            map.put(key, readValue(object.get(key)));
        }
        return map;
    }

    private static Object readValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(readValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static void writeValue(Object value, JSONStringer stringer) throws JSONException {
        if (value instanceof Map) {
            toJson((Map) value, stringer);
        } else if (value instanceof Collection) {
            stringer.array();
            for (Object item : (Collection) value) {
                writeValue(item, stringer);
            }
            stringer.endArray();
        } else {
            stringer.value(value);
        }
    }
}
