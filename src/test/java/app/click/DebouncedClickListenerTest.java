/*
 * Checks that DebouncedClickListener passes on only the first of two quick taps, and passes on a
 * later tap after the wait.
 */
package app.click;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DebouncedClickListenerTest {

    @Test
    public void aSecondTapWithinHalfASecondIsDropped() {
        int[] clicks = new int[1];
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                clicks[0]++;
            }
        };
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(listener);
        button.performClick();
        // The second tap comes at once, so it is dropped and the count stays 1.
        button.performClick();
        assertEquals(1, clicks[0]);
        // Moves the last click 600 ms into the past, so the next tap counts without the test
        // having to sleep.
        listener.lastClickTime -= 600;
        button.performClick();
        assertEquals(2, clicks[0]);
    }
}
