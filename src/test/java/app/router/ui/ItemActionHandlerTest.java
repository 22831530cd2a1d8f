/*
 * Checks ItemActionHandler.onPickerChanged against a FirmwareUpdateFragment that is never attached
 * to an activity. The fields the test reads are filled in by hand, and the picker carries the
 * minute_picker id so the change counts as a minute.
 */
package app.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solsalix.unify.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ItemActionHandlerTest {

    /** A change on the minute picker keeps its index on the page and enables save. */
    @Test
    public void minutePickerChangeStoresIndexAndEnablesSave() {
        FirmwareUpdateFragment page = new FirmwareUpdateFragment();
        page.minuteValues = new String[]{"00", "15", "30", "45"};
        page.saveButton = new View(RuntimeEnvironment.getApplication());
        page.saveButton.setEnabled(false);
        NumberPickerView picker = new NumberPickerView(RuntimeEnvironment.getApplication());
        picker.setId(R.id.minute_picker);
        int hourBefore = page.selectedHour;

        // Index 2 is stored as it is, not the value 30 it points to in minuteValues. The hour must
        // stay as it was, and the save button, disabled above, must end up enabled.
        new ItemActionHandler(page, 0).onPickerChanged(picker, 2);

        assertEquals(2, page.selectedMinute);
        assertEquals(hourBefore, page.selectedHour);
        assertTrue(page.saveButton.isEnabled());
    }
}
