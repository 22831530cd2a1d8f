/*
 * Parses one scene condition JSON object into numeric codes and a value. The subject X and the
 * operator op are mapped from fixed names to ints, with 1 for anything unrecognised. Y is stored
 * as a list of strings when it is an array, as a key plus value when it is an object, or as is
 * otherwise. SceneParser builds these for rule and scene conditions. It reads type 2 (time) with
 * op 2 (eq) to set schedule start times, and also handles type 4 (date).
 */
package app.scene;

import util.ConditionChecker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SceneCondition {

    public int type;
    public int op;
    public String key;
    public Object value;
    public Serializable listValue;

    public SceneCondition(JSONObject jsonObject) {
        int conditionType;
        int opType;

        /* Obtain the condition type */
        String str = jsonObject.optString("X");
        // optString returns an empty string for a missing X and the JSON text for an object-valued
        // X. Neither matches a name, so both fall to type 1.
        if (str.equals("time")) {
            conditionType = 2;
        } else if (str.equals("day")) {
            conditionType = 3;
        } else if (str.equals("date")) {
            conditionType = 4;
        } else if (str.equals("temp")) {
            conditionType = 5;
        } else if (str.equals("hum")) {
            conditionType = 6;
        } else if (str.equals("illum")) {
            conditionType = 7;
        } else if (str.equals("co2_dnsty")) {
            conditionType = 8;
        } else if (str.equals("bg_noise")) {
            conditionType = 9;
        } else if (str.equals("motion")) {
            conditionType = 10;
        } else if (str.equals("loudness")) {
            conditionType = 11;
        } else if (str.equals("panel")) {
            conditionType = 12;
        } else if (str.equals("bttag")) {
            conditionType = 13;
        } else {
            conditionType = 1;
        }
        this.type = conditionType;

        // When ConditionChecker.matches accepts type 1, an object-valued X has its status object
        // read through SceneParser mode 25. A non-object X yields null and is skipped.
        if (ConditionChecker.matches(this.type, 1)) {
            try {
                JSONObject jsonXObject = jsonObject.optJSONObject("X");
                if (jsonXObject != null) {
                    JSONObject jsonStatus = jsonXObject.optJSONObject("status");
                    new SceneParser(jsonStatus, 25);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* Obtain the operation type */
        str = jsonObject.optString("op");
        // A missing or unknown op maps to 1; for example, lt gives 6 and in gives 11.
        if (str.equals("eq")) {
            opType = 2;
        } else if (str.equals("ne")) {
            opType = 3;
        } else if (str.equals("gt")) {
            opType = 4;
        } else if (str.equals("ge")) {
            opType = 5;
        } else if (str.equals("lt")) {
            opType = 6;
        } else if (str.equals("le")) {
            opType = 7;
        } else if (str.equals("+")) {
            opType = 8;
        } else if (str.equals("-")) {
            opType = 9;
        } else if (str.equals("to")) {
            opType = 10;
        } else if (str.equals("in")) {
            opType = 11;
        } else {
            opType = 1;
        }
        this.op = opType;

        /* obtain the list/json value */
        JSONArray list = jsonObject.optJSONArray("Y");
        // An array Y becomes a list of strings, with each element converted by optString, and
        // value stays null.
        if (list != null) {
            this.listValue = new ArrayList();
            for (int i = 0; i < list.length(); i++) {
                ((ArrayList) this.listValue).add(list.optString(i));
            }
        } else {
            Object obj = jsonObject.opt("Y");
            if (JSONObject.class.isInstance(obj)) {
                HashMap map = new HashMap();
                // Each pass re-reads the first remaining key, copies its entry into map and
                // removes it from the source object. The loop therefore ends when Y is empty, and
                // the caller's JSON object is left without those entries.
                while (true) {
                    if (!((JSONObject) obj).keys().hasNext()) {
                        break;
                    }
                    String key = (String) ((JSONObject) obj).keys().next();
                    this.key = key;
                    try {
                        map.put(key, ((JSONObject) obj).get(key));
                        ((JSONObject) obj).remove(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // key holds the last key taken, so value is that key's entry; for example, Y
                // {"on": true} gives key on and value true. An empty object leaves both key and
                // value null.
                if (map.size() > 0) {
                    this.value = map.get(this.key);
                }
            } else {
                // A scalar Y is stored as is, and a missing Y is stored as null.
                this.value = jsonObject.opt("Y");
            }
        }

        /* Get the name */
        Object object = jsonObject.opt("name");
        if (object != null) {
            object.toString();
        }
        object = jsonObject.opt("photo_index");
        if (object != null) {
            object.toString();
        }
    }

    /**
     * Leaves type and op at 0, which parsing never produces because unknown names map to 1.
     */
    public SceneCondition() {
    }
}
