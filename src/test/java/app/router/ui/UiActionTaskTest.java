/*
 * Runs a UiActionTask on two new text views in the Robolectric application's context, then checks
 * that the title shows the colour passed in and that the warning is gone.
 */
package app.router.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiActionTaskTest {

    /** Clearing a VLAN warning gives the title its normal colour back and hides the warning. */
    @Test
    public void warningIsHiddenAndTitleRecoloured() {
        Application context = RuntimeEnvironment.getApplication();
        TextView title = new TextView(context);
        TextView warning = new TextView(context);
        // run() is called directly rather than posted, so the views can be checked as soon as it
        // returns.
        new UiActionTask(title, 0xFF123456, warning).run();
        assertEquals(0xFF123456, title.getCurrentTextColor());
        assertEquals(View.GONE, warning.getVisibility());
    }
}
