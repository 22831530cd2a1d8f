/*
 * A vertical scroll view listing groups, each made of a clickable header, an optional extra view
 * and a collapsible section holding every row of the group's adapter. setExpandGroups builds all
 * of this eagerly into one vertical LinearLayout. It records each section in expandedLayouts under
 * the group id and also stores that id as the header's tag. A header click looks up the section by
 * that tag and animates its height open or shut. setIsExpandedByDefault and setBottomView take
 * effect only if they are called before setExpandGroups.
 */
package ui.custom.view.expandale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.HashMap;
import java.util.List;

public class ExpandableScrollList extends ScrollView {

	List<ExpandGroup> expandGroups;
	View bottomView;
	List<ExpandGroup> groups;
	ExpandedListener expandListener;
	/**
	 * Maps a group id to its collapsible section; it is cleared and rebuilt on every
	 * setExpandGroups call.
	 */
	HashMap<Integer, LinearLayout> expandedLayouts = new HashMap<Integer, LinearLayout>();
	Context context;
	ScrollView container;
	String TAG = "ExpandableScrollList";
	boolean isExpandedByDefault = true;
	int animateDuration = 200;

	public final static class ExpandGroup {
		public int id;
		public View headerView;
		public View extraView;
		public BaseAdapter adapter;

	}

	public interface ExpandedListener {
	}

	public ExpandableScrollList(Context context) {
		super(context);
		this.context = context;
	}

	public ExpandableScrollList(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public ExpandableScrollList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public List<ExpandGroup> getExpandGroups() {
		return this.expandGroups;
	}

	public void setExpandGroups(List<ExpandGroup> expandGroups) {
		this.expandGroups = expandGroups;
		this.groups = getExpandGroups();
		LinearLayout mainLayout = null;
		this.expandedLayouts.clear();
		if (this.groups != null) {
			for (int i = 0; i < groups.size(); i++) {
				ExpandGroup group = groups.get(i);

				// The main layout is created at the first group of each call and replaces all
				// existing children, so content is rebuilt rather than appended; an empty list
				// never reaches this and leaves the previous content in place with no bottom view.
				if (container == null || mainLayout == null) {
					container = this;
					mainLayout = new LinearLayout(context);
					mainLayout.setOrientation(LinearLayout.VERTICAL);
					container.removeAllViews();
					container.addView(mainLayout);
				}

				// A group with no header or no adapter is skipped entirely, its extra view
				// included.
				if (group.headerView == null || group.adapter == null)
					continue;

				mainLayout.addView(group.headerView);
				group.headerView.setTag(group.id);
				group.headerView.setOnClickListener(new ToggleClickListener());

				if (group.extraView != null)
					mainLayout.addView(group.extraView);

				LinearLayout expandLayout = new LinearLayout(context);
				expandLayout.setOrientation(LinearLayout.VERTICAL);
				expandLayout.setId(group.id);
				expandLayout.setTag(group.adapter);
				addAdapterViews(expandLayout, group.adapter);

				mainLayout.addView(expandLayout);

				if (!isExpandedByDefault)
					expandLayout.setVisibility(View.GONE);

				// A repeated id overwrites the earlier entry, so both headers then toggle the
				// later group's section.
				expandedLayouts.put(group.id, expandLayout);
			}

			if (bottomView != null && mainLayout != null)
				mainLayout.addView(bottomView);

			invalidate();
		}

	}

	public void setIsExpandedByDefault(boolean isExpandedByDefault) {
		this.isExpandedByDefault = isExpandedByDefault;
	}

	public void setAnimateDuration(int animateDuration) {
		this.animateDuration = animateDuration;
	}

	final class ToggleClickListener implements OnClickListener {
		/**
		 * Each header gets its own listener, so the open state is tracked per group, starting from
		 * isExpandedByDefault as it was when setExpandGroups ran.
		 */
		boolean expanded = isExpandedByDefault;

		@Override
		public final void onClick(View v) {
			Integer groupId = (Integer) v.getTag();

			if (expandedLayouts != null) {
				final View expandedView = expandedLayouts.get(groupId);
				if (expandedView != null) {
					if (!expanded) {
						// Expand
						expandedView.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						final ViewGroup.LayoutParams params = expandedView.getLayoutParams();
						final int targetHeight = getRealHeight(expandedView);
						params.height = 0;
						expandedView.setVisibility(View.VISIBLE);

						Animation animation = new Animation() {

							@Override
							protected void applyTransformation(float interpolatedTime, Transformation t) {
								// Example: with a 300-pixel target the height is 150 halfway
								// through, and the last frame switches to WRAP_CONTENT so later
								// content changes can resize the section.
								expandedView.getLayoutParams().height = interpolatedTime == 1 ? LinearLayout.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
								expandedView.requestLayout();
							}

							@Override
							public boolean willChangeBounds() {
								return true;
							}
						};
						// A duration of zero or less leaves the Animation's default duration in
						// place.
						if (animateDuration > 0)
							animation.setDuration(animateDuration);
						expandedView.startAnimation(animation);
						expanded = true;
					} else {
						// collapse
						final int targetHeight = expandedView.getMeasuredHeight();
						// Collapse starts from the current measured height, shrinks it linearly
						// toward zero and sets the section to GONE on the last frame.
						Animation animation = new Animation() {

							@Override
							protected void applyTransformation(float interpolatedTime, Transformation t) {
								if (interpolatedTime == 1) {
									expandedView.setVisibility(View.GONE);
								} else {
									expandedView.getLayoutParams().height = targetHeight - (int) (targetHeight * interpolatedTime);
									expandedView.requestLayout();
								}
							}

							@Override
							public boolean willChangeBounds() {
								return true;
							}
						};
						if (animateDuration > 0)
							animation.setDuration(animateDuration);
						expandedView.startAnimation(animation);
						expanded = false;
					}
				}
			}

		}
	}

	public void setOnExpandedListener(ExpandedListener listener) {
		this.expandListener = listener;
	}

	private static void addAdapterViews(LinearLayout layout, BaseAdapter adapter) {
		View view;
		// Every row is built up front with no view to reuse and is tagged with its position.
		for (int i = 0; i < adapter.getCount(); i++) {
			view = adapter.getView(i, null, null);

			view.setTag(i);
			layout.addView(view);
		}
	}

	public void setBottomView(View bottomView) {
		this.bottomView = bottomView;
	}

	/**
	 * Returns the height to expand to: for a ListView, the sum of each adapter row measured
	 * without constraints; otherwise the measured height, which is what the LinearLayout sections
	 * built here use.
	 */
	private int getRealHeight(View view){
		if(view instanceof ListView){
			int totalHeight = 0;
			ListView listView = ((ListView) view);
			ListAdapter adapter = listView.getAdapter();
		    for (int i = 0; i < adapter.getCount(); i++) {
		        View listItem = adapter.getView(i, null, listView);
		        listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		        totalHeight += listItem.getMeasuredHeight();
		    }
			
			return totalHeight;
		}else{
			return view.getMeasuredHeight();
		}
	}
}
