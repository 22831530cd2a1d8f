package app.router.ui;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Two tabs over two pages: the first tab of the group shows the first page, any other tab the
 * second.
 */
public final class TabSwitchListener implements RadioGroup.OnCheckedChangeListener {
    public final View firstPage;
    public final View secondPage;

    public TabSwitchListener(View firstPage, View secondPage) {
        this.firstPage = firstPage;
        this.secondPage = secondPage;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean first = group.indexOfChild(group.findViewById(checkedId)) == 0;
        this.firstPage.setVisibility(first ? View.VISIBLE : View.GONE);
        this.secondPage.setVisibility(first ? View.GONE : View.VISIBLE);
    }
}
