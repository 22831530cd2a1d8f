/*
 * Draws the open time-range selection on a schedule grid and provides the static helpers
 * GestureHandler uses to edit it. All selection data lives in the shared ScheduleSettings2. Its
 * title and startTime hold the start and end as HHMM strings, endTime and note the bounds the
 * handles may reach, and count which handle is dragged. Its scale, offset, alpha, spacing and
 * weight hold the pixel positions that updateHandlePositions derives from the times and onDraw
 * reads. The bound helpers look up the surrounding bedtime or schedule blocks, and autoScroll runs
 * a Timer while a handle is dragged near the top or bottom edge.
 */
package app.schedule;

import app.presenters.TaskRunnable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public final class ScheduleView2 extends View {
	
	public Context context;
	public ScheduleData bedtimeData;
	public ControlListener controlNotify;
	public ScheduleData scheduleData;
	public ScheduleLayout layout;
	public GestureDetector gestureDetector;
	public ScheduleScrollView scrollView;
	public ScheduleSettings2 state;
	public TimerTask timerTask;
	/**
	 * Non-null only while an auto-scroll runs; autoScroll refuses to start another one until
	 * stopAutoScroll clears this field.
	 */
	public Timer timer;
	/**
	 * autoScroll does nothing unless this is true.
	 */
	public boolean autoScrolling;
	public int autoScrollDelay;
	/**
	 * Passed to Timer.schedule as the start delay and the repeat period, in milliseconds.
	 */
	public int autoScrollPeriod;
	
	public static boolean isOnStartHandle(ScheduleView2 view, MotionEvent ev) {
		ScheduleSettings2 state = view.state;
		// The hit box reaches one column width left of the start handle and 1.5 widths right of
		// it, and half of (hourHeight - 2 * bottomPadding) above and below it; e.g. hourHeight 120
		// and bottomPadding 20 give a band 80 px tall.
		int left = ((int)(state.spacing - view.layout.getColumnWidth()));
		int right = ((int)(state.spacing + view.layout.getColumnWidth() * 1.5));
		int halfHeight = (view.layout.getHourHeight() - view.layout.getBottomPadding() * 2) / 2;
		int top = ((int)(state.scale - halfHeight));
		return new Rect(left, top, right, ((int)(state.scale + halfHeight))).contains(((int)ev.getX()), ((int)ev.getY())) ? true : false;
	}

	public static boolean isOnEndHandle(ScheduleView2 view, MotionEvent ev) {
		ScheduleSettings2 state = view.state;
		// Mirror of the start box: 1.5 widths left of the end handle, one width right of it,
		// centred on its y (offset).
		int left = ((int)(state.weight - view.layout.getColumnWidth() * 1.5));
		int right = ((int)(state.weight + view.layout.getColumnWidth()));
		int halfHeight = (view.layout.getHourHeight() - view.layout.getBottomPadding() * 2) / 2;
		int top = ((int)(state.offset - halfHeight));
		return new Rect(left, top, right, ((int)(state.offset + halfHeight))).contains(((int)ev.getX()), ((int)ev.getY())) ? true : false;
	}

	public static void autoScroll(ScheduleView2 view, int scrY) {
		if (view.autoScrolling) {
			int upArea = view.getAutoScrollUpArea();
			int period = view.autoScrollPeriod;
			int delay = view.autoScrollDelay;

			// The top zone is the first half hour-row of the viewport and applies only while
			// scrolled down; e.g. hourHeight 120 starts scrolling when the finger is within 60 px
			// of the top.
			if (scrY < upArea && view.scrollView.getScrollY() > 0) {
				// A running timer is left as it is, so repeated move events do not stack timers.
				if (view.timer != null) {
					return;
				}
				// The code passed to ScrollTimerTask depends on both the zone and which handle is
				// being dragged.
				if (view.state.count == 1) {
					view.timerTask = new ScrollTimerTask(view, 0);
				} else if (view.state.count == 2) {
					view.timerTask = new ScrollTimerTask(view, 1);
				}
				view.timer = new Timer();
				view.timer.schedule(view.timerTask, delay, period);
			} else if (scrY > view.getAutoScrollDownArea() && view.scrollView.getScrollY() < view.getTotalScrollY()) {
				if (view.timer != null) {
					return;
				}
				if (view.state.count == 2) {
					view.timerTask = new ScrollTimerTask(view, 2);
				} else if (view.state.count == 1) {
					view.timerTask = new ScrollTimerTask(view, 3);
				}
				view.timer = new Timer();
				view.timer.schedule(view.timerTask, delay, period);
			} else {
				// Leaving both zones, or reaching the scroll limit, cancels any running timer.
				view.stopAutoScroll();
			}
		}
	}

	/** Latest bedtime block end at or before the given time, or "0000". */
	public static String floorEndTime(ScheduleView2 view, int day, String time) {
		ArrayList<TimeBlock> blocks = view.bedtimeData.getDay(day);
		// Scans backward, so on a sorted list the first end not after time is the latest; e.g.
		// ends "0600" and "2400" with time "0830" return "0600".
		for (int index = blocks.size() - 1; index >= 0; --index) {
			TimeBlock block = blocks.get(index);
			if(time.compareTo(block.end) >= 0) {
				return block.end;
			}
		}

		return "0000";
	}

	/** Earliest bedtime block start at or after the given time, or "2400". */
	public static String ceilStartTime(ScheduleView2 view, int day, String time) {
		ArrayList<TimeBlock> blocks = view.bedtimeData.getDay(day);
		// Scans forward, so on a sorted list the first start not before time is the earliest; e.g.
		// starts "0000" and "2200" with time "0830" return "2200".
		for (int index = 0; index < blocks.size(); ++index) {
			TimeBlock block = blocks.get(index);
			if(time.compareTo(block.start) <= 0) {
				return block.start;
			}
		}

		return "2400";
	}

	/** Latest schedule block end at or before the given time, or "0000". */
	public static String floorEndTimeOfData(ScheduleView2 view, int day, String time) {
		// Same backward scan as floorEndTime, over scheduleData.
		ArrayList<TimeBlock> blocks = view.scheduleData.getDay(day);
		for (int index = blocks.size() - 1; index >= 0; --index) {
			TimeBlock block = blocks.get(index);
			if(time.compareTo(block.end) >= 0) {
				return block.end;
			}
		}

		return "0000";
	}

	/** Earliest schedule block start at or after the given time, or "2400". */
	public static String ceilStartTimeOfData(ScheduleView2 view, int day, String time) {
		// Same forward scan as ceilStartTime, over scheduleData.
		ArrayList<TimeBlock> blocks = view.scheduleData.getDay(day);
		for (int index = 0; index < blocks.size(); ++index) {
			TimeBlock block = blocks.get(index);
			if(time.compareTo(block.start) <= 0) {
				return block.start;
			}
		}

		return "2400";
	}

	private int getAutoScrollDownArea() {
		// Viewport y beyond which autoScroll scrolls down: half an hour-row above the viewport
		// bottom, e.g. 1000 - 120 / 2 = 940.
		return this.scrollView.getHeight() - this.layout.getHourHeight() / 2;
	}

	private int getAutoScrollUpArea() {
		return this.layout.getHourHeight() / 2;
	}

	private int getTotalScrollY() {
		// Largest scrollY: the content child's height minus the viewport height.
		return this.scrollView.getChildAt(0).getHeight() - this.scrollView.getHeight();
	}

	public static int getScrollRange(ScheduleView2 view) {
		// Gives static callers access to the private scroll range.
		return view.getTotalScrollY();
	}

	public static void updateHandlePositions(ScheduleView2 view) {
		ScheduleSettings2 state = view.state;
		int count = state.count;
		// While a handle is dragged, only its own y is recomputed (count 1: scale from title;
		// count 2: offset from startTime); count 0 refreshes both.
		if(count == 0 || count == 1) {
			state.scale = view.layout.getTimeY(state.title);
		}

		count = state.count;
		if((count == 0) || (count == 2)) {
			state.offset = view.layout.getTimeY(state.startTime);
		}

		// The x positions follow the day only when no drag is in progress: alpha comes from the
		// day column, and spacing and weight sit half a column width either side of it.
		if(state.count == 0) {
			state.alpha = view.layout.getDayX(state.type);
			state.spacing = state.alpha - view.layout.getColumnWidth() / 2f;
			state.weight = state.alpha + view.layout.getColumnWidth() / 2f;
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		ScheduleSettings2 state = this.state;
		// Nothing is drawn without an open selection.
		if(state.enabled) {
			Paint linePaint = new Paint();
			linePaint.setAntiAlias(true);
			Paint.Style stroke = Paint.Style.STROKE;
			linePaint.setStyle(stroke);
			linePaint.setStrokeWidth(this.layout.getColumnWidth());
			linePaint.setColor(this.layout.selectedColor);
			float columnX = state.alpha;
			// The selection bar is a stroke one column wide, running from the start handle y to
			// the end handle y.
			canvas.drawLine(columnX, state.scale, columnX, state.offset, linePaint);
			Paint fillPaint = new Paint();
			fillPaint.setAntiAlias(true);
			Paint.Style fill = Paint.Style.FILL;
			fillPaint.setStyle(fill);
			fillPaint.setColor(this.layout.backgroundColor);
			float height = (state.scale + state.offset) / 2f;
			// close button with a cross in the middle of the selection
			canvas.drawCircle(state.alpha, height, this.layout.getBottomPadding(), fillPaint);
			linePaint.setStrokeWidth((int) (this.layout.density * 2f));
			linePaint.setColor(this.layout.dimColor);
			// Each arm of the cross reaches half of bottomPadding from the centre in each
			// direction.
			float halfCross = this.layout.getBottomPadding() / 2;
			float height2 = height - halfCross;
			float height3 = height + halfCross;
			canvas.drawLine(state.alpha - halfCross, height2, state.alpha + halfCross, height3, linePaint);
			canvas.drawLine(state.alpha - halfCross, height3, state.alpha + halfCross, height2, linePaint);
			Paint handlePaint = new Paint();
			handlePaint.setAntiAlias(true);
			handlePaint.setStyle(fill);
			handlePaint.setColor(this.layout.backgroundColor);
			float startX = state.spacing;
			float endX = state.weight;
			int radius = this.layout.getTopPadding();
			float handleRadius = radius;
			// Both handles are filled with fillPaint in the background colour and then ringed by
			// handlePaint's stroke in the selected colour.
			canvas.drawCircle(startX, state.scale, handleRadius, fillPaint);
			canvas.drawCircle(endX, state.offset, handleRadius, fillPaint);
			handlePaint.setStyle(stroke);
			handlePaint.setStrokeWidth((int) (this.layout.density * 2f));
			handlePaint.setColor(this.layout.selectedColor);
			float startY = state.scale;
			RectF startRect = new RectF(startX - handleRadius, startY - handleRadius, startX + handleRadius, startY + handleRadius);
			float endY = state.offset;
			RectF endRect = new RectF(endX - handleRadius, endY - handleRadius, endX + handleRadius, endY + handleRadius);
			canvas.drawArc(startRect, 0f, 360f, false, handlePaint);
			canvas.drawArc(endRect, 0f, 360f, false, handlePaint);
			int count = state.count;
			// The label appears only while a handle is being dragged.
			if(count != 1 && count != 2) {
				return;
			}

			// time label of the handle being dragged
			String time;
			float lineEndX;
			float labelY;
			if(count == 1) {
				time = state.title;
				lineEndX = state.spacing - this.layout.getTopPadding();
				labelY = state.scale;
			}
			else {
				time = state.startTime;
				lineEndX = state.weight - this.layout.getTopPadding();
				labelY = state.offset;
			}

			Paint textPaint = new TextPaint();
			textPaint.setAntiAlias(true);
			textPaint.setColor(this.layout.backgroundColor);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTextSize((int) (this.layout.density * 13f));
			textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
			// Converts the HHMM string to a 12-hour label: hours above 12 drop by 12, and 0
			// becomes 12; e.g. "1430" gives "02:30", "0015" gives "12:15" and "2400" gives
			// "12:00".
			int hour = Integer.parseInt(time.substring(0, 2));
			if(hour > 12) {
				hour -= 12;
			}
			else if(hour % 12 == 0) {
				hour = 12;
			}

			String label = String.format("%02d:%s", Integer.valueOf(hour), time.substring(2, 4));
			float textWidth = textPaint.measureText(label);
			int padding = (int) (this.layout.density * 5f);
			Paint guidePaint = new Paint();
			guidePaint.setAntiAlias(true);
			guidePaint.setStyle(stroke);
			guidePaint.setStrokeWidth((int) (this.layout.density * 2f));
			guidePaint.setColor(this.layout.selectedColor);
			float labelX = this.layout.getHalfColumnOffset();
			float halfText = textWidth / 2f;
			float labelPadding = padding;
			// The guide line runs from the badge's right edge to just left of the dragged handle,
			// at its x minus the handle radius.
			canvas.drawLine(labelX + halfText + labelPadding, labelY, lineEndX, labelY, guidePaint);
			Paint badgePaint = new Paint();
			badgePaint.setAntiAlias(true);
			badgePaint.setStyle(fill);
			badgePaint.setColor(this.layout.accentColor);
			// The badge is 16 dp tall, centred on the handle y, with 5 dp of padding around the
			// measured text width.
			RectF badgeRect = new RectF(this.layout.getHalfColumnOffset() - halfText - labelPadding, labelY - (int) (this.layout.density * 16f) / 2, this.layout.getHalfColumnOffset() + halfText + labelPadding, (int) (this.layout.density * 16f) / 2 + labelY);
			float density = this.layout.density;
			canvas.drawRoundRect(badgeRect, (int) (density * 7f), (int) (density * 7f), badgePaint);
			// The baseline sits a third of the 13 dp text size below the handle y, which places
			// the centred text around that y.
			canvas.drawText(label, this.layout.getHalfColumnOffset(), labelY + (int) (this.layout.density * 13f) / 3, textPaint);
		}
	}

	/**
	 * Only calls super; data, layout, listener and scroll view come from the setters and must be
	 * set before drawing or touch handling, since those paths dereference them.
	 */
	public ScheduleView2(Context context) {
		super(context);
	}

	public void setScheduleData(ScheduleData data) {
		this.scheduleData = data;
	}

	public void setBedtimeData(ScheduleData data) {
		this.bedtimeData = data;
	}

	public void setControlNotify(ControlListener listener) {
		this.controlNotify = listener;
	}

	public void setScheduleLayout(ScheduleLayout layout) {
		this.layout = layout;
	}

	public void setScheduleScrollView(ScheduleScrollView view) {
		this.scrollView = view;
	}

	/**
	 * Cancels and drops both the task and the timer; clearing timer is what lets autoScroll start
	 * a new one.
	 */
	public final void stopAutoScroll() {
		if(this.timerTask != null) {
			this.timerTask.cancel();
			this.timerTask = null;
		}

		if(this.timer != null) {
			this.timer.cancel();
			this.timer.purge();
			this.timer = null;
		}
	}

	public final void endSelection(boolean save) {
		// Acts only on an open selection, so repeated calls do nothing after the first.
		if(this.state.enabled) {
			this.state.enabled = false;
			if(save) {
				// Adds the day, start (title) and end (startTime) to scheduleData, which is how a
				// block removed for editing in GestureHandler comes back.
				this.scheduleData.addRange(this.state.type, this.state.title, this.state.startTime);
				// Both context fields are cast to Activity to post work on the UI thread, so they
				// must be Activity instances.
				ControlListener listener = this.controlNotify;
				if(listener != null) {
					ScheduleDrawView controller = ((ScheduleScrollView) listener).content.scheduleView;
					((Activity) controller.context).runOnUiThread(new TaskRunnable(controller, 7));
				}
			}

			((Activity)this.context).runOnUiThread(new TaskRunnable(this, 4));
		}
	}
}
