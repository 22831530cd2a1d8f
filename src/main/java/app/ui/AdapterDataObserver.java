package app.ui;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

import popup.ModeDialogListener;
import androidx.appcompat.widget.ListPopupWindow;

import ui.custom.view.viewpager.vertical.VerticalViewPager;

/** @noinspection synthetic */
// The kind selects which type of owner is notified of data changes.
public final class AdapterDataObserver extends DataSetObserver {
  public final int kind;
  public final Object owner;

  public AdapterDataObserver(Object owner, int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  @SuppressWarnings("unchecked,square")
  public final void onChanged() {
    // The kind must match the owner's type, or the cast throws ClassCastException.
    switch(kind) {
      // The pagers take in the change themselves (their dataSetChanged is not public); they are
      // laid out again.
      case 0: ((VerticalViewPager) owner).requestLayout(); break;
      case 1: {
        ModeDialogListener _this = (ModeDialogListener) owner;
        _this.dataValid = true;
        _this.notifyDataSetChanged();
        break;
      }
      case 2: {
        ListPopupWindow _this = (ListPopupWindow) owner;
        // Re-shows the popup only if it is already visible, so a data change never opens a hidden
        // popup.
        if(_this.isShowing()) _this.show();
        break;
      } default: ((ViewPager) owner).requestLayout(); break;
    }
  }

  @Override
  public final void onInvalidated() {
    switch(kind) {
      // Pagers treat invalidation the same as a change.
      case 0: ((VerticalViewPager) owner).requestLayout(); break;
      case 1: {
        ModeDialogListener _this = (ModeDialogListener) owner;
        // Marks the data invalid before notifying, so listeners see the new flag.
        _this.dataValid = false;
        _this.notifyDataSetInvalidated();
        break;
      }
      case 2: ((ListPopupWindow) owner).dismiss(); break;
      default: ((ViewPager) owner).requestLayout(); break;
    }
  }
}
