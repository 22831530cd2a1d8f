/*
 * Supplies accessibility behavior for several host types, chosen by kind: a vertical pager (0), a
 * drawer layout (1), a settings dialog (2), a checkable view (3), a menu item view (4), an offline
 * handler (5), a navigation list (6) and a standard pager (7). Each callback first lets the
 * platform delegate or the superclass fill in defaults, then adjusts the node, the event or the
 * action for its kind. host is cast according to kind, so a kind paired with the wrong host type
 * throws ClassCastException.
 */
package app.ui;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityRecord;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import support.OfflineClickHandler;

import android.widget.Checkable;
import androidx.appcompat.view.menu.MenuView;

import recycler.NavigationFragment;

import app.sheet.SettingsDialog;

import java.util.WeakHashMap;

import ui.custom.view.viewpager.vertical.VerticalViewPager;

import androidx.viewpager.widget.PagerAdapter;

// The kind selects which type of host object this delegate serves.
public final class ViewAccessibilityDelegate extends AccessibilityDelegateCompat {
  /**
   * Picks the branch in every override; the two typed constructors fix it at 1 and 6.
   */
  public final int kind;
  /**
   * The object being served, cast to the type its kind expects; it is separate from the View
   * parameters the callbacks receive.
   */
  public final Object host;
  /** The platform's own handling, which each kind runs before or instead of its own. */
  private final View.AccessibilityDelegate delegate = new View.AccessibilityDelegate();

  public ViewAccessibilityDelegate(Object host, int kind) {
    super();
    this.kind = kind;
    this.host = host;
  }

  /**
   * Drawer form with kind 1, which also routes event population and child send requests through
   * the platform delegate.
   */
  public ViewAccessibilityDelegate(DrawerLayout drawerLayout) {
    super();
    this.kind = 1;
    this.host = drawerLayout;
    final Rect rect = new Rect();
  }

  /**
   * Navigation list form with kind 6, whose node info depends on the fragment's RecyclerView.
   */
  public ViewAccessibilityDelegate(NavigationFragment navigationFragment) {
    super();
    this.kind = 6;
    this.host = navigationFragment;
  }

  /** @noinspection all*/
  @Override
  public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    // Unwrapping gives the platform node, so the platform delegate, the platform setters and
    // info.addAction all act on the same node.
    final AccessibilityNodeInfo original = info.unwrap();
    final View.AccessibilityDelegate delegate = this.delegate;
    final Object obj = this.host;
    switch(kind) {
      case 0: {
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        original.setClassName(ViewPager.class.getName());
        final int mido = AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, midi = AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD;
        VerticalViewPager viewPager = (VerticalViewPager) obj;
        PagerAdapter adapter = viewPager.getAdapter();
        // Scrollable only with at least two pages; a null adapter or a single page leaves it
        // false.
        boolean scroll = adapter != null && adapter.getCount() > 1;
        original.setScrollable(scroll);
        // Direction 1 means forward and -1 means backward. Each action is offered only when the
        // pager can move that way, which matches the checks in performAccessibilityAction.
        if(viewPager.canScrollHorizontally(1)) info.addAction(mido);
        if(viewPager.canScrollHorizontally(-1)) info.addAction(midi);
        break;
      }
      case 1: {
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        original.setClassName(DrawerLayout.class.getName());
        // The drawer container is made unfocusable for accessibility, and the focus actions the
        // platform added are removed to match.
        original.setFocusable(false);
        original.setFocused(false);
        original.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_FOCUS);
        original.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_FOCUS);
        break;
      }
      case 2: {
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        SettingsDialog _this = (SettingsDialog) obj;
        // Dismiss is offered only while the dialog is cancelable, the same condition
        // performAccessibilityAction kind 2 checks before cancelling.
        if (_this.cancelable) {
          info.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
          original.setDismissable(true);
        } else original.setDismissable(false);
        break;
      }
      case 3: {
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        // Checked state is read from the host on every call, so the node always shows the current
        // state.
        original.setCheckable(true);
        original.setChecked(((Checkable) obj).isChecked());
        break;
      }
      case 4:
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        // Checkability comes from the menu item data behind the view, not from the view itself.
        original.setCheckable(((MenuView.ItemView) obj).getItemData().isCheckable());
        break;
      case 5: {
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        // Dismiss is always offered here; performAccessibilityAction handles it by setting state 3
        // on the host.
        info.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
        original.setDismissable(true);
        break;
      }
      case 6: {
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        NavigationFragment viewAdapter = (NavigationFragment) obj;
        // Layout manager info is added only when no adapter update is pending and a layout manager
        // is set.
        if(!viewAdapter.recyclerView.hasPendingAdapterUpdates()) {
          RecyclerView recyclerView = viewAdapter.recyclerView;
          if (recyclerView.getLayoutManager() != null) {
            // The served list's delegate adds the layout manager's info (its own call is not public).
            recyclerView.getCompatAccessibilityDelegate().onInitializeAccessibilityNodeInfo(host, info);
          }
        }
        break;
      }
      default: {
        // Same as kind 0, but for a standard ViewPager. This branch also serves kind 7 and any
        // kind without its own case here.
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        original.setClassName(ViewPager.class.getName());
        int mido = AccessibilityNodeInfo.ACTION_SCROLL_FORWARD;
        ViewPager v = (ViewPager) obj;
        PagerAdapter t = v.getAdapter();
        boolean scroll = t != null && t.getCount() > 1;
        original.setScrollable(scroll);
        if (v.canScrollHorizontally(1)) info.addAction(mido);
        if (v.canScrollHorizontally(-1)) info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        break;
      }
    }
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
    // Only kind 1 differs. Window-state changes are reported as handled without reaching the
    // platform delegate, while other events go to the platform delegate. Every other kind uses the
    // superclass.
    if(kind == 1) {
      boolean handled = true;
      if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
        event.getText();
        DrawerLayout layout = (DrawerLayout) host;
        View drawer = null;
        // The open drawer, found through each child's gravity.
        for (int i = 0; i < layout.getChildCount(); i++) {
          int gravity = ((DrawerLayout.LayoutParams) layout.getChildAt(i).getLayoutParams()).gravity;
          // Children with no gravity are skipped; when several drawers are open, the last open one
          // in child order is kept.
          if (gravity != Gravity.NO_GRAVITY && layout.isDrawerOpen(gravity)) drawer = layout.getChildAt(i);
        }
        if (drawer != null) {
          int drawerGravity = ((DrawerLayout.LayoutParams) drawer.getLayoutParams()).gravity;
          Gravity.getAbsoluteGravity(drawerGravity, layout.getLayoutDirection());
        }
      }
      else handled = delegate.dispatchPopulateAccessibilityEvent(view, event);
      return handled;
    }
    else return super.dispatchPopulateAccessibilityEvent(view, event);
  }

  /** @noinspection all */
  @Override
  public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
    // The superclass fills the event first in every kind; kinds 0, 1, 3 and 7 then add their own
    // fields.
    switch(kind) {
      case 0: {
        super.onInitializeAccessibilityEvent(view, event);
        event.setClassName(ViewPager.class.getName());
        // Scrollability, plus item count and current index for scroll events when an adapter
        // exists, are written into a record obtained from the pool.
        final AccessibilityRecord record = AccessibilityRecord.obtain();
        VerticalViewPager viewPager = (VerticalViewPager) host;
        PagerAdapter adapter = viewPager.getAdapter();
        final boolean scrollable = adapter != null && adapter.getCount() > 1;
        record.setScrollable(scrollable);
        if(event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
          adapter = viewPager.getAdapter();
          if (adapter != null) {
            record.setItemCount(adapter.getCount());
            record.setFromIndex(viewPager.getCurrentItem());
            record.setToIndex(viewPager.getCurrentItem());
          }
        }
        break;
      }
      case 1: {
        super.onInitializeAccessibilityEvent(view, event);
        event.setClassName(DrawerLayout.class.getName());
        break;
      } case 3: {
        super.onInitializeAccessibilityEvent(view, event);
        // Keeps the event's checked flag in step with the host, as the node info does for kind 3.
        event.setChecked(((Checkable) host).isChecked());
        break;
      }
      case 7: {
        super.onInitializeAccessibilityEvent(view, event);
        event.setClassName(ViewPager.class.getName());
        final ViewPager viewPager = (ViewPager) host;
        final PagerAdapter adapter = viewPager.getAdapter();
        final boolean scrollable = adapter != null && adapter.getCount() > 1;
        event.setScrollable(scrollable);
        // Same as kind 0 but written to the event itself, using the pager's current item as the
        // index.
        if(event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && adapter != null) {
          event.setItemCount(adapter.getCount());
          event.setFromIndex(viewPager.getCurrentItem());
          event.setToIndex(viewPager.getCurrentItem());
        }
        break;
      }
      default: {
        super.onInitializeAccessibilityEvent(view, event);
      }
    }
  }

  @Override
  public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
    // Kind 1 passes child send requests to the platform delegate; other kinds use the superclass.
    if(kind == 1) {
      return delegate.onRequestSendAccessibilityEvent(host, child, event);
    } else return super.onRequestSendAccessibilityEvent(host, child, event);
  }

  /** @noinspection all */
  @Override
  public boolean performAccessibilityAction(View host, int action, Bundle args) {
    // Each kind either asks the superclass first or checks its own action first, and returns true
    // once any handler acts.
    switch(kind) {
      case 0: {
        // Paging happens only when the superclass did not handle the action. For example, on page
        // 2 with forward movement possible, a forward scroll moves to page 3 and returns true; on
        // the last page it returns false.
        boolean result = super.performAccessibilityAction(host, action, args);
        if(!result) {
          VerticalViewPager viewPager = (VerticalViewPager) this.host;
          switch(action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
              if(viewPager.canScrollHorizontally(1)) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                return true;
              }
              break;
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
              if(viewPager.canScrollHorizontally(-1)) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                return true;
              }
              break;
          }
          result = false;
        }
        return result;
      }
      case 2: {
        // Dismiss is checked before the superclass and consumed only when the dialog is
        // cancelable; otherwise it falls through.
        if(action == AccessibilityNodeInfo.ACTION_DISMISS) {
          SettingsDialog _this = (SettingsDialog) this.host;
          if(_this.cancelable) {
            _this.cancel();
            return true;
          }
        }
        return super.performAccessibilityAction(host, action, args);
      }
      case 5: {
        boolean result = false;
        if(action == AccessibilityNodeInfo.ACTION_DISMISS) {
          OfflineClickHandler _this = (OfflineClickHandler) this.host;
          // State 3 is set for dismiss whatever the current state is; any other action goes to the
          // superclass.
          _this.setState(3);
          result = true;
        } else result = super.performAccessibilityAction(host, action, args);
        return result;
      }
      case 6: {
        boolean result;
        // True only when the superclass handles the action; otherwise the result is false.
        if (super.performAccessibilityAction(host, action, args)) result = true;
        else {
          NavigationFragment viewAdapter = (NavigationFragment) this.host;
          if (!viewAdapter.recyclerView.hasPendingAdapterUpdates() && viewAdapter.recyclerView.getLayoutManager() != null) {
          }
          result = false;
        }
        return result;
      } case 7: {
        // Same paging as kind 0, but on a standard ViewPager.
        boolean result = super.performAccessibilityAction(host, action, args);
        if(!result) {
          ViewPager viewPager = (ViewPager) this.host;
          switch(action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
              if(viewPager.canScrollHorizontally(1)) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                return true;
              }
              break;
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
              if(viewPager.canScrollHorizontally(-1)) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                return true;
              }
              break;
          }
          result = false;
        }
        return result;
      }
      default: return super.performAccessibilityAction(host, action, args);
    }
  }
}
