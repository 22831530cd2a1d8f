/*
 * Turns taps, drags and presses into actions on one of three screens, chosen by kind. For the
 * schedule grid, onDown records in state.count which selection handle was pressed. onScroll then
 * moves that handle in slot steps, clamping it against bedtime blocks, and onSingleTapUp opens,
 * closes, saves or starts a selection. Each of these paths writes the shared ScheduleSettings2 on
 * the view, then calls updateHandlePositions and invalidate so that onDraw sees the new pixel
 * positions. On the camera screen a confirmed tap picks a barcode, and on the dashboard a vertical
 * drag feeds the fragment's progress.
 */
package app.schedule;

import app.router.ui.DashboardFragment;
import app.solbelor.DialogBuilder;
import app.presenters.TaskRunnable;
import barcode.BarcodeParcelable;
import graphic.ItemGraphic;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solsalix.unify.activity.QRCodeCaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch listener shared by several screens; kind picks the target and behavior: 0 casts target to
 * ScheduleView2, 1 to QRCodeCaptureActivity, 2 to DashboardFragment. Any other kind falls through to
 * the default no-op handling.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
	
	/**
	 * Each handler casts this to the type that kind selects, so a mismatched pair throws
	 * ClassCastException on the first event of that kind.
	 */
	public final Object target;
	public final int kind;
	
	public GestureHandler(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		switch (this.kind) {
		case 0: {
			ScheduleView2 view = (ScheduleView2) this.target;
			int day = view.layout.getDayAt(e.getX());
			String time = view.layout.getTimeAt(e.getY());
			// A negative day or a null time means the tap landed outside the grid; both must be
			// valid before the block lookups below use them.
			boolean inGrid = day >= 0 && time != null ? true : false;
			ScheduleSettings2 state = view.state;
			// With a selection open, a tap hits the close button, lands on a handle, falls inside
			// the selected bar, or lands elsewhere; only the last case saves and closes the
			// selection.
			if (state.enabled) {
				// close button drawn in the middle of the selection
				int left = (int) (state.alpha - view.layout.getBottomPadding() * 1.5);
				int right = (int) (state.alpha + view.layout.getBottomPadding() * 1.5);
				int top = (int) ((state.scale + state.offset) / 2f - view.layout.getBottomPadding());
				int bottom = (int) ((state.scale + state.offset) / 2f + view.layout.getBottomPadding());
				if (new Rect(left, top, right, bottom).contains((int) e.getX(), (int) e.getY())) {
					// Closing here skips endSelection, so nothing is added back to scheduleData.
					view.state.enabled = false;
					view.invalidate();
					((ScheduleScrollView) view.controlNotify).notifyClear();
				}
				else if (!ScheduleView2.isOnStartHandle(view, e) && !ScheduleView2.isOnEndHandle(view, e)) {
					state = view.state;
					// The selected bar spans spacing to weight horizontally and scale to offset
					// vertically; a tap outside it saves the range through endSelection(true).
					if (!new Rect((int) state.spacing, (int) state.scale, (int) state.weight, (int) state.offset).contains((int) e.getX(), (int) e.getY())) {
						view.endSelection(true);
					}
				}
			}
			else if (inGrid) {
				ArrayList<TimeBlock> bedtimeBlocks = view.bedtimeData.getDay(day);
				int bedtimeIndex = -1;
				// Blocks are scanned in list order and the scan stops at the first block that
				// starts after the tap, so the lists are taken to be sorted by start. Times are
				// fixed-width HHMM strings, so compareTo orders them like numbers, e.g. "0930"
				// before "1000"; a block matches when start <= time < end.
				for (int index = 0; index < bedtimeBlocks.size(); ++index) {
					TimeBlock block = bedtimeBlocks.get(index);
					if (time.compareTo(block.start) < 0) {
						break;
					}

					if (time.compareTo(block.start) >= 0 && time.compareTo(block.end) < 0) {
						bedtimeIndex = index;
						break;
					}
				}

				if (bedtimeIndex >= 0) {
					// a tap inside a bedtime block only shows a notice
					DialogBuilder dialog = new DialogBuilder();
					// The dialog gets no positive listener, and the tap is consumed without
					// touching the selection.
					dialog.positiveListener = null;
					dialog.iconResId = 2131690809;
					dialog.themeResId = 2131689556;
					dialog.show(view.context);
					return true;
				}

				ArrayList<TimeBlock> scheduleBlocks = view.scheduleData.getDay(day);
				int blockIndex = -1;
				// Same half-open search as the bedtime one, now over the schedule blocks.
				for (int index = 0; index < scheduleBlocks.size(); ++index) {
					TimeBlock block = scheduleBlocks.get(index);
					if (time.compareTo(block.start) < 0) {
						break;
					}

					if (time.compareTo(block.start) >= 0 && time.compareTo(block.end) < 0) {
						blockIndex = index;
						break;
					}
				}

				if (blockIndex >= 0) {
					// edit the tapped schedule block: select it and take it out of the data
					ArrayList<TimeBlock> blocks = view.scheduleData.getDay(day);
					TimeBlock block = blocks.get(blockIndex);
					state = view.state;
					// The tapped block becomes the selection: title holds its start, startTime its
					// end, and type the day.
					state.enabled = true;
					state.type = day;
					state.title = block.start;
					state.startTime = block.end;
					// The start handle's lower bound (endTime) is the later of the previous
					// block's end ("0000" for the first block) and the last bedtime end at or
					// before the block start; e.g. a previous end of "0800" and a bedtime end of
					// "0600" give "0800".
					int previousEnd = Integer.valueOf(blockIndex <= 0 ? "0000" : ((TimeBlock) view.scheduleData.getDay(day).get(blockIndex - 1)).end).intValue();
					if (previousEnd >= Integer.valueOf(ScheduleView2.floorEndTime(view, day, view.state.title)).intValue()) {
						view.state.endTime = blockIndex > 0 ? ((TimeBlock) view.scheduleData.getDay(day).get(blockIndex - 1)).end : "0000";
					}
					else {
						state = view.state;
						state.endTime = ScheduleView2.floorEndTime(view, day, state.title);
					}

					ArrayList<TimeBlock> dayBlocks = view.scheduleData.getDay(day);
					int lastIndex = dayBlocks.size() - 1;
					// Likewise, the end handle's upper bound (note) is the earlier of the next
					// block's start ("2400" after the last block) and the first bedtime start at
					// or after the block end.
					String nextStart = blockIndex == lastIndex ? "2400" : dayBlocks.get(blockIndex + 1).start;
					if (Integer.valueOf(nextStart).intValue() <= Integer.valueOf(ScheduleView2.ceilStartTime(view, day, view.state.startTime)).intValue()) {
						state = view.state;
						ArrayList<TimeBlock> nextBlocks = view.scheduleData.getDay(day);
						state.note = blockIndex != nextBlocks.size() - 1 ? nextBlocks.get(blockIndex + 1).start : "2400";
					}
					else {
						state = view.state;
						state.note = ScheduleView2.ceilStartTime(view, day, state.startTime);
					}

					// Removing the block while it is edited keeps it out of the bound searches;
					// endSelection(true) adds the range back on save, while the close button
					// leaves it removed.
					blocks.remove(blockIndex);
					ControlListener listener = view.controlNotify;
					if (listener != null) {
						ScheduleDrawView controller = ((ScheduleScrollView) listener).content.scheduleView;
						((Activity) controller.context).runOnUiThread(new TaskRunnable(controller, 7));
					}

					ScheduleView2.updateHandlePositions(view);
					view.invalidate();
					return true;
				}

				// start a new selection at the tapped slot
				state = view.state;
				state.enabled = true;
				state.type = day;
				// Integer division floors the parsed tap time to a slot boundary, e.g. 587 with
				// slotMinutes 30 gives 570; the end of the selection then comes from
				// layout.getEndTime.
				int minutes = ScheduleLayout.parseTime(time);
				int slotMinutes = view.layout.slotMinutes;
				state.title = ScheduleLayout.formatTime(minutes / slotMinutes * slotMinutes);
				state = view.state;
				state.startTime = view.layout.getEndTime(state.title);
				// The start handle's lower bound is the later of the last schedule end and the
				// last bedtime end before the new start, so a drag cannot overlap either kind of
				// block.
				if (Integer.valueOf(ScheduleView2.floorEndTimeOfData(view, day, view.state.title)).intValue() >= Integer.valueOf(ScheduleView2.floorEndTime(view, day, view.state.title)).intValue()) {
					state = view.state;
					state.endTime = ScheduleView2.floorEndTimeOfData(view, day, state.title);
				}
				else {
					state = view.state;
					state.endTime = ScheduleView2.floorEndTime(view, day, state.title);
				}

				// The end handle's upper bound is the earlier of the next schedule start and the
				// next bedtime start after the new end.
				if (Integer.valueOf(ScheduleView2.ceilStartTimeOfData(view, day, view.state.startTime)).intValue() <= Integer.valueOf(ScheduleView2.ceilStartTime(view, day, view.state.startTime)).intValue()) {
					state = view.state;
					state.note = ScheduleView2.ceilStartTimeOfData(view, day, state.startTime);
				}
				else {
					state = view.state;
					state.note = ScheduleView2.ceilStartTime(view, day, state.startTime);
				}

				ScheduleView2.updateHandlePositions(view);
				view.invalidate();
				((ScheduleScrollView) view.controlNotify).notifyClear();
				return true;
			}

			// Taps outside the grid with no selection open are still consumed.
			return true;
		}
		default: {
			return super.onSingleTapUp(e);
		}
		}
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent event) {
		switch (this.kind) {
		case 1: {
			final QRCodeCaptureActivity activity = (QRCodeCaptureActivity) this.target;
			float rawX = event.getRawX();
			float rawY = event.getRawY();
			// While the activity is paused, taps fall through to the default handling.
			if(!activity.paused) {
				int[] location = new int[2];
				activity.mGraphicOverlay.getLocationOnScreen(location);
				// Screen coordinates are made relative to the overlay and then divided by its
				// scale factors, putting them in the same space as the barcode bounding boxes.
				float x = (rawX - location[0]) / activity.mGraphicOverlay.getWidthScaleFactor();
				float y = (rawY - location[1]) / activity.mGraphicOverlay.getHeightScaleFactor();
				// pick the barcode under the tap, else the one whose center is nearest
				BarcodeParcelable nearest = null;
				float nearestDistance = Float.MAX_VALUE;
				for (ItemGraphic graphic : (List<ItemGraphic>) activity.mGraphicOverlay.getGraphics()) {
					final BarcodeParcelable barcode = graphic.barcode;
					if(barcode.getBoundingBox().contains(((int)x), ((int)y))) {
						nearest = barcode;
						break;
					}

					float dx = x - barcode.getBoundingBox().centerX();
					float dy = y - barcode.getBoundingBox().centerY();
					// Squared distance is enough to rank candidates, e.g. dx 3 and dy 4 give 25; a
					// box that contains the tap replaces any nearer candidate and ends the loop.
					float distance = (dy * dy) + (dx * dx);
					if(distance < nearestDistance) {
						nearest = barcode;
						nearestDistance = distance;
					}
				}

				// With no graphics the candidate stays null and the tap falls through.
				if(nearest != null) {
					activity.handleBarcode(nearest);
					return true;
				}
			}

			return super.onSingleTapConfirmed(event);
		}
		default: {
			return super.onSingleTapConfirmed(event);
		}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		switch (this.kind) {
		case 0: {
			ScheduleView2 view = (ScheduleView2) this.target;
			int count = view.state.count;
			// Acts only while onDown has marked a handle drag (1 for start, 2 for end); other
			// drags are consumed with no effect.
			if (count == 1 || count == 2) {
				// Finger position relative to the visible part of the scroll view, which
				// autoScroll uses to detect the edge zones.
				int touchY = ((int)e2.getY()) - view.scrollView.getScrollY();
				String currentTime = view.layout.getTimeAt(e2.getY());
				// The time under the drag's first touch, snapped to a slot, decides which bedtime
				// blocks count as lying before or after the handle.
				String downTime = view.layout.getTimeAt(e1.getY());
				float downMinutes = ScheduleLayout.parseTime(downTime);
				int slotMinutes = view.layout.slotMinutes;
				// Math.round snaps to the nearest slot instead of flooring, e.g. 587 with
				// slotMinutes 30 gives 600.
				String downSlot = ScheduleLayout.formatTime(Math.round(downMinutes / slotMinutes) * slotMinutes);
				// A drag outside the grid leaves the selection unchanged.
				if (currentTime != null) {
					float currentMinutes = ScheduleLayout.parseTime(currentTime);
					slotMinutes = view.layout.slotMinutes;
					String snappedTime = ScheduleLayout.formatTime(Math.round(currentMinutes / slotMinutes) * slotMinutes);
					ScheduleSettings2 state = view.state;
					TimeBlock nearest = null;
					if (state.count == 1) {
						// dragging the start handle, kept clear of bedtime blocks before it
						if (snappedTime.compareTo(state.endTime) >= 0 && snappedTime.compareTo(view.state.startTime) < 0) {
							// The start moves only within [endTime, startTime), so the selection
							// never shrinks to zero length; an unchanged slot skips the redraw but
							// still reaches autoScroll.
							if (snappedTime.compareTo(view.state.title) != 0) {
								// The day comes from the current finger x, not from state.type.
								int day = view.layout.getDayAt(e2.getX());
								if (view.bedtimeData.getDay(day) != null && view.bedtimeData.getDay(day).size() > 0) {
									// Picks the bedtime block with the latest end not after
									// downSlot; latestEnd starts at 0, so a block ending "0000"
									// never qualifies.
									int latestEnd = 0;
									for (TimeBlock block : (ArrayList<TimeBlock>) view.bedtimeData.getDay(day)) {
										if (Integer.valueOf(block.end).intValue() > Integer.valueOf(downSlot).intValue() || Integer.valueOf(block.end).intValue() <= latestEnd) {
											continue;
										}
										latestEnd = Integer.valueOf(block.end);
										nearest = block;
									}

									// The start follows the finger once it is past that block's
									// end and is clamped to that end otherwise, e.g. a block end
									// of "0700" with the finger at "0630" gives "0700".
									if (nearest == null || Integer.valueOf(snappedTime).intValue() > Integer.valueOf(nearest.end).intValue()) {
										view.state.title = snappedTime;
										ScheduleView2.updateHandlePositions(view);
										view.invalidate();
										((ScheduleScrollView) view.controlNotify).notifyClear();
									}
									else {
										view.state.title = nearest.end;
										ScheduleView2.updateHandlePositions(view);
										view.invalidate();
										((ScheduleScrollView) view.controlNotify).notifyClear();
									}
								}
								else {
									view.state.title = snappedTime;
									ScheduleView2.updateHandlePositions(view);
									view.invalidate();
									((ScheduleScrollView) view.controlNotify).notifyClear();
								}
							}

							// Runs on every in-range move, so the timer starts or stops as the
							// finger enters or leaves an edge zone.
							ScheduleView2.autoScroll(view, touchY);
						}
					}
					else if (snappedTime.compareTo(state.note) <= 0 && snappedTime.compareTo(view.state.title) > 0) {
						// dragging the end handle, kept clear of bedtime blocks after it
						if (snappedTime.compareTo(view.state.startTime) != 0) {
							// Mirror of the start case: the end moves only within (title, note],
							// and the bedtime block with the earliest start not before downSlot
							// caps it.
							int day = view.layout.getDayAt(e2.getX());
							if (view.bedtimeData.getDay(day) != null && view.bedtimeData.getDay(day).size() > 0) {
								int earliestStart = Integer.MAX_VALUE;
								for (TimeBlock block : (ArrayList<TimeBlock>) view.bedtimeData.getDay(day)) {
									if (Integer.valueOf(block.start).intValue() < Integer.valueOf(downSlot).intValue() || Integer.valueOf(block.start).intValue() >= earliestStart) {
										continue;
									}
									nearest = block;
									earliestStart = Integer.valueOf(block.start).intValue();
								}

								// E.g. a block start of "2200" with the finger at "2230" leaves
								// the end at "2200".
								if (nearest == null || Integer.valueOf(snappedTime).intValue() < Integer.valueOf(nearest.start).intValue()) {
									view.state.startTime = snappedTime;
									ScheduleView2.updateHandlePositions(view);
									view.invalidate();
									((ScheduleScrollView) view.controlNotify).notifyClear();
								}
								else {
									view.state.startTime = nearest.start;
									ScheduleView2.updateHandlePositions(view);
									view.invalidate();
									((ScheduleScrollView) view.controlNotify).notifyClear();
								}
							}
							else {
								view.state.startTime = snappedTime;
								ScheduleView2.updateHandlePositions(view);
								view.invalidate();
								((ScheduleScrollView) view.controlNotify).notifyClear();
							}
						}

						ScheduleView2.autoScroll(view, touchY);
					}
				}
			}

			return true;
		}
		case 2: {
			DashboardFragment fragment = (DashboardFragment) this.target;
			// Drags are ignored while an animation timer is running.
			if(fragment.animTimer == null) {
				// Total vertical travel since the gesture began, in raw screen pixels, so it does
				// not shift as the view moves; a negative value means upward.
				float deltaY = e2.getRawY() - e1.getRawY();
				int direction = fragment.progressUp;
				// progressUp 1 tracks an upward drag from 0 and 2 tracks a downward drag from 100;
				// a drag back the other way resets progress to that mode's starting value with an
				// animation.
				if(direction == 1) {
					if(deltaY <= 0f) {
						DashboardFragment.applyDragDistance(fragment, Math.abs(deltaY));
					}
					else if(fragment.progress != 0) {
						fragment.progress = 0;
						fragment.animateToProgress(0);
					}
				}
				else if(direction == 2) {
					if(deltaY >= 0f) {
						DashboardFragment.applyDragDistance(fragment, Math.abs(deltaY));
					}
					else if(fragment.progress != 100) {
						fragment.progress = 100;
						fragment.animateToProgress(100);
					}
				}
				else {
					// With no mode set yet, a progressCircle as tall as the display starts mode 2,
					// but only on a downward drag; any other height starts mode 1, but only on an
					// upward drag.
					DisplayMetrics metrics = new DisplayMetrics();
					fragment.j().getWindowManager().getDefaultDisplay().getMetrics(metrics);
					if(fragment.progressCircle.getHeight() == metrics.heightPixels) {
						if(deltaY > 0f) {
							fragment.progressUp = 2;
							fragment.progress = 100;
							DashboardFragment.applyDragDistance(fragment, Math.abs(deltaY));
						}
					}
					else if(deltaY < 0f) {
						fragment.progressUp = 1;
						fragment.progress = 0;
						DashboardFragment.applyDragDistance(fragment, Math.abs(deltaY));
					}
				}
			}

			return true;
		}
		default: {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		switch (this.kind) {
		case 0: {
			ScheduleView2 view = (ScheduleView2) this.target;
			// Handles can be grabbed only while a selection is shown; the start handle is tested
			// first, so where the two boxes overlap it wins.
			if(view.state.enabled) {
				if(ScheduleView2.isOnStartHandle(view, e)) {
					view.state.count = 1;
				}
				else if(ScheduleView2.isOnEndHandle(view, e)) {
					view.state.count = 2;
				}

				ScheduleSettings2 state = view.state;
				// Turning off scrolling on the scroll view lets the following onScroll calls move
				// the handle instead of the content, and the redraw shows the drag label.
				if(state.count == 1 || state.count == 2) {
					view.scrollView.setScrollable(false);
					view.invalidate();
				}
			}

			return true;
		}
		default: {
			return super.onDown(e);
		}
		}
	}
}
