/*
 * A GridView that paints divider lines over its cells after the children are drawn: right-edge
 * lines between columns, bottom lines above the last row, and vertical lines across the empty
 * slots of a partial last row. onMeasure passes an AT_MOST height spec with a very large limit, so
 * the grid measures tall enough for all of its rows instead of scrolling.
 */
package com.solsalix.unify.fragment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class DeviceGridView extends GridView {

	public DeviceGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	   @Override
	    public final void dispatchDraw(Canvas canvas)
	    {
	        super.dispatchDraw(canvas);
	        // With no children there is nothing to divide, and the first cell's width is used
	        // below as the divisor for the column count.
	        if (getChildAt(0) == null) return;
	        
	        View cell = getChildAt(0);
	        int cellCount = getChildCount();
	        Paint paint = new Paint();
	        
	        // Lines are inset by 40 pixels from the cell edges so they do not meet at the corners.
	        final int PADDING = 40;
	        
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setAntiAlias(true);
	        paint.setStrokeWidth(5);
	        paint.setColor(Color.parseColor("#78d9ff"));
	        // 要整除，不然会有空隙
	        final int NUM_COLUMS = getWidth() / cell.getWidth();
	        // 如果有余数
	        int remainder = cellCount % NUM_COLUMS;
	        // Example: 7 cells in 3 columns gives remainder 1, rowCount 3 and indexOfLastRowHeader
	        // 6, so positions 1 to 6 get bottom lines and positions 1, 2, 4, 5 and 7 get right
	        // lines.
	        int rowCount = remainder == 0 ? cellCount / NUM_COLUMS : (cellCount / NUM_COLUMS + 1);
	        // 最后一行的第一个
	        int indexOfLastRowHeader = (rowCount - 1) * NUM_COLUMS;
	        
	        
	        for (int i = 0; i < cellCount; i++) {
	        	View childView = this.getChildAt(i);
	        	int position = i + 1;
	        	
	        	// no right divider after the last column
	        	if(position % NUM_COLUMS != 0) {
	        		canvas.drawLine(childView.getRight(), childView.getTop() + PADDING,
		        			childView.getRight(), childView.getBottom() - PADDING, paint);
	        	}
	        	// no bottom divider under the last row
	        	if(position <= indexOfLastRowHeader) {
	        		canvas.drawLine(childView.getLeft() + PADDING, childView.getBottom(),
	        				childView.getRight() - PADDING, childView.getBottom(),paint);
	        	}

	        	// 在最后一个物体右边的空位画竖线
	        	if(remainder != 0) {
	        		// Draws one line at the last child's right edge for each empty slot, each
	        		// shifted a further cell width: remainder 1 in 3 columns draws 2 lines.
	        		for(int count = 0; count < NUM_COLUMS - remainder; count++) {
	        			View lastChild = this.getChildAt(cellCount - 1);
	        			canvas.drawLine(lastChild.getRight() + (lastChild.getWidth() * count), 
	        					lastChild.getTop() + PADDING,
	        					lastChild.getRight() + (lastChild.getWidth() * count), 
	        					lastChild.getBottom() - PADDING,paint);
	        		}
	        	}

	        }
	        
	    }
	   
	   @Override
	    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	        // The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two
	        // bits, leaving 30 bits for the size.
	        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
	                MeasureSpec.AT_MOST);  
	        super.onMeasure(widthMeasureSpec, expandSpec);  
	  }
}
