package app.schedule;

/**
 * Marks the view that the grid's control layer reports to (the scroll view around the grid).
 */
public interface ControlListener {
}
