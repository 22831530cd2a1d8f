/*
 * Checks under Robolectric how FragmentListRunnable trims a real FragmentManager's back stack.
 * pushPages builds a stack of plain fragments, one entry per tag, and each test then runs the
 * runnable once, drains the main looper and counts the entries left.
 */
package app.presenters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentListRunnableTest {

    /** Three pages on the back stack, each entry named by its page's tag. */
    private static ArrayList pushPages(FragmentManager fm, String... tags) {
        ArrayList pages = new ArrayList();
        for (String tag : tags) {
            Fragment page = new Fragment();
            fm.beginTransaction().add(android.R.id.content, page, tag).addToBackStack(tag).commit();
            // Running the commit at once makes each tag's entry land before the next is added, so
            // the stack holds the tags in the order given.
            fm.executePendingTransactions();
            pages.add(page);
        }
        return pages;
    }

    @Test
    public void popsDownToThePageWithTheTag() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FragmentManager fm = activity.getSupportFragmentManager();
        ArrayList pages = pushPages(fm, "Main", "DeviceSettings", "Reboot");
        new FragmentListRunnable(pages, 2, "Main", fm).run();
        // Drains the main looper so any work the runnable queued there runs before the back stack
        // is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Main, DeviceSettings and Reboot make three entries; one left means every entry above
        // Main went and Main itself stayed.
        assertEquals(1, fm.getBackStackEntryCount());
        assertEquals("Main", fm.getBackStackEntryAt(0).getName());
    }

    @Test
    public void aTagOnNoPageMeansTheRootBelowTheStack() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FragmentManager fm = activity.getSupportFragmentManager();
        ArrayList pages = pushPages(fm, "Main", "DeviceSettings");
        new FragmentListRunnable(pages, 2, "MainHome", fm).run();
        shadowOf(Looper.getMainLooper()).idle();
        // No page carries MainHome, so both entries, Main and DeviceSettings, are gone: 2 becomes
        // 0.
        assertEquals(0, fm.getBackStackEntryCount());
    }
}
