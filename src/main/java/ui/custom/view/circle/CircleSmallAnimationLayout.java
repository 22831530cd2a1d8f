/*
 * Preset of the circle animation layout that, after the parent's initLayout runs, sets its own
 * stroke width, circle count, radius and duration.
 */
package ui.custom.view.circle;

import android.content.Context;
import android.util.AttributeSet;

public class CircleSmallAnimationLayout extends CircleAnimationLayout {
   
	public CircleSmallAnimationLayout(final Context context)
    {
        this(context, null);
    }

    public CircleSmallAnimationLayout(final Context context, final AttributeSet attrs)
    {    	
        this(context, attrs, 0);
    }

    public CircleSmallAnimationLayout(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected final void initLayout(final Context context)
    {
        // The parent runs first, so these four assignments come last and override any values it
        // sets.
        super.initLayout(context);
        strokeWidth = 2;
        circleCount = 10;
        radius = 30f;
        duration = 1000;
        
    }
    
    
}
