/*
 * Success, cancel and error outcomes, each paired with a lowercase label.
 */
package app.presenters;

public enum ResultType {
    SUCCESS("success"),
    CANCEL("cancel"),
    ERROR("error");

    public final String label;

    ResultType(String label) {
        this.label = label;
    }
}
