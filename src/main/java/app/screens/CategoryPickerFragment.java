/*
 * Shows three category rows and fills each with an icon and two texts. Taps go through
 * CategoryClickListener kinds 0, 1 and 2, which open the device list for the COVR, Router and AP
 * families.
 */
package app.screens;

import app.activities.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CategoryPickerFragment extends BaseFragment {
    public LinearLayout firstRow;
    public LinearLayout secondRow;
    public LinearLayout thirdRow;

    /**
     * Sets the image and both text views found inside the given row; the three int arguments are
     * resource ids for the image and the two strings.
     */
    public static void setupCategoryRow(LinearLayout linearLayout, int i, int i2, int i3) {
        ((ImageView) linearLayout.findViewById(2131297100)).setImageResource(i);
        ((TextView) linearLayout.findViewById(2131297251)).setText(i2);
        ((TextView) linearLayout.findViewById(2131296991)).setText(i3);
    }

    @Override // app.activities.BaseFragment
    public final int getLayoutId() {
        return 2131493101;
    }

    @Override // app.activities.BaseFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The base call must come first because it provides contentView, which every findViewById
        // below uses.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.firstRow = (LinearLayout) this.contentView.findViewById(2131297198);
        this.secondRow = (LinearLayout) this.contentView.findViewById(2131297200);
        this.thirdRow = (LinearLayout) this.contentView.findViewById(2131297199);
        // The icon and title values given to each row match the header that RouterListFragment
        // shows for the same category.
        setupCategoryRow(this.firstRow, 2131231150, 2131690884, 2131689804);
        setupCategoryRow(this.secondRow, 2131231151, 2131689811, 2131689812);
        setupCategoryRow(this.thirdRow, 2131231149, 2131689807, 2131689808);
        this.firstRow.setOnClickListener(new CategoryClickListener(this, 0));
        this.secondRow.setOnClickListener(new CategoryClickListener(this, 1));
        this.thirdRow.setOnClickListener(new CategoryClickListener(this, 2));
        return onCreateView;
    }
}
