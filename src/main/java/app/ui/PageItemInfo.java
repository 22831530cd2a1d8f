/*
 * Mutable record of one pager page: position, fragment, scroll offset and width factor.
 */
package app.ui;

import androidx.fragment.app.Fragment;

public final class PageItemInfo {
  public int position;
  public boolean scrolling;
  public float offset, widthFactor;
  public Fragment item;
}
