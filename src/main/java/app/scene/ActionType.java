/*
 * Action kinds parsed from an action's Fx text; None means that no name matched.
 */
package app.scene;

public enum ActionType {
    None,
    Camera,
    Record,
    Snapshot,
    Light,
    Light1,
    Light2,
    Switch,
    Switch1,
    Switch2,
    Notify,
    Notification
}
