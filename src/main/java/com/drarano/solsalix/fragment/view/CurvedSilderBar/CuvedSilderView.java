/*
 * Lays out a row of item views over a curved bar, plus a second row holding the sub items of
 * whichever upper item is centered, and moves both rows by dragging and by step animations. A
 * transparent overlay view takes every touch. ACTION_DOWN classifies the touch as inside the ring
 * band or on the outer belt by its distance from the bar's center, ACTION_MOVE drags the matching
 * row, and ACTION_UP snaps the item whose angle is nearest 265 to the center. Snaps run on worker
 * threads that post one-pixel shift messages to upperHandler or lowerHandler, which move the items
 * and lay them out again on the handler's thread. A GestureDetector fed every event reports long
 * presses as onItemSelected for the item under the finger, and each item's view is placed as a
 * square of the bar's item width at its stored x and y.
 */
package com.drarano.solsalix.fragment.view.CurvedSilderBar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Handles curve silder bar view
 *
 */
public class CuvedSilderView extends RelativeLayout {

  /**
   * Added first in initViews, so it lies beneath the overlay; every geometry value used here
   * (center, radius, belt width, item width) is read from it.
   */
  public CurvedBar curvedBar;
  /**
   * upperItems are the items given through addChildView; lowerItems holds copies of the centered
   * item's sub items and is rebuilt by showSubItems.
   */
  public ArrayList<CurvedItem> upperItems, lowerItems;
  /**
   * Set on ACTION_DOWN from the touch's distance to the bar center; at most one of the two is
   * true, and together they steer move, snap and long-press handling until the next down.
   */
  boolean innerTouched = false;
  boolean beltTouched = false;
  /**
   * True while an upper snap's worker thread is posting shift messages; ACTION_UP on the inner
   * band starts no snap while it is set. Written from worker threads and read on the UI thread.
   */
  boolean scrolling = false;
  GestureDetector gestureDetector;
  /**
   * Pixels the upper row must move so the chosen item's center lands on the bar's center x; the
   * sign picks the shift direction.
   */
  int upperScrollDistance = 0;
  int pendingScroll = 0;
  /**
   * downX is the x of the last handled event, not only of ACTION_DOWN, because ACTION_MOVE
   * replaces it each time; deltaX is the step since then.
   */
  float downX, deltaX;
  int lowerScrollDistance = 0;
  /**
   * Starts true and gates ACTION_MOVE dragging here; setItemAlignEdge sets the bar's flag, not
   * this one.
   */
  boolean alignEdge = true;

  /**
   * Every constructor ends in initViews, so the bar, lists, overlay, handlers and gesture detector
   * exist before any setter runs.
   */
  public CuvedSilderView(Context context) {
    super(context);
    initViews(context);
  }

  public CuvedSilderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public CuvedSilderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Needs API 21 because the four-argument RelativeLayout constructor does.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public CuvedSilderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews(context);
  }

  public float getCuvedRadius() {
      return curvedBar.getRadius();
  }

  public float getCuvedBelt() {
      return curvedBar.getBeltWidth();
  }

  public float getCenterX() {
      return curvedBar.getCenterPosX();
  }

  public float getCenterY() {
      return curvedBar.getCenterPosY();
  }

  public CurvedBar getCurvedSilderBar() {
    return curvedBar;
  }

  /**
   * Invalidates the bar so the new color shows at once; setBeltWidth and setRadius below call no
   * invalidate here.
   */
  public void setBackGroundColor(int color) {
      curvedBar.setBackgroundColor(color);
      curvedBar.invalidate();
  }

  public void setSlideBarColor(int color) {
      curvedBar.setSlideBarColor(color);
      curvedBar.invalidate();
  }

  public void setBeltWidth(int width) {
     curvedBar.setBeltWidth(width);
  }

  /**
   * Writes the bar's center fields directly; items keep their x and y until a drag, snap or
   * showSubItems moves them, and nothing here requests layout or a redraw.
   */
  public final void setCenterPos(float posX, float posY){
     curvedBar.centerPosX = posX;
     curvedBar.centerPosY = posY;
  }

  public void setRadius(float radius) {
     curvedBar.setRadius(radius);
  }

  public void setItemAlignEdge(boolean alignEdge) {
      curvedBar.setItemAlignEdge(alignEdge);
  }

  /**
   * The bar goes in before the overlay so the overlay sits above it for drawing and touches, and
   * the lists exist before the handlers and gesture callbacks read them.
   */
  private void initViews(Context context) {
    curvedBar = new CurvedBar(context);
    curvedBar.setAdditionWidth(0);
    addView(curvedBar);
    upperItems = new ArrayList<CurvedItem>();
    lowerItems = new ArrayList<CurvedItem>();
    touchOverlay = new View(context);
    // getWidth and getHeight are still 0 during construction; onLayout later lays the overlay out
    // over the whole view.
    RelativeLayout.LayoutParams overlayParam = new RelativeLayout.LayoutParams(getWidth(), getHeight());
    touchOverlay.setLayoutParams(overlayParam);
    touchOverlay.setOnTouchListener(new TouchHandler());
    // Built without a looper argument, so messages run on the thread that builds the view,
    // normally the UI thread, where views may be moved and laid out.
    upperHandler = new Handler(){
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Each message moves every upper item by msg.what pixels (1 or -1), resets y to one shared
        // height, centerY minus radiusOffset, and recomputes the angle. Example: an item at x 200
        // sits at 240 after 40 messages of +1.
        for(int i = 0; i < upperItems.size(); i++) {
    		upperItems.get(i).x = upperItems.get(i).x + msg.what;

    		if(upperItems.get(i).angle > 260){
            }

    		upperItems.get(i).y = curvedBar.getCenterPosY() - (float) curvedBar.radiusOffset();
    	    upperItems.get(i).angle = curvedBar.angleOf(upperItems.get(i).x, upperItems.get(i).y) ;
    		layoutUpperItems();
    	}

      }
    };
    // Works like upperHandler for sub items, but y follows offsetOf(x), so each item's height
    // depends on its place along the row.
    lowerHandler = new Handler(){
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);

        for(int i = 0; i < lowerItems.size(); i++) {
    	    lowerItems.get(i).x = lowerItems.get(i).x + msg.what;
    		lowerItems.get(i).y = curvedBar.getCenterPosY() - (float) curvedBar.offsetOf(lowerItems.get(i).x);
    		lowerItems.get(i).angle = curvedBar.angleOf(lowerItems.get(i).x, lowerItems.get(i).y) ;
    		layoutLowerItems();
    	}

      }
    };

    addView(touchOverlay);
    // The true from onDown is returned by onTouchEvent and then by the overlay's listener, so the
    // overlay consumes ACTION_DOWN and keeps receiving the rest of the gesture.
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

      @Override
      public boolean onDown(MotionEvent e) {
        return true;
      }

      @Override
      public void onLongPress(MotionEvent e) {
          // Only the row whose band was touched at ACTION_DOWN is searched. An item matches when
          // the point lies inside its square from (x, y), and only zones 3 and 4 of zoneOf are
          // tested; every matching item fires. Example: item at (300, 500), width 100, press at
          // (350, 560) selects it.
          float xi = e.getX();
          float yi = e.getY();

          if(innerTouched){
              for (CurvedItem item : upperItems) {
                  int position = CurvedBar.zoneOf(xi - curvedBar.getCenterPosX(), yi - curvedBar.getCenterPosY());
                  if(position == 3){
                      if(xi > item.x && xi < item.x+curvedBar.getItemWidth() && yi > item.y && yi < item.y+curvedBar.getItemWidth()){
                          item.listener.onItemSelected(item.id);
                      }
                  }else if(position == 4){
                      if(xi < item.x+curvedBar.getItemWidth() && xi > item.x && yi > item.y && yi < item.y+curvedBar.getItemWidth()) {
                          item.listener.onItemSelected(item.id);
                      }
                  }
              }
      	  }else if(beltTouched){
      		  int position = CurvedBar.zoneOf(xi - curvedBar.getCenterPosX(), yi - curvedBar.getCenterPosY());
      		  for (CurvedItem item : lowerItems) {

      			  if(position == 3){
                        if(xi > item.x && xi < item.x+curvedBar.getItemWidth() && yi > item.y && yi < item.y+curvedBar.getItemWidth()){
                            item.listener.onItemSelected(item.id);
                        }
      			  }else if(position == 4){
                        if(xi < item.x+curvedBar.getItemWidth() && xi > item.x && yi > item.y && yi < item.y+curvedBar.getItemWidth()) {
                            item.listener.onItemSelected(item.id);
                        }
      			  }
      		  }

      	  }
       }
    });
  }

  /**
   * The view becomes a child after the overlay; it is placed from the item's x and y at the next
   * layout pass.
   */
  public final void addChildView(CurvedItem item) {
    upperItems.add(item);
    addView(item.view);
    curvedBar.setChildView(item);
  }



  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    layoutUpperItems();
    layoutLowerItems();
    touchOverlay.layout(0, 0, getWidth(), getHeight());
  }

  /**
   * Also refreshes each item's angle. Views whose point falls outside zones 3 and 4 are not laid
   * out and keep their last bounds; every placed view gets rotation 0.
   */
  private void layoutUpperItems() {
    for (int i = 0; i < upperItems.size(); i++) {
        View v = upperItems.get(i).view;
        float x = upperItems.get(i).x;
        float y = upperItems.get(i).y;
        upperItems.get(i).angle = curvedBar.angleOf(x, y);
        int position = CurvedBar.zoneOf(x - curvedBar.getCenterPosX(), y - curvedBar.getCenterPosY());
        if (alignEdge) {
            switch (position) {
                case 3:
                    v.layout((int) x, (int) y, (int) (x + curvedBar.getItemWidth()), (int) (y + curvedBar.getItemWidth()));
                    v.setRotation(0);
                    break;
                case 4:
                    v.layout((int) x, (int) y, (int) (x + curvedBar.getItemWidth()), (int) (y + curvedBar.getItemWidth()));
                    v.setRotation(0);
                    break;
                default:
                    break;
            }
        }else{
            switch (position) {
              case 3:
            	  	  v.layout((int) x, (int) y, (int) (x + curvedBar.getItemWidth()), (int) (y +curvedBar.getItemWidth()));
            	  	  v.setRotation(0);
                break;
              case 4:
            	  v.layout((int) x, (int) y, (int) (x + curvedBar.getItemWidth()), (int) (y + curvedBar.getItemWidth()));
                v.setRotation(0);
                break;
            }
        }
    }
  }

  /**
   * Same placement as layoutUpperItems for sub items, without touching rotation.
   */
  private void layoutLowerItems() {
	  for (int i = 0; i < lowerItems.size(); i++) {
	        View v = lowerItems.get(i).view;
	        float x = lowerItems.get(i).x;
	        float y = lowerItems.get(i).y;
	        lowerItems.get(i).angle = curvedBar.angleOf(x, y);
	        int position = CurvedBar.zoneOf(x - curvedBar.getCenterPosX(), y - curvedBar.getCenterPosY());
	        switch (position) {
	          case 3:
	            v.layout((int) x, (int) y, (int) (x + curvedBar.getItemWidth()), (int) (y + curvedBar.getItemWidth()));
	            break;
	          case 4:
	            v.layout((int) x, (int) y, (int)(x + curvedBar.getItemWidth()), (int) (y + curvedBar.getItemWidth()));
	            break;
	        }
	    }
  }

  Handler upperHandler;
  Handler lowerHandler;

  /**
   * Removes the previous sub item views first, so repeated calls never leave two rows. The row
   * holds copies carrying id, view and listener, so positions set here leave item.subItems
   * untouched. item.listener must be non-null; a null subItems leaves the row empty but still
   * reports onItemExpanded.
   */
  public final void showSubItems(CurvedItem item) {
          for (CurvedItem v : lowerItems) {
              removeView(v.view);
          }
          lowerItems.clear();

          if (item.subItems != null) {
              for (int i = 0; i < item.subItems.size(); i++) {
            	  CurvedItem tmp = new CurvedItem();
            	  tmp.id = item.subItems.get(i).id;
            	  tmp.view = item.subItems.get(i).view;
            	  tmp.listener = item.subItems.get(i).listener;

                  if (i == 0) {

                          // Start x depends on the count. A single item is centered; 3 and 5
                          // subtract half the row's item width plus 60 or 125; other odd counts
                          // start at 0; even counts subtract half plus 30, and counts above 6
                          // reset to 0. Example: center 540, width 100, 3 items: 540 - (150 + 60)
                          // = 330, then 490 and 650.
                          tmp.x = (item.subItems.size() % 2) > 0 ? item.subItems.size() == 1 ? (getCenterX() - curvedBar.getItemWidth()/2f)
                                  : item.subItems.size() == 3 ? (getCenterX() - (curvedBar.getItemWidth() * item.subItems.size()/ 2f + 60))
                                  : item.subItems.size() == 5 ? (getCenterX()	-(curvedBar.getItemWidth() * item.subItems.size() / 2f + 125))
                                  : 0
                                  : getCenterX() - (curvedBar.getItemWidth() * item.subItems.size() / 2f + 30);
                          if (item.subItems.size() > 6) {
                        	  tmp.x = 0;
                          }
                	  tmp.y = curvedBar.getCenterPosY() - (float) curvedBar.offsetOf(tmp.x);
                  }else{

                	  // Each later item sits one item width plus a 60 pixel gap right of the one
                	  // just added; y follows the curve at that x.
                	  tmp.x = lowerItems.get(i-1).x + curvedBar.getItemWidth() + 60;
                	  tmp.y = curvedBar.getCenterPosY() - (float) curvedBar.offsetOf(tmp.x);
                  }

                  lowerItems.add(tmp);
                  addView(tmp.view);
              }
          }
          item.listener.onItemExpanded(item.id);
          layoutLowerItems();
      }

  /**
   * Returns the list itself, so changes to it alter what layout and touch handling see.
   */
  public ArrayList<CurvedItem> getChildViews(){
	  return upperItems;
  }

  public void setCenterItemIndex(int sel) {
      curvedBar.setDefaultCenterItemIndex(sel);
  }

  /**
   * Scrolls the upper item with the given id to the center and shows its sub items.
   */
  public final void scrollToItem(int id) {
      // Only the first item with a matching id is used; no match does nothing.
      int index = -1;
      for (int i = 0; i < upperItems.size(); i++) {
          if (upperItems.get(i).id == id) {
              index = i;
              break;
          }
      }
      if (index >= 0) {
          // Example: center 540, item x 200, width 100 gives 540 - 200 - 50 = 290 pixels to the
          // right.
          upperScrollDistance = (int) (curvedBar.getCenterPosX() - upperItems.get(index).x - curvedBar.getItemWidth() / 2f);
          System.out.println("CenterItem:" + index);

          new Thread(new Runnable(){

              @Override
              public void run() {
                  // While this flag is set, ACTION_UP on the inner ring starts no second snap
                  // animation. The snap started from ACTION_UP sets it as well.
                  scrolling = true;
                  // A distance d of zero or more posts d + 1 messages of +1, and a negative one
                  // posts |d| messages of -1, about one per millisecond; for 290 that is 291
                  // shifts.
                  int i = 0;
                  if(upperScrollDistance >=0 ){
                      for (i = 0;i<=upperScrollDistance;i++) {
                          Message m = new Message();
                          m.what = 1;
                          upperHandler.sendMessage(m);
                          try {
                              Thread.sleep(1);
                          } catch (Exception e) {}
                      }
                  }else{
                      for (i = 0;i>upperScrollDistance;i--) {
                          Message m = new Message();
                          m.what = -1;
                          upperHandler.sendMessage(m);
                          try {
                              Thread.sleep(1);
                          } catch (Exception e) {}
                      }
                  }

                  scrolling = false;
              }

          }).start();

          // Runs at once on the calling thread while the worker is still posting, so the sub items
          // appear before the row stops moving.
          showSubItems(upperItems.get(index));
      }
  }

  /**
   * Listens on the overlay. Every event, including one returned early during a belt move, is
   * passed to gestureDetector, and its result is returned.
   */
  private final class TouchHandler implements OnTouchListener {

    long downTime = 0;
    boolean moved = false;

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          moved = false;
          downX = event.getX();
          downTime = System.currentTimeMillis();
          float x = event.getX();
          float y = event.getY();

          // The band is chosen by distance from the bar center: inner when radius - beltWidth <
          // len < radius, belt when radius < len < radius + beltWidth. Example: radius 300, belt
          // 80: 250 is inner, 340 is belt, and exactly 300 or 220 is neither.
          float len = (float) Math.sqrt((x - curvedBar.getCenterPosX()) * (x - curvedBar.getCenterPosX())
        		            + (y - curvedBar.getCenterPosY()) * (y - curvedBar.getCenterPosY()));
          float radius = curvedBar.getRadius();

          float beltWidth = curvedBar.getBeltWidth();
		  if (len < radius && (radius - beltWidth) < len) {
				innerTouched = true;
				beltTouched = false;
          } else if (len > radius && len < radius + beltWidth) {
                innerTouched = false;
                beltTouched = true;
          } else {
                innerTouched = false;
                beltTouched = false;
          }

          break;
        case MotionEvent.ACTION_UP:
         // With no upper items nothing snaps, not even the belt row.
         if(upperItems.size() != 0){
          long downDuration = System.currentTimeMillis() - downTime;

          if (innerTouched && !scrolling) {

        	  // Picks the upper item whose angle is nearest 265. l starts at 180, so only items
        	  // within 180 of it compete, and item 0 is used if none do.
        	  int centerItem = 0;
        	  double l = 180;
        	  for (int i=0; i<upperItems.size(); i++){
        		  CurvedItem item = upperItems.get(i);
        		  if(Math.abs(item.angle-265) < l){
        			  l = Math.abs(item.angle-265);
        			  centerItem = i;
        		  }
        	  }

        	  upperScrollDistance = (int) (curvedBar.getCenterPosX() - upperItems.get(centerItem).x - curvedBar.getItemWidth() / 2f);
        	  System.out.println("CenterItem:"+centerItem);
        	  // The final copy lets the worker read the distance. scrolling is set here on the UI
        	  // thread before start, so a second ACTION_UP arriving before the thread runs cannot
        	  // start another snap.
        	  final int snapDistance = upperScrollDistance;
        	  scrolling = true;

        	  new Thread(new Runnable(){

					@Override
					public void run() {
						int i = 0;
						if(snapDistance >=0 ){
							for (i = 0;i<=snapDistance;i++) {
				                Message m = new Message();
				                m.what = 1;
				                upperHandler.sendMessage(m);
				                try {
									Thread.sleep(1);
				          		} catch (Exception e) {}
				            }
						}else{
							for (i = 0;i>snapDistance;i--) {
								Message m = new Message();
				                m.what = -1;
				                upperHandler.sendMessage(m);
				                try {
									Thread.sleep(1);
				          		} catch (Exception e) {}
				            }
						}
						scrolling = false;
					}

	          }).start();

        	// The snapped item's sub items replace the lower row immediately.
        	showSubItems(upperItems.get(centerItem));


          } else if (beltTouched) {
        	int centerItem = 0;
      	    double l = 180;
      	    // The belt row snaps only with more than 5 items, matching the drag rule below. Unlike
      	    // the upper snap, it does not set scrolling.
      	    if (lowerItems.size() > 5) {
      	    	for (int i = 0; i < lowerItems.size(); i++) {
    		    	CurvedItem item = lowerItems.get(i);
    		    	if (Math.abs(item.angle - 265) < l) {
    		    		l = Math.abs(item.angle - 265);
    		    		centerItem = i;
    		    	}
    		    }

    		    lowerScrollDistance = (int) (curvedBar.getCenterPosX() - lowerItems.get(centerItem).x - curvedBar.getItemWidth() / 2f);

    		    new Thread(new Runnable() {
								@Override
								public void run() {
									int i = 0;
									if(lowerScrollDistance >=0 ){
									for (i = 0;i<=lowerScrollDistance;i++) {
						                 Message m = new Message();
						                 m.what = 1;
						                 lowerHandler.sendMessage(m);
						                 try {
						 					Thread.sleep(1);
						 				} catch (Exception e) {}
						        }
								}else{
									for (i = 0;i>lowerScrollDistance;i--) {
						                Message m = new Message();
						                m.what = -1;
						                lowerHandler.sendMessage(m);
						                try {
						 					Thread.sleep(1);
						 				} catch (Exception e) {}
						            }
								}
					        }
				    }).start();


      	  }

          }
         }
          break;
		case MotionEvent.ACTION_MOVE:
			// moved is true only when the finger is more than 5 pixels right of the previous
			// event's x.
			if(alignEdge){

				if (event.getX() - downX > 5) {
					moved = true;
				} else {
					moved = false;
				}

			  if(innerTouched){
				  // downX advances on every move, so deltaX is the step since the last event; a
				  // step rejected below is dropped, not carried over.
				  deltaX = event.getX()-downX;
				  downX = event.getX();

				  // Stops the drag if the first item would reach centerX + w/2 or the last would
				  // reach centerX - w/2. Example: center 540, width 100: the first item's x must
				  // stay below 590 and the last's above 490.
				  if( ( upperItems != null && upperItems.size() > 0)
						  && (upperItems.get(0).x+deltaX >= curvedBar.getCenterPosX()+curvedBar.getItemWidth()/2f || upperItems.get(upperItems.size()-1).x+deltaX <= curvedBar.getCenterPosX()-curvedBar.getItemWidth()/2f)){
					  break;
				  }
            	for (int i = 0; i < upperItems.size(); i++) {
            	    CurvedItem item = upperItems.get(i);
                    // Only x changes during a drag; y stays as last set, and the angle is
                    // recomputed from it.
                    item.x = item.x + deltaX;
                    item.angle = curvedBar.angleOf(item.x, item.y);
            	}
            	layoutUpperItems();
              }else if(beltTouched){
            	  // Rows of 5 or fewer sub items do not drag; the event still goes to the
            	  // detector, so long presses on them work.
            	  if(lowerItems.size() < 6){
            		  return gestureDetector.onTouchEvent(event);
            	  }
                  deltaX = event.getX()-downX;
                  downX = event.getX();
                  // Both belt limits use centerX - w/2: the first item must stay left of it and
                  // the last item right of it.
                  if( (lowerItems != null && lowerItems.size() > 0)
            		  && ((lowerItems.get(0).x+deltaX >= (curvedBar.getCenterPosX()- curvedBar.getItemWidth()/2f)) || (lowerItems.get(lowerItems.size()-1).x+deltaX <= curvedBar.getCenterPosX()- curvedBar.getItemWidth()/2f))){
            	    break;
                  }
                  for(int i = 0; i < lowerItems.size(); i++) {
                	  CurvedItem item = lowerItems.get(i);
                	  item.x = item.x + deltaX;
            		  item.angle = curvedBar.angleOf(item.x, item.y);
                  }
                  layoutLowerItems();
              }

			}

          break;

        default:
          break;
      }
      // Because onDown returns true, this keeps the overlay consuming the whole gesture.
      return gestureDetector.onTouchEvent(event);
    }
  }

  /**
   * A plain child view with no drawing of its own, laid over the full area to receive touches.
   */
  View touchOverlay;

}
