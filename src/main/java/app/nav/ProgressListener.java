package app.nav;

/**
 * Marks the setup pages that show a wait or a progress (countdowns, connecting, sign-in).
 */
public interface ProgressListener {
}
