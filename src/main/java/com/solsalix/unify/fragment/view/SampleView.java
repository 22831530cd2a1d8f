/*
 * Plays an animated image decoded from a raw resource with android.graphics.Movie, scaled to the
 * view's width. loadMovie resets the timing and decodes the stream; onDraw takes the frame time
 * from the uptime elapsed since the first draw and invalidates itself to schedule the next frame.
 */
package com.solsalix.unify.fragment.view;

import app.listeners.DispatchRunnable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SampleView extends View{
	public static final int DEFAULT_VALUE = 0;
	public Movie movie;
	public final Context context;
	public long startTime;
	public boolean keepProgress = false;
	public int lastTime= 0;
	public SampleView(final Context context, final AttributeSet attrs) {
		super(context, attrs, DEFAULT_VALUE);
		setFocusable(true);
		this.context = context;
		
	}
	
	public final void loadMovie(int rawId) {
		startTime = 0;
		lastTime = 0;
		movie = Movie.decodeStream(context.getResources().openRawResource(rawId));
		
		// Movie drawing is done on a software layer.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
        // Only a wrap_content height gets the posted task, which runs after the current message on
        // the UI thread.
        if(this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
        	this.post(new DispatchRunnable(this, 19));

	}

	@Override
	public final void onDraw(final Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		// A startTime of 0 means not yet started, so the first draw after loadMovie anchors the
		// clock.
		if(startTime == 0) {
			startTime = now;
		}
		if(movie != null) {
			
			final float scaleX = (float)this.getWidth() / (float)movie.width();
			final float scaleY = (float)this.getWidth() / (float)movie.width();

			canvas.scale(scaleX, scaleY);
			
			int duration = movie.duration();
			// A zero duration is replaced with 1000 so the modulo below never divides by zero.
			if(duration == 0) {
				duration = 1000;
			}
			
			// Example: 2500 ms elapsed with a duration of 1000 gives frame time 500.
			int relTime = (int)((now - startTime) % duration);
			
			// When the clock wraps and relTime drops below lastTime, the frame stays at lastTime
			// instead of jumping back to the start.
			if(keepProgress) {
				if(relTime < lastTime) {
					movie.setTime(lastTime);
				}
				else {
					movie.setTime(relTime);
					lastTime = relTime;
				}
			}
			else {
				movie.setTime(relTime);
				lastTime = relTime;
			}
			movie.draw(canvas, 0, 0);
			// Requests another draw at once, so frames keep coming for as long as a movie is
			// loaded.
			invalidate();
		}
	}
}
