package app.ui;

import compat.EmailLoginFragment;
import compat.ViewStateRegistry;

import accessibility.NodeAction;
import accessibility.NodeInfoCompat;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityRecord;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.S_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import support.ClickListenerWrapper;
import support.OfflineClickHandler;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import recycler.CountdownThread;
import recycler.NavigationFragment;

import app.sheet.SettingsDialog;

import java.util.WeakHashMap;

import ui.custom.view.viewpager.vertical.VerticalViewPager;

import adapters.ArrayPagerAdapter;

import pager.PagerAdapter;

// The kind selects which type of host object this delegate serves.
public final class ViewAccessibilityDelegate extends EmailLoginFragment {
  /**
   * Kinds: 0 vertical pager, 1 drawer, 2 settings dialog, 3 checkable button, 4 navigation item, 5
   * offline handler, 6 navigation fragment, 7 and other values horizontal pager.
   */
  public final int kind;
  public final Object host;

  public ViewAccessibilityDelegate(Object host, int kind) {
    super();
    this.kind = kind;
    this.host = host;
  }

  /**
   * Fixes kind 1 so drawer handling applies.
   */
  public ViewAccessibilityDelegate(DrawerLayout drawerLayout) {
    super();
    this.kind = 1;
    this.host = drawerLayout;
    final Rect rect = new Rect();
  }

  /**
   * Fixes kind 6 so navigation fragment handling applies.
   */
  public ViewAccessibilityDelegate(NavigationFragment navigationFragment) {
    super();
    this.kind = 6;
    this.host = navigationFragment;
  }

  /** @noinspection all*/
  @Override
  public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
    final AccessibilityNodeInfo original = info.nodeInfo;
    final View.AccessibilityDelegate delegate = this.delegate;
    final Object obj = this.host;
    switch(kind) {
      case 0: {
        // Base node info is filled first so the overrides that follow take precedence.
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        original.setClassName(ViewPager.class.getName());
        final int mido = AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, midi = AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD;
        VerticalViewPager viewPager = (VerticalViewPager) obj;
        S_2 adapter = viewPager.adapter;
        // Scrollable only with an adapter holding more than one item; a null adapter counts as not
        // scrollable.
        boolean scroll = adapter != null && ((ArrayPagerAdapter) adapter).items.length > 1;
        original.setScrollable(scroll);
        // Scroll actions are offered only in directions the pager can currently move, matching
        // performAccessibilityAction.
        if(viewPager.canScroll(1)) info.addAction(mido);
        if(viewPager.canScroll(-1)) info.addAction(midi);
        break;
      }
      case 1: {
        int[] states = DrawerLayout.L;
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        original.setClassName(DrawerLayout.class.getName());
        // The drawer root reports itself as neither focusable nor focused, and its focus actions
        // are removed to match.
        original.setFocusable(false);
        original.setFocused(false);
        original.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.FOCUS.action);
        original.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.CLEAR_FOCUS.action);
        break;
      }
      case 2: {
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        SettingsDialog _this = (SettingsDialog) obj;
        // Dismiss is offered only while the dialog is cancelable, which performAccessibilityAction
        // checks again.
        if (_this.cancelable) {
          info.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
          original.setDismissable(true);
        } else original.setDismissable(false);
        break;
      }
      case 3: {
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        original.setCheckable(true);
        original.setChecked(((CheckableImageButton) obj).f);
        break;
      }
      case 4:
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        original.setCheckable(((NavigationMenuItemView) obj).I_3);
        break;
      case 5: {
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        info.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
        original.setDismissable(true);
        break;
      }
      case 6: {
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        NavigationFragment viewAdapter = (NavigationFragment) obj;
        // Layout manager info is added only when the L() check is false and a layout manager is
        // set.
        if(!viewAdapter.recyclerView.L()) {
          RecyclerView recyclerView = viewAdapter.recyclerView;
          if (recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().P(host, info);
          }
        }
        break;
      }
      default: {
        delegate.onInitializeAccessibilityNodeInfo(host, original);
        original.setClassName(ViewPager.class.getName());
        int mido = AccessibilityNodeInfo.ACTION_SCROLL_FORWARD;
        ViewPager v = (ViewPager) obj;
        PagerAdapter t = v.g;
        boolean scroll = t != null && t.getCount() > 1;
        original.setScrollable(scroll);
        if (v.canScrollHorizontally(1)) info.addAction(mido);
        if (v.canScrollHorizontally(-1)) info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        break;
      }
    }
  }

  @Override
  public boolean onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
    if(kind == 1) {
      boolean handled = true;
      // Window state changes are reported as handled without delegating; every other event type
      // goes to the delegate.
      if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
        event.getText();
        DrawerLayout layout = (DrawerLayout) host;
        View drawer = layout.g();
        if (drawer != null) {
          int drawerGravity = layout.i(drawer);
          WeakHashMap viewStates = ViewStateRegistry.states;
          Gravity.getAbsoluteGravity(drawerGravity, layout.getLayoutDirection());
        }
      }
      else handled = delegate.dispatchPopulateAccessibilityEvent(view, event);
      return handled;
    }
    else return super.onPopulateAccessibilityEvent(view, event);
  }

  /** @noinspection all */
  @Override
  public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
    switch(kind) {
      case 0: {
        super.onInitializeAccessibilityEvent(view, event);
        event.setClassName(ViewPager.class.getName());
        final AccessibilityRecord record = AccessibilityRecord.obtain();
        VerticalViewPager viewPager = (VerticalViewPager) host;
        S_2 adapter = viewPager.adapter;
        final boolean scrollable = adapter != null && ((ArrayPagerAdapter) adapter).items.length > 1;
        record.setScrollable(scrollable);
        // Item range is set only for scroll events with an adapter; from and to are both the
        // current item.
        if(event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
          adapter = viewPager.adapter;
          if (adapter != null) {
            record.setItemCount(((ArrayPagerAdapter) adapter).items.length);
            record.setFromIndex(viewPager.currentItem);
            record.setToIndex(viewPager.currentItem);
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
        event.setChecked(((CheckableImageButton) host).f);
        break;
      }
      case 7: {
        super.onInitializeAccessibilityEvent(view, event);
        event.setClassName(ViewPager.class.getName());
        final ViewPager viewPager = (ViewPager) host;
        final PagerAdapter adapter = viewPager.g;
        final boolean scrollable = adapter != null && adapter.getCount() > 1;
        event.setScrollable(scrollable);
        // Same as kind 0 but written to the event itself, using the pager's i field as the current
        // index.
        if(event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && adapter != null) {
          event.setItemCount(adapter.getCount());
          event.setFromIndex(viewPager.i);
          event.setToIndex(viewPager.i);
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
    if(kind == 1) {
      int[] states = DrawerLayout.L;
      return delegate.onRequestSendAccessibilityEvent(host, child, event);
    } else return super.onRequestSendAccessibilityEvent(host, child, event);
  }

  /** @noinspection all */
  @Override
  public boolean performAccessibilityAction(View host, int action, Bundle args) {
    switch(kind) {
      case 0: {
        boolean result = super.performAccessibilityAction(host, action, args);
        // Custom scrolling runs only when the base delegate did not handle the action.
        if(!result) {
          VerticalViewPager viewPager = (VerticalViewPager) this.host;
          switch(action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
              if(viewPager.canScroll(1)) {
                // Moves by one page; canScroll guards the range, so the index stays in bounds.
                viewPager.setCurrentItem(viewPager.currentItem + 1);
                return true;
              }
              break;
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
              if(viewPager.canScroll(-1)) {
                viewPager.setCurrentItem(viewPager.currentItem - 1);
                return true;
              }
              break;
          }
          result = false;
        }
        return result;
      }
      case 2: {
        if(action == AccessibilityNodeInfo.ACTION_DISMISS) {
          SettingsDialog _this = (SettingsDialog) this.host;
          // A non-cancelable dialog falls through to the base handling rather than being
          // dismissed.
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
          OfflineClickHandler _this = (OfflineClickHandler) (ClickListenerWrapper) this.host;
          // Dismiss always succeeds here by setting state 3, regardless of current state.
          _this.setState(3);
          result = true;
        } else result = super.performAccessibilityAction(host, action, args);
        return result;
      }
      case 6: {
        boolean result;
        // When the base call fails, this branch always reports false.
        if (super.performAccessibilityAction(host, action, args)) result = true;
        else {
          NavigationFragment viewAdapter = (NavigationFragment) this.host;
          if (!viewAdapter.recyclerView.L() && viewAdapter.recyclerView.getLayoutManager() != null) {
            CountdownThread helper = viewAdapter.recyclerView.getLayoutManager().b.c;
          }
          result = false;
        }
        return result;
      } case 7: {
        boolean result = super.performAccessibilityAction(host, action, args);
        if(!result) {
          ViewPager viewPager = (ViewPager) this.host;
          switch(action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
              if(viewPager.canScrollHorizontally(1)) {
                viewPager.setCurrentItem(viewPager.i + 1);
                return true;
              }
              break;
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
              if(viewPager.canScrollHorizontally(-1)) {
                viewPager.setCurrentItem(viewPager.i - 1);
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
