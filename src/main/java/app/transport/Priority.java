package app.transport;

/**
 * How urgently a queued event is sent; PriorityMapping stores each as a number.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
