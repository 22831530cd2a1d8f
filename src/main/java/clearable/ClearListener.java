package clearable;

/**
 * Takes over a tap on the icon of a ClearableEditText; while one is set, the view does not clear
 * the text itself. The password fields use it to show or hide the password.
 */
public interface ClearListener {
    void onClear();
}
