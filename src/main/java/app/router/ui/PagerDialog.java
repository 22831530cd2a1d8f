/*
 * Fills in a SingleInstanceDialog when it is bound, chosen by kind. Kind 0 shows the model number
 * of the router at position in RouterStore.routerList and sizes the window. Any other kind builds
 * a two-page ViewPager for a LinkTextFragment2, with a RadioGroup that follows the current page.
 */
package app.router.ui;

import android.database.DataSetObserver;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.activities.BaseFragment;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import binders.ViewBinder;
import app.solbelor.SingleInstanceDialog;

public final class PagerDialog extends ViewBinder {
   public final int kind;
   public final BaseFragment owner;
   public final int position;

   public PagerDialog(BaseFragment owner, int position, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
      this.position = position;
   }

   @Override
   public final void bind(SingleInstanceDialog dialog) {
      switch(kind) {
         case 0: {
            ((TextView)dialog.findViewById(2131297471)).setText(((DeviceInfo)RouterStore.routerList.get(this.position)).modelNumber);
            DisplayMetrics displayMetrics = ((HomeFragment)owner).getActivity().getResources().getDisplayMetrics();
            Window window = dialog.getWindow();
            if (window != null) {
               // The width is 80 percent of the screen and the height wraps its content (-2).
               // Example: 1080 px gives 864; if there is no window, the size is left alone.
               window.setLayout((int)((double)displayMetrics.widthPixels * 0.8D), -2);
            }
            break;
         }
         default: {
            ViewPager pager = (ViewPager)dialog.findViewById(2131297276);
            RadioGroup group = (RadioGroup)dialog.findViewById(2131297329);
            // RadioCheckListener2 with the group and 1 keeps the radio buttons in step when the
            // pages are swiped.
            pager.addOnPageChangeListener(new RadioCheckListener2(group, 1));
            ArrayList pages = new ArrayList();
            pages.add(new PagerItem(2131690581, 2131690738, 2131231340));
            LinkTextFragment2 linkFragment = (LinkTextFragment2)owner;
            // The second page takes its third value from the owner's pageIndex, so the owner must
            // be a LinkTextFragment2 for this kind.
            pages.add(new PagerItem(2131690735, 2131690734, linkFragment.pageIndex));
            ItemPagerAdapter adapter = new ItemPagerAdapter();
            adapter.layoutId = 2131493168;
            adapter.items = pages;
            pager.setAdapter(adapter);
            // Tell the pager and the adapter's observers that the pages changed
            adapter.notifyDataSetChanged();
            pager.setCurrentItem(this.position);
            int checkedId;
            // position picks the opening page. Position 1 checks one radio id and any other value
            // checks the other, so only 0 and 1 match the two pages.
            if (this.position == 1) {
               checkedId = 2131297328;
            } else {
               checkedId = 2131297327;
            }

            group.check(checkedId);
         }
      }

   }
}
