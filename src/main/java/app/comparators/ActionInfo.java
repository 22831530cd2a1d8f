package app.comparators;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One action of a scene rule: the kind of its "Y" value and, for an object value, the value of
 * its first key.
 */
public final class ActionInfo {

    /**
     * 1 unknown or absent, 2 boolean, 3 string, 4 number, 5 object, 6 array.
     */
    public int type = 1;
    public Object value;

    public static int parseType(Object value) {
        if (value instanceof Boolean) {
            return 2;
        } else if (value instanceof String) {
            return 3;
        } else if (value instanceof Number) {
            return 4;
        } else if (value instanceof JSONObject) {
            return 5;
        } else if (value instanceof JSONArray) {
            return 6;
        }
        return 1;
    }
}
