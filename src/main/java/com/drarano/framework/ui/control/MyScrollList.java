/*
 * A ListView with two touch behaviours: pull-down-to-refresh through a header, and drag-and-drop
 * of rows. The header is inflated once and hidden by a negative top padding equal to its measured
 * height. onTouchEvent moves headerState between release (0), pull (1), refreshing (2) and hidden
 * (3), and updateHeader applies each state's text, padding and animation. In drag mode,
 * onInterceptTouchEvent snapshots the touched row on ACTION_DOWN into a floating ImageView window
 * and hides the row. onTouchEvent then moves that image, auto-scrolls near the top and bottom
 * thirds, and removes it when the finger lifts. Edit mode sends touches straight to ListView.
 */
package com.drarano.framework.ui.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarano.framework.resource.R;

/**
 * API 11 is the level that setRotationX, used on the header text, requires.
 */
@TargetApi(11)
public class MyScrollList extends ListView implements AbsListView.OnScrollListener {
	
	/**
	 * These labels are static, so they are shared by every instance. They stay empty until the
	 * static setters run, and they appear only when updateHeader next runs.
	 */
	private static String releaseToRefreshText = "";
	private static String pullRefreshText = "";
	private static String refreshingText = "";
	
	private LayoutInflater inflater;
	
	private LinearLayout headerLayout;
	/**
	 * Measured once in initView. It serves as the hiding padding and as the pull threshold: a drag
	 * distance divided by 3 must reach it to enter the release state.
	 */
	private int headerHeight;
	private TextView headerText;
	private Animation alphaAnimation;
	/**
	 * X-axis rotation in degrees applied to the header text while pulling; it is reset to 0 on
	 * ACTION_UP.
	 */
	private float headerRotation;
	
	//头部状态：0 松开刷新，1 下拉刷新，2 正在刷新，3 隐藏
	public int headerState;
	
	/**
	 * Stays false until setOnRefreshListener is called, so the refresh branch of onTouchEvent is
	 * skipped until then.
	 */
	private boolean refreshEnabled = false;
	/**
	 * Set once a gesture is seen while the first visible item is 0, with startY recorded at that
	 * moment; cleared on ACTION_UP.
	 */
	private boolean pulling = false;
	private boolean releaseReady = false;
	private float startY;
	/**
	 * Read at ACTION_DOWN and used as the divisor that scales the header rotation.
	 */
	private int listHeight;
	/**
	 * Kept current by onScroll. It is the only gate for starting a pull, so pulls begin only at
	 * the top of the list.
	 */
	private int firstVisibleItem = 0;
	
	private OnRefreshListener refreshListener;
    private OnScrollToBottomListener scrollToBottomListener;
	
	private Boolean editMode = false;
    
    private boolean dragDropMode = false;
    
    /**
     * Zero means the whole row is a drag handle. Otherwise it is the id of a view inside each row
     * whose horizontal span limits where a drag may start.
     */
    private int dragSelectRectId = 0;
    
    /**
     * Inclusive list positions, header included, where a drag may start and where the hidden
     * target row may move. Both default to 0.
     */
    private int dragRangeStart;
    private int dragRangeEnd;
    
	//拖动显示的View
	private ImageView dragImage;
	
	//windows窗口控制类
	private WindowManager windowManager;
	//用于控制拖动layout的参数
	private WindowManager.LayoutParams dragLayoutParams;
	//拖动的position
	private int dragPosition;
	//手指按下的位置
	private int downPosition;
	//手指松开，拖动到的位置
	private int movePosition;
    
	//拖动的偏移量
	private int dragOffsetY;
	//顶部小于此值，开始向上滚动
	private int autoScrollTop;
	//底部大于此值，开始向下滚动
	private int autoScrollBottom;
	//是否正在拖动
	private boolean dragging = false;
	//最小移动距离
	private int touchSlop;
	
	/**
	 * Reused by every move event so the hit test does not allocate a Rect each time.
	 */
	private Rect hitRect = new Rect();
    
    private DragDropListener dragDropListener;

    public interface OnRefreshListener {
    }
    
    /**
     * Because these setters are static, they change the labels for every instance.
     */
    public static void setReleaseToRefreshText(String text){
    	releaseToRefreshText = text;
    }
    public static void setPullRefreshText(String text){
    	pullRefreshText = text;
    }
    public static void setRefreshingText(String text){
    	refreshingText = text;
    }
    
    
    
    public MyScrollList(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}
    
    public MyScrollList(Context context) {
		super(context);
		
		initView(context);
	}
   
    /**
     * The header has not been laid out yet, so measureView forces a measurement before its height
     * is read. The list registers itself as scroll listener so that firstVisibleItem tracks
     * scrolling. The touch slop later widens the auto-scroll zones around the down point.
     */
    private void initView(Context context){

		inflater = LayoutInflater.from(context);
		
		headerLayout = (LinearLayout) inflater.inflate(
				R.layout.listview_header, null);

		headerText = (TextView) headerLayout.findViewById(R.id.txtHeader);
		
		measureView(headerLayout);
		headerHeight = headerLayout.getMeasuredHeight();
		// With headerHeight 60, for example, top padding -60 pushes the header's contents entirely
		// above its bounds.
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		headerLayout.invalidate();

		// The header is not selectable and occupies position 0, so positions from pointToPosition
		// count it as well.
		addHeaderView(headerLayout, null, false);
		setOnScrollListener(this);

		headerState = 3;
		refreshEnabled=false;
		alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha);
        
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
    
    /**
     * Last visible position and its on-screen y, captured when scrolling stops at the bottom; both
     * reset to 0 otherwise.
     */
    int lastBottomPosition=0;
    int lastBottomY=0;
    
    /**
     * 当滑动状态改变时被调用
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	
    	//当不滚动时
		  if(scrollState == OnScrollListener.SCROLL_STATE_IDLE ){
		   //判断是否滚动到底部
		   if(view.getLastVisiblePosition() == view.getCount() -1 ){
			   //获取最后一个可见view
			   View lastView = view.getChildAt(view.getChildCount() -1); //取数组最后一个元素
			   int location[] = new int[2]; //获取控件相对于整个屏幕的左上角坐标，
			   lastView.getLocationOnScreen(location);
			   int x = location[0];
			   int y = location[1];
			   Log.e("x"+x, "y"+y);
			   
			   //最后一个可见位置有变化时记录下来
			   if(view.getLastVisiblePosition()!=lastBottomPosition){
				   lastBottomPosition = view.getLastVisiblePosition();
				   lastBottomY=y;
				   return;
			   }
		   }
		   lastBottomPosition=0;
		   lastBottomY=0;
		  }
    }
  
		 /**
		  * 当滑动ListView时被调用
		  * firstVisibleItem: 指滑动时第一个可见item的序号 ；
		  * visibleItemCount: 指滑动时可见item的总数 ；
		  * totalItemCount: 指滑动时列表总共的item数，包括部分可见的 ；
		  */
	 @Override
	 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	  // Cached for the refresh logic, which starts a pull only when this is 0.
	  this.firstVisibleItem = firstVisibleItem;
	 }
    
	 @Override
	    public boolean onInterceptTouchEvent(MotionEvent ev) {

	        // Drag setup happens only here on ACTION_DOWN. The method always returns ListView's
	        // own result, so it never claims the gesture itself.
	        if (dragDropMode)
	        {
	            int action = ev.getAction();
	            if (action == MotionEvent.ACTION_DOWN) {	            	
	                
	                int x = (int) ev.getX();
		            int y = (int) ev.getY();
		            
		            downPosition = pointToPosition(x, y);
		            if (downPosition != AdapterView.INVALID_POSITION)
		            {
		            	//确定选择的View
	                    final int childIndex = downPosition - getFirstVisiblePosition();
	                    
	                    //是否点在可拖动区域内
	                    boolean dragSelected=true; 
	                    
	                    if (dragSelectRectId!=0){
	                    	int[] l = new int[2];
	                    	
	                    	View childV = getChildAt(childIndex);
	                        View imgv = childV.findViewById(dragSelectRectId);
	                    	if (imgv!=null){
	                    		imgv.getLocationOnScreen(l);	                    		
	                        	// The handle rect takes its horizontal edges from the handle
	                        	// view's screen x and width, and its vertical edges from the whole
	                        	// row's top and height. The event's x and y are tested against it.
	                        	Rect temprect = new Rect(l[0], getChildAt(childIndex).getTop(), l[0]+imgv.getWidth(), getChildAt(childIndex).getTop()+getChildAt(childIndex).getHeight());
	                        	dragSelected = temprect.contains(x, y);
	                    	}
	                    }
	                    
	                    // A drag starts only inside the handle and within the inclusive position
	                    // range.
	                    if ( dragSelected && downPosition >=dragRangeStart && downPosition<=dragRangeEnd ){
	                    	int deviation = 0;
	                        // With height 900, slop 16 and y 200: top = min(184, 300) = 184 and
	                        // bottom = max(216, 600) = 600. A press inside a third zone moves that
	                        // edge past the finger, so scrolling does not start at once.
	                        autoScrollTop =  Math.min(y - touchSlop, getHeight() / 3);//最大值三分之一高度处
	                        autoScrollBottom = Math.max(y + touchSlop, getHeight() * 2 / 3);//最小值三分之二高度处
	                        
	                        //获取当前位置的ViewPosition
	                        dragPosition = pointToPosition(x, y);
	                        //获取当前位置Item的顶部和当前位置的y坐标的距离
	                        dragOffsetY = y - getChildAt(childIndex).getTop();

	                        //ImageView x、y和它获取坐标系统的x、y
	                        deviation = (int) ev.getRawY() - y;
	                        // The offset is first the finger's distance below the row top, then
	                        // reduced by the gap between raw and local y. With row top 150, y 200
	                        // and rawY 500: 50 - 300 = -250. The window y, y - offset, is then
	                        // 450, the row's top in screen terms.
	                        dragOffsetY -= deviation;
	                        
	                        //先清除上一次的拖动视图
	                        endDrag(childIndex);
	                        
	                        //拖动过程的logo展示
	                        View childView = getChildAt(childIndex);
	                        if(childView != null){
	                            //图片快照
	                            childView.setDrawingCacheEnabled(true);
	                            //获取拖动的当前位置的Item的快照的Bitmap
	                            Bitmap bm = Bitmap.createBitmap(childView.getDrawingCache());
	                            
	                            dragLayoutParams = new WindowManager.LayoutParams();
	                            //重心，位于左上
	                            dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
	                            //开始的坐标点
	                            dragLayoutParams.x = 0;
	                            dragLayoutParams.y = y - dragOffsetY;
	                            //纵横都是自适应
	                            dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	                            dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
	                            //不获取焦点、不接收触摸，可超出屏幕布局，并保持亮屏
	                            dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
	                                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
	                                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
	                                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
	                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
	                            //窗口是透明
	                            dragLayoutParams.format = PixelFormat.TRANSLUCENT;
	                            dragLayoutParams.windowAnimations = 0;

	                            Context context = getContext();
	                            //创建ImageView
	                            ImageView image = new ImageView(context);
	                            //设置位图
	                            image.setImageBitmap(bm);
	                            //获取Windows服务
	                            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	                            // The image lives in its own window, and endDrag must remove it
	                            // there.
	                            windowManager.addView(image, dragLayoutParams);

	                            dragImage = image;
	                            //不会再使用Child原有的快照数据
	                            childView.setDrawingCacheEnabled(false);
	                            //隐藏了原有的Child选中的视图
	                            childView.setVisibility(View.INVISIBLE);
	                            dragging = true;
	                        }

	                        //ImageView布局做了x、y变换
	                        moveDragView(y);
                    	}
		            }
	            }
	        }
	        return super.onInterceptTouchEvent(ev);
	    }
	

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (editMode)
			return super.onTouchEvent(ev);
		if (this.dragDropMode){
		   // ACTION_DOWN needs no work here because onInterceptTouchEvent already did the setup.
		   if(action ==  MotionEvent.ACTION_DOWN){

		    }else if(action != MotionEvent.ACTION_MOVE){
		        if (dragging) {
		        	//获取当前手指的点击位置
					int x = (int) ev.getX();
					int y = (int) ev.getY();
		                  int tempPosition = downPosition - getFirstVisiblePosition();
		                  //松开的位置进行变化
		                  endDrag(tempPosition);
		                  movePosition = pointToPosition(x, y);  
		                  
		                  //再次显示View
		                  if(dragPosition != AdapterView.INVALID_POSITION){
		                      // The dragged row may no longer be on screen, in which case
		                      // getChildAt returns null.
		                      View view = getChildAt(dragPosition - getFirstVisiblePosition());
		                      if (view != null) {
		                          view.setVisibility(View.VISIBLE);
		                      }
		                  }
		        }
		    } else if(action == MotionEvent.ACTION_MOVE){
		        if(dragging){
		        	//获取当前手指的点击位置
					int y = (int) ev.getY();
					
					//如果是拖动ACTION_MOVE，执行moveDragView
	                moveDragView(y);
	                // The hit test uses x = 0 and a point half an image height above the finger.
	                // When no row contains that point, the image is not repositioned and no
	                // scrolling happens.
	                int pointY = y - dragImage.getHeight() / 2;
		            int pointTempPosition = -1;
		            
		            final int numChildren = this.getChildCount();
		            for (int i = 0; i < numChildren; i++) {
		                final Rect frame = hitRect;
		                final View child = this.getChildAt(i);

		                child.getHitRect(frame);
		                if (frame.contains(0, pointY)) {
		                    pointTempPosition = i + getFirstVisiblePosition();
		                    break;
		                }
		            }
		            if (pointTempPosition >= 0){
		                	int deviation = 0;
			                deviation = (int) ev.getRawY() - y;
			                // This sets the window y again after moveDragView, to rawY minus the
			                // image height. For example, y 400, rawY 700 and height 100 give 600,
			                // so the image sits above the finger.
			                dragLayoutParams.y = y + deviation - dragImage.getHeight();
			                //更新图片
			                windowManager.updateViewLayout(dragImage, dragLayoutParams);
		                    
		                    // Once the finger leaves the zone it started in, the widened edge
		                    // snaps back to the fixed third, so later entries into that third
		                    // scroll normally.
		                    int upScrollBounce = getHeight() / 3;
		    	            int downScrollBounce = getHeight() * 2 / 3;
		                    //手指不在上方三分之一区域时，重置向上滚动的边界
		                    if (y >= upScrollBounce) {
		                        autoScrollTop = upScrollBounce;
		                    }
		                    
		                    //手指不在下方三分之一区域时，重置向下滚动的边界
		                    if (y <= downScrollBounce) {
		                        autoScrollBottom = downScrollBounce;
		                    }
		                    
		                    int scrollSpeed = 0;
		                    //当手指拖到底部往上滚动
		                    if (y > autoScrollBottom) {
		                        int extraScrollLength;
		                        //判断当前最后一个item是否可见
		                        if (getLastVisiblePosition() < getCount() - 1) {
		                            // The comparison binds before the ternary, so the step is 16 +
		                            // 4 = 20 past the midpoint and 4 + 4 = 8 otherwise. With
		                            // height 900 and bottom 600 (midpoint 750), y 800 gives 20 and
		                            // y 700 gives 8. The step drops to 1 when the last item is
		                            // already visible.
		                            extraScrollLength = (y > (autoScrollBottom + getHeight()) / 2 ? 16 : 4) + 4;
		                        }
		                        else {
		                            extraScrollLength = 1;
		                        }
		                        scrollSpeed = extraScrollLength;
		                    }
		                    else if (y < autoScrollTop) {
		                        int extraScrollLength;
		                        //快速下拉
		                        if (y < autoScrollTop / 2) {
		                            extraScrollLength = -16;
		                        }
		                        //慢速下拉
		                        else {
		                            extraScrollLength = -4;
		                        }
		                        // With autoScrollTop 300, y 100 gives -16 - 4 = -20 and y 200
		                        // gives -4 - 4 = -8. Scrolling stops when the first row is at the
		                        // top edge.
		                        scrollSpeed = extraScrollLength - 4;
		                        //已到顶部时不再滚动
		                        if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop()) {
		                        	scrollSpeed = 0;
		                        }
		                    }
		                    if (scrollSpeed != 0) {
		                        // One 30 ms smooth step per move event, with the sign giving the
		                        // direction.
		                        smoothScrollBy(scrollSpeed, 30);//scrollBy 不是平滑的滚动,smoothScrollBy 为平滑滚动
		                    }
                		}
		               // While dragging, moves are consumed and never reach ListView, so the
		               // finger does not scroll the list directly.
		               return  true;//拖动中消费该事件
		            }
		    }
			return super.onTouchEvent(ev);
		}
		else if (this.refreshEnabled) {
			//获取当前手指的点击位置
			int y = (int) ev.getY();

			switch (action) {
	
			// A pull armed here measures from the down point. The refresh branch runs only when
			// drag mode is off.
			case MotionEvent.ACTION_DOWN:
				
				listHeight = this.getMeasuredHeight();
				//这里排除headerLayout被顶上去导致以发生可见行move的情况
				if (firstVisibleItem == 0 && !pulling) {
					pulling = true;
					startY = (int) ev.getY();
				}
				
				break;
	
			case MotionEvent.ACTION_MOVE:
				
				//这里排除headerLayout被顶上去导致以发生可见行move的情况
				if (!pulling && firstVisibleItem == 0) {
					pulling = true;
					startY = y;
				}
				
				// The header is frozen while refreshing (2), and in state 4.
				if (headerState != 2 && pulling && headerState != 4) {
	
					// rotation = 120 - 240 * dy / listHeight, floored at 0. With listHeight 1000,
					// dy 250 gives 60 degrees and dy 500 gives 0. A negative dy pushes it above
					// 120.
					headerRotation = ((y - startY) / (float) listHeight) * 120 * 2;
					headerRotation = 120 - headerRotation;
					if (headerRotation <= 0) {
						headerRotation = 0;
					}
					headerText.setRotationX(headerRotation);
					
					//Release to refresh
					if (headerState == 0) {
						setSelection(0);
						
						// These checks are sequential ifs, so a state changed here can be handled
						// by the next block during the same event.
						if (((y - startY) / 3.0f) < headerHeight && ((y - startY) > 0)) {
							headerState = 1;
							updateHeader();
						} else if ((y - startY) <= 0){
							
							headerState = 3;
							updateHeader();
						}                       
					}
					
					//Pull Down to refresh
					if (headerState == 1) {
						setSelection(0);
						
						// The release threshold is dy / 3 >= headerHeight. With headerHeight 60,
						// that means 180 px of finger travel.
						if (((y - startY) / 3.0f) >= headerHeight) {
							headerState = 0;
							releaseReady = true;
							updateHeader();
						} else if ((y - startY) <= 0){

							
							headerState = 3;
							updateHeader();
						}
						
					}
	
					//update headerLayout from
					if (headerState == 3 && (y - startY) > 0) {
						headerState = 1;
						updateHeader();
					}
	
					//update headerLayout padding
					if (headerState == 1) {
						// The padding follows the finger at one third of its speed. With dy 90 and
						// height 60: -60 + 30 = -30, so half the header shows.
						headerLayout.setPadding(0, -1 * headerHeight + (int) (y - startY) / 3, 0, 0);
					}
					if (headerState == 0) {
						// The same formula applies past the threshold. For example, dy 240 gives
						// 80 - 60 = 20 px of extra space above the header.
						headerLayout.setPadding(0, (int) (y - startY) / 3 - headerHeight, 0, 0);
					}
				}
				
				break;
	
			case MotionEvent.ACTION_UP:
				
				headerText.setRotationX(0);
				
				if (headerState != 2 && headerState != 4) {
					
						
						// On release, a pull that did not reach the threshold hides the header,
						// and a pull that reached it enters the refreshing state. State 1 is
						// tested first, so state 0 is not turned into 3 in the same pass.
						if (headerState == 1) {
							headerState = 3;
							updateHeader();
							
						}
						if (headerState == 0) {
							headerState = 2;
							updateHeader();
						}

				}
				
				pulling = false;
				releaseReady = false;
	
				break;
	
			}
		}
		
		// Refresh handling only observes events. ListView still receives all of them and scrolls
		// normally.
		return super.onTouchEvent(ev);
	}

	/**
	 * Applies headerState to the header views. Any value other than 0 to 3 leaves them unchanged.
	 * State 2 sets padding 0 to show the full header and starts the blinking alpha animation on
	 * the text.
	 */
	public final void updateHeader() {
		switch (headerState) {
		
		case 0:
			headerText.clearAnimation();
			headerText.setVisibility(TextView.VISIBLE);
			headerText.setText(releaseToRefreshText);
			break;
			
		case 1:
			headerText.clearAnimation();
			headerText.setVisibility(TextView.VISIBLE);
			headerText.setText(pullRefreshText);
			if (releaseReady) {
				releaseReady = false;
			}

			break;
		case 2:
			headerLayout.setPadding(0, 0, 0, 0);
			headerText.setText(refreshingText);
			headerText.startAnimation(alphaAnimation);
			
			break;
			
		case 3:
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			headerText.setText(pullRefreshText);
			headerText.clearAnimation();
			break;
			
		}
	}
  
	/**
	 * Registering a listener is what turns pull-to-refresh on.
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		refreshEnabled = true;
	}
	
    public interface OnScrollToBottomListener {
    }
	
    public void setOnScrollToBottomListener(OnScrollToBottomListener scrollToBottomListener) {
		this.scrollToBottomListener = scrollToBottomListener;
	}

	/**
	 * Measures a view that has not been attached. When the view has no layout params, defaults of
	 * fill-width and wrap-height are used. The width spec comes from an unspecified parent of size
	 * 0. The height is exact only when the params give a positive pixel height; otherwise it is
	 * unconstrained, so the view reports its natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	  
	//改变为可编辑的状态,Boolean editable: 编辑状态
	public void setEditMode(Boolean Editmode){
		this.editMode = Editmode;
	}
	
    public void setDragDropListener(DragDropListener dragDropListener)
    {
        this.dragDropListener = dragDropListener;
    }
    
    /**
     * When drag mode is on, onTouchEvent handles drags and skips the refresh branch entirely.
     */
    public void setDragDropMode(boolean dragDropMode)
    {
        this.dragDropMode = dragDropMode;
    }
    
    
    /**
     * Passing 0 lets the whole row start a drag.
     */
    public void setDragDropSelectRectbyId( int id)
    {
        this.dragSelectRectId = id;
    }
  
	/**
	 * Removes the floating image from its window and drops its bitmap. It always clears dragging,
	 * so with no image present it does only that.
	 */
	private void endDrag(int childIndex) {
        if (dragImage != null) {

            if (dragDropListener != null){
                getChildAt(childIndex);
            }

            dragImage.setVisibility(GONE);
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(dragImage);
            dragImage.setImageDrawable(null);
            dragImage = null;
        }
        dragging = false;
    }
	
	/**
	 * First places the image at y - dragOffsetY. Then, while dragging, if the row at (0, y) is
	 * valid and within the range, the previous target row is shown and the new one hidden, so the
	 * gap follows the finger. For example, moving from position 3 to 4 shows row 3, hides row 4
	 * and sets dragPosition to 4.
	 */
	private void moveDragView(int y) {
        if (dragImage != null) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) dragImage.getLayoutParams();
            layoutParams.x = 0;
            layoutParams.y = y - dragOffsetY;
            WindowManager windowManager = (WindowManager) getContext().getSystemService(
                    Context.WINDOW_SERVICE);
            windowManager.updateViewLayout(dragImage, layoutParams);
        }
        if (dragging) {
        	int tempPosition = pointToPosition(0, y);
        	if (tempPosition != AdapterView.INVALID_POSITION && tempPosition >= dragRangeStart && tempPosition<=dragRangeEnd)
            {
                final int temp = dragPosition;
                final int count = getFirstVisiblePosition();
                //视觉列表交换
                if (temp != tempPosition) {
                    View previous = getChildAt(temp - count);
                    if (previous != null) {
                        previous.setVisibility(View.VISIBLE);
                    }
                    // tempPosition came from pointToPosition on this list, so it lies among the
                    // attached children.
                    getChildAt(tempPosition - count).setVisibility(View.INVISIBLE);
                }
                dragPosition = tempPosition;
            }
        }
    }
}
