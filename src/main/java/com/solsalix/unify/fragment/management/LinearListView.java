/*
 * Builds one child view per adapter row and stacks them in this LinearLayout, so every row exists
 * at once and none is recycled.
 */
package com.solsalix.unify.fragment.management;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearListView extends LinearLayout {
	public BaseAdapter adapter;

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		invalidate();
	}
	
	public BaseAdapter getAdapter() {
		return adapter;
	}
	
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		// Cleared first so that calling setAdapter again replaces the old rows instead of
		// appending to them.
		this.removeAllViews();
		final int _size = this.adapter.getCount();
		for(int i = 0; i < _size; i++) {
			View v = this.adapter.getView(i, null, null);
			this.addView(v);
		}
	}

}
