/*
 * Parses a JSON document of scenes into schedules, and also acts as a small reader for setting
 * objects in mode 25. For each scene it walks the rules and reads condition and action scopes
 * through parseDevicesAndPolicies. It builds a SceneCondition for each rule condition and an
 * ActionInfo for each action. It then scans the scene-level conditions to derive a start time in
 * minutes. Scenes that gained a start time are sorted with SortComparator(2), and the rest are
 * appended after them. SceneCondition calls back into mode 25 for object-valued condition
 * subjects.
 */
package app.scene;

import app.comparators.ActionInfo;
import app.ui.SortComparator;

import android.support.v4.media.session.a_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SceneParser {

    public SceneParser(int mode) {
        switch (mode) {
            case 6:
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                return;
            case 8:
                new ArrayList();
                return;
            case 20:
                new ArrayList();
                return;
            case 22:
                new ArrayList();
                return;
            case 23:
                new ArrayList();
                new ArrayList();
                return;
            case 26:
                new ArrayList();
                return;
            case 27:
                new ArrayList();
                return;
            default:
                new ArrayList();
                return;
        }
    }

    public SceneParser(JSONObject json, int mode) {
        switch (mode) {
            case 25:
                // Mode 25 reads uid, type and idx from a setting object. A null object, which
                // optJSONObject returns for a missing or non-object key, is skipped without error.
                if(json != null){
                    try{
                        json.optInt("uid");
                    }
                    catch(Exception e){

                    }
                    try{
                        json.optInt("type");
                    }
                    catch(Exception e){

                    }
                    try{
                        json.optInt("idx");
                    }
                    catch(Exception e){

                    }
                }
                return;
            default: {
                // Every other mode needs a non-null json. A missing scenes array skips the loop
                // entirely, which leaves schedules empty.
                JSONArray scenes = json.optJSONArray("scenes");
                ArrayList schedules = new ArrayList();
                if (scenes != null) {
                    ArrayList invalidSchedules = new ArrayList();
                    for (int i = 0; i < scenes.length(); i++) {
                        JSONObject scene = scenes.optJSONObject(i);
                        SceneSchedule sceneSchedule = new SceneSchedule();
                        // Each schedule starts disabled. It becomes enabled only when a
                        // scene-level time condition with op eq is found below.
                        sceneSchedule.enabled = false;
                        scene.optString("scene_id");
                        scene.optString("name");
                        scene.optString("description");
                        scene.optString("icon");
                        JSONArray rules = scene.optJSONArray("rules");
                        ArrayList ruleList = new ArrayList();
                        // rules, and each rule's conditions and actions, must be present as
                        // arrays. Otherwise optJSONArray returns null and length() throws
                        // NullPointerException; the scene-level conditions array below has the
                        // same requirement.
                        for (int j = 0; j < rules.length(); j++) {
                            JSONObject rule = rules.optJSONObject(j);
                            SceneParser sceneRule = new SceneParser();
                            parseDevicesAndPolicies(rule.optJSONObject("cond_scope"));
                            parseDevicesAndPolicies(rule.optJSONObject("act_scope"));
                            JSONArray conditions = rule.optJSONArray("conditions");
                            ArrayList conditionList = new ArrayList();
                            for (int k = 0; k < conditions.length(); k++) {
                                JSONObject condition = conditions.optJSONObject(k);
                                conditionList.add(new SceneCondition(condition));
                            }
                            JSONArray actions = rule.optJSONArray("actions");
                            ArrayList actionList = new ArrayList();
                            for (int k = 0; k < actions.length(); k++) {
                                JSONObject action = actions.optJSONObject(k);
                                ActionInfo actionInfo = new ActionInfo();
                                // optString yields the text of Fx. An object-valued Fx gives its
                                // JSON text, which matches no name, so it falls through to
                                // ActionType.None.
                                String fx = action.optString("Fx");
                                ActionType actionType;
                                if (fx.equals("camera")) {
                                    actionType = ActionType.Camera;
                                } else if (fx.equals("record")) {
                                    actionType = ActionType.Record;
                                } else if (fx.equals("snapshot")) {
                                    actionType = ActionType.Snapshot;
                                } else if (fx.equals("light")) {
                                    actionType = ActionType.Light;
                                } else if (fx.equals("light1")) {
                                    actionType = ActionType.Light1;
                                } else if (fx.equals("light2")) {
                                    actionType = ActionType.Light2;
                                } else if (fx.equals("switch")) {
                                    actionType = ActionType.Switch;
                                } else if (fx.equals("switch1")) {
                                    actionType = ActionType.Switch1;
                                } else if (fx.equals("switch2")) {
                                    actionType = ActionType.Switch2;
                                } else if (fx.equals("notify")) {
                                    actionType = ActionType.Notify;
                                } else if (fx.equals("notification")) {
                                    actionType = ActionType.Notification;
                                } else {
                                    actionType = ActionType.None;
                                }
                                // For None, Fx is read as an object and its setting goes through
                                // mode 25. If Fx is not an object, the resulting exception is
                                // printed, and this step leaves actionInfo.type unassigned.
                                if (actionType.equals(ActionType.None)) {
                                    JSONObject fxObject = action.optJSONObject("Fx");
                                    try {
                                        JSONObject setting = fxObject.optJSONObject("setting");
                                        new SceneParser(setting, 25);
                                        actionInfo.type = ActionInfo.parseType(action.opt("Y"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    actionInfo.type = ActionInfo.parseType(action.opt("Y"));
                                }
                                // Type 4 reads Y as an int. Type 5 reads Y as an object and takes
                                // the value of its first key into actionInfo.value.
                                if (actionInfo.type == 4) {
                                    action.optInt("Y");
                                }
                                if (actionInfo.type == 5) {
                                    // For type 5, Y must be a non-empty JSON object. A null object
                                    // throws on toString(), and an empty one throws
                                    // NoSuchElementException from next().
                                    JSONObject valueObject = action.optJSONObject("Y");
                                    boolean isMap = a_2.n0(valueObject.toString()) instanceof HashMap;
                                    Iterator<String> keys = valueObject.keys();
                                    if (keys != null) {
                                        // Only the first key the iterator returns is used; any
                                        // further keys in Y are ignored.
                                        String key = keys.next();
                                        try {
                                            actionInfo.value = valueObject.get(key);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                action.optBoolean("Ignore");
                                action.optBoolean("Fake");
                                actionList.add(actionInfo);
                            }
                            rule.optInt("group_id");
                            ruleList.add(sceneRule);
                        }
                        // Scene-level conditions drive scheduling. Only time (type 2) with eq (op
                        // 2) sets a start time. date (type 4) with ge (5) or le (7) is parsed
                        // against the pattern yyyyMMdd-HH:mm.
                        JSONArray sceneConditions = scene.optJSONArray("conditions");
                        for (int j = 0; j < sceneConditions.length(); j++) {
                            JSONObject jsonObject = sceneConditions.optJSONObject(j);
                            SceneCondition sceneCondition = new SceneCondition(jsonObject);
                            int type = sceneCondition.type;
                            if (type == 2 && sceneCondition.op == 2) {
                                // Start time converted to minutes of the day in the local time zone
                                int offset = TimeZone.getDefault().getOffset(15L);
                                // value must be a String of the form HH:mm. A non-String value
                                // throws ClassCastException, and a value without a colon throws
                                // ArrayIndexOutOfBoundsException.
                                String[] time = ((String) sceneCondition.value).split(":");
                                int minutes = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
                                // Example: 22:30 gives 1350 minutes. With a +2 h offset (7200000
                                // ms, or 120 minutes) the sum is 1470, which is above 1440 and
                                // wraps to 30.
                                int startMinutes = offset / 60000 + minutes;
                                if (startMinutes > (24 * 60)) {
                                    startMinutes -= 24 * 60;
                                } else if (startMinutes == 24 * 60) {
                                    startMinutes = 0;
                                }
                                sceneSchedule.startMinutes = startMinutes;
                                sceneSchedule.enabled = true;
                            } else if (type == 4) {
                                try {
                                    int op = sceneCondition.op;
                                    if (op == 5) {
                                        // ge and le are parsed the same way. Text that does not
                                        // match the pattern throws ParseException, which is
                                        // printed and then ignored. Date conditions never enable
                                        // the schedule.
                                        new SimpleDateFormat("yyyyMMdd-HH:mm", Locale.getDefault())
                                                .parse((String) sceneCondition.value);
                                    } else if (op == 7) {
                                        new SimpleDateFormat("yyyyMMdd-HH:mm", Locale.getDefault())
                                                .parse((String) sceneCondition.value);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Schedules that got a start time go into the sorted list; the rest keep
                        // their scene order in a separate list.
                        if (sceneSchedule.enabled) {
                            schedules.add(sceneSchedule);
                        } else {
                            invalidSchedules.add(sceneSchedule);
                        }
                    }
                    // The sorted enabled schedules come first, followed by the disabled ones in
                    // their original order.
                    Collections.sort(schedules, new SortComparator(2));
                    schedules.addAll(invalidSchedules);
                }
                // name is read with an empty default, so a missing key does not fail.
                json.optString("name", "");
                return;
            }
        }
    }

    /**
     * Collects the scope's device strings. Only when there is no devices array does it collect the
     * policy strings instead. The sets drop duplicates. A null scope, as optJSONObject returns for
     * a missing key, leaves both sets empty.
     */
    public static void parseDevicesAndPolicies(JSONObject json){
        HashSet devices = new HashSet();
        HashSet policies = new HashSet();

        if (json != null) {
            JSONArray jsonArray = json.optJSONArray("devices");
            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    devices.add(jsonArray.optString(i));
                }
            } else {
                jsonArray = json.optJSONArray("policies");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        policies.add(jsonArray.optString(i));
                    }
                }
            }
        }
    }

    public SceneParser() {
    }
}
