package support;

/**
 * A bar on screen that the user can dismiss; setState reports how it was closed (3: by the user,
 * through the accessibility dismiss action of ViewAccessibilityDelegate kind 5).
 */
public interface OfflineClickHandler {
    void setState(int event);
}
