/*
 * A ListView that catches any Exception thrown while drawing its children, logs the message and
 * prints the stack trace, and returns normally. A failing child draw therefore does not propagate
 * out of dispatchDraw.
 */
package com.drarano.framework.ui.control;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import com.drarano.framework.util.log.Logger;

public class MyHeaderViewList extends ListView {
	
	public MyHeaderViewList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyHeaderViewList(Context context, AttributeSet attrs) {
		// Each shorter constructor passes a default (style 0, then null attributes) to the
		// three-argument one.
		this(context, attrs, 0);
	}

	public MyHeaderViewList(Context context) {
		this(context, null);
	}

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        }catch (Exception e){
            Logger.d("MyHeaderViewList", "dispatchDraw", e.getMessage());
            e.printStackTrace();
        }
    }

}
