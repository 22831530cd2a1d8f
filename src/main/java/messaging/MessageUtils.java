package messaging;

import java.util.Collection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Writes the relay's messages, kept as maps, as JSON.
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
