package app.click;

import android.view.View;

// Click wrapper that suppresses duplicate actions occurring within a short debounce
// interval. Subclasses implement the actual click handler via
// `onDebouncedClick(...)` while this base class owns the `OnClickListener` contract.
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Starts at 0, so the first click is always accepted.
     */
    public long lastClickTime;

    @Override
    public final void onClick(View v) {
        // Wall-clock time can jump. If the clock moves backwards, clicks stay blocked until now
        // passes the saved time by more than 500 ms.
        long now = System.currentTimeMillis();
        // Ignore any click that lands inside the debounce window since the previous
        // accepted click, leaving rapid repeated taps to collapse into one action.
        if (now - lastClickTime > 500) {
            // Only accepted clicks reset the window, so a tap at 300 ms is dropped and one at 600
            // ms goes through.
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }

    // Subclasses implement the actual click behavior here once the debouncing check
    // has allowed the interaction through.
    public abstract void onDebouncedClick(View v);
}
