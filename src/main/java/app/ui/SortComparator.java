/*
 * Orders objects by a rule that kind chooses. Kinds 0, 1, 2, 5 and 7 subtract int fields, giving
 * ascending position, priority, start minutes or index. Kinds 4, 6 and 8 use natural Comparable
 * order. Kind 3 ranks layout entries by several keys, and any other kind compares views by Z.
 */
package app.ui;

import androidx.core.view.ViewCompat;

import app.scene.SceneSchedule;

import android.net.wifi.WifiConfiguration;
import android.view.View;

import recycler.LayoutParamsEntry;

import pager.ErrorClickListener;

import items.IndexedItem;

import java.util.Comparator;
import java.util.WeakHashMap;

public final class SortComparator implements Comparator {
  public final int kind;

  public SortComparator(int kind) {
    this.kind = kind;
  }

  @Override
  @SuppressWarnings("unchecked,boxing")
  public final int compare(Object a, Object b) {
    switch(kind) {
      case 0: {
        PageItemInfo _this = (PageItemInfo) a;
        PageItemInfo other = (PageItemInfo) b;
        // Subtraction gives ascending order; for example, positions 4 and 1 return 3, so the
        // second item sorts first.
        return _this.position - other.position;
      }
      case 1: {
        WifiConfiguration _this = (WifiConfiguration) a;
        WifiConfiguration other = (WifiConfiguration) b;
        return _this.priority - other.priority;
      }
      case 2: {
        SceneSchedule _this = (SceneSchedule) a;
        SceneSchedule other = (SceneSchedule) b;
        return _this.startMinutes - other.startMinutes;
      }
      case 3: {
        // Entries with a RecyclerView first, then immediate ones, then by weight (descending) and distance (ascending).
        LayoutParamsEntry _this = (LayoutParamsEntry) a;
        LayoutParamsEntry other = (LayoutParamsEntry) b;
        if ((_this.recyclerView == null) != (other.recyclerView == null)) {
          if (_this.recyclerView != null) {
            return -1;
          }
        } else if (_this.immediate == other.immediate) {
          // Reversed operands put the heavier entry first; for example, weights 3 for a and 5 for
          // b give 2, so b goes ahead. Equal weights fall back to the smaller distance first.
          int result = other.weight - _this.weight;
          if (result == 0) return _this.distance - other.distance;
          return result;
        } else {
          if (_this.immediate) return -1;
        }
        // Reached when only b has a RecyclerView, or when immediacy differs and only b is
        // immediate.
        return 1;
      }
      case 4: return ((Comparable) a).compareTo(b);
      case 5: {
        ErrorClickListener _this = (ErrorClickListener) a;
        ErrorClickListener other = (ErrorClickListener) b;
        return _this.position - other.position;
      }
      case 6: return ((Comparable) a).compareTo(b);
      case 7: {
        IndexedItem _this = (IndexedItem) a;
        IndexedItem other = (IndexedItem) b;
        return _this.index - other.index;
      }
      case 8: return ((Comparable) a).compareTo(b);
      default: {
        View _this = (View) a;
        View other = (View) b;
        // Higher Z sorts first; for example, a view at Z 8 comes before one at Z 2, and equal Z
        // returns 0.
        float tz = ViewCompat.getZ(_this), oz = ViewCompat.getZ(other);
        if (tz > oz) return -1;
        else if (tz < oz) return 1;
        else return 0;
      }
    }
  }
}
