/*
 * Checks the adapter's text filter by running its two filtering steps by hand on three zone names,
 * then reading the adapter's static list of filtered items.
 */
package app.router.ui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringListFilterTest {

    /** Typing in the search list keeps the entries that contain the text, ignoring case. */
    @Test
    public void keepsEntriesContainingTheText() {
        FilterableStringAdapter adapter = new FilterableStringAdapter(null, new ArrayList(Arrays.asList("Europe/Berlin", "Europe/Paris", "America/New_York")));
        StringListFilter filter = (StringListFilter) adapter.getFilter();
        // Both steps run on the test thread, so the result can be checked at once; "BER" matches
        // "Berlin" but neither other name, which shows case is ignored.
        filter.publishResults("BER", filter.performFiltering("BER"));
        assertEquals(Arrays.asList("Europe/Berlin"), FilterableStringAdapter.filteredItems);
    }
}
