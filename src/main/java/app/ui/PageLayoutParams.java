/*
 * Pager child layout parameters, adding weight and isDecor to the base size, built from XML
 * attributes or from explicit width and height.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PageLayoutParams extends ViewGroup.LayoutParams {
  public float weight;
  public boolean isDecor;
  public PageLayoutParams(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }
  public PageLayoutParams(int width, int height) {
    super(width, height);
  }
}
