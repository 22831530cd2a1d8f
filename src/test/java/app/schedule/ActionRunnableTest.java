/*
 * Checks that running an ActionRunnable with state 1 calls onInitialized on each callback in the
 * list it is given.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;

import androidx.emoji2.text.EmojiCompat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ActionRunnableTest {

    /** A finished load (state 1) tells every waiting callback that emoji support is ready. */
    @Test
    public void loadedStateNotifiesEveryCallback() {
        // A one-element array, since the anonymous callbacks can only capture effectively final
        // locals yet must bump a shared count.
        final int[] calls = new int[1];
        List<EmojiCompat.InitCallback> callbacks = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            callbacks.add(new EmojiCompat.InitCallback() {
                @Override
                public void onInitialized() {
                    calls[0]++;
                }
            });
        }
        new ActionRunnable(callbacks, 1, null).run();
        assertEquals(2, calls[0]);
    }
}
