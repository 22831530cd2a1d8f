/*
 * EditText that shows a clear icon in the right compound-drawable slot while it has focus and
 * holds text. Tapping the icon's area calls a ClearListener if one is set, otherwise empties the
 * text. It registers itself with super as its own touch and focus listener, and the overridden
 * public setters keep the caller's listeners so it can forward events to them after its own
 * handling. An ItemListener text watcher is also attached with this view passed in.
 */
package ui.custom.view.edittext;

import clearable.ClearListener;
import clearable.ItemListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsalix.unify.R;

/**
 *  自定义EditText
 *  添加 clear 关闭图标
 */
public class ClearableEditText extends EditText implements View.OnTouchListener,
		View.OnFocusChangeListener {

	public static final int DEFAULT_VALUE = 0;

	// 属性中设置的图标
	public Drawable defaultIcon;
	// 关闭图标
	public final Drawable clearIcon;

	/**
	 * Listeners supplied by callers; they run after the view's own handling, since the real
	 * registration with super is this view itself.
	 */
	public OnTouchListener userTouchListener;
	public OnFocusChangeListener userFocusListener;

	public ClearableEditText(final Context context, final AttributeSet attrs) {
		super(context,attrs);

		TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.ClearableEditText);

		//读取属性中设置的关闭图标
		if(typedArray!=null)
			defaultIcon= typedArray.getDrawable(0);

		//优先使用drawableRight，其次使用属性图标，最后使用默认图标
		Drawable icon = this.getCompoundDrawables()[2];

		if (icon==null){
			if (defaultIcon!=null){
				icon=defaultIcon;
			}else {
				icon=getResources().getDrawable(2131231037);
			}
		}
		// Bounds are set to the intrinsic size because setCompoundDrawables draws with the
		// drawable's existing bounds.
		this.clearIcon = icon;
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());

		setClearIconVisible(false);

		// Calls go through super because the overrides below only store the caller's listener and
		// would not register this one.
		super.setOnTouchListener(this);
		super.setOnFocusChangeListener(this);

		addTextChangedListener(new ItemListener(this, this));
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		userFocusListener = l;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		userTouchListener = l;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			final CharSequence txt = getText();
			setClearIconVisible(txt != null && txt.length() != 0);
		} else {
			setClearIconVisible(false);
		}
		if (userFocusListener != null) {
			userFocusListener.onFocusChange(v, hasFocus);
		}
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// Hit test against the icon strip, e.g. width 500, right padding 20 and icon width 48
		// means x > 432; it applies only while the icon is shown.
		if (getCompoundDrawables()[2] != null
				&& event.getX() > (getWidth() - getPaddingRight() - clearIcon
				.getIntrinsicWidth())) {
			// Every event in the icon strip is consumed and not forwarded, but the clear action
			// runs only on ACTION_UP.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (clearListener != null) {
					clearListener.onClear();
				} else {
					// Goes through the setText override, which then hides the icon because the
					// text is empty.
					setText("");
				}
			}
			return true;
		}
		if (userTouchListener != null) {
			return userTouchListener.onTouch(v, event);
		}
		return false;
	}

	public void setClearIconVisible(final boolean visible) {
		// Visibility is read from whether the right slot is filled, so no separate flag is kept.
		final boolean wasVisible = (getCompoundDrawables()[2] != null);
		if (visible != wasVisible) {
			final Drawable x = visible ? clearIcon : null;
			// Keeps the left, top and bottom drawables and swaps only the right one.
			setCompoundDrawables(getCompoundDrawables()[0],
					getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
		}
	}

	public void setListener(final ClearListener listener) {
		this.clearListener = listener;
	}

	public ClearListener clearListener;

	@Override
	public final void setText(
			final CharSequence text,
			final android.widget.TextView.BufferType type) {
		// The icon is updated after every setText once clearIcon is set; setText also runs while
		// the parent constructor runs, before clearIcon is set.
		super.setText(text, type);
		if (clearIcon == null) return;
		final CharSequence txt = getText();
		setClearIconVisible(txt != null && txt.length() != 0);
	}
}
