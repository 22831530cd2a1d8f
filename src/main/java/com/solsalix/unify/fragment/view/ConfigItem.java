/*
 * A settings row that inflates one of several layouts, chosen by item type and style, and then
 * binds its stored title, message, hint, error, switch state and arrow visibility into whichever
 * child views that layout contains. The fields are the lasting state: setItemType copies the live
 * input text and switch state back into them, re-inflates, and applies them all again. Listeners
 * are also kept in fields and attached by updateListeners according to the current type, so the
 * setters work whether they are called before or after inflation. The constructor reads the XML
 * attributes before inflateLayout runs, because the layout choice depends on itemType and
 * alternateStyle.
 */
package com.solsalix.unify.fragment.view;

import com.solsalix.unify.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

public class ConfigItem extends FrameLayout {
	
	/**
	 * Types with no constant here, including the attribute default of 1, fall through to the
	 * default layout in inflateLayout.
	 */
	private static final int ITEM_TYPE_ARROW = 2;
	private static final int ITEM_TYPE_INPUTBOX = 3;
	private static final int ITEM_TYPE_SWITCH = 4;
	private static final int ITEM_TYPE_UNCLICKABLE = 5;
	
	public int itemType;
	
	public String title;
	public String message;
	public String hintMessage;
	public String errorMessage;
	
	public boolean switchChecked = true;
	public boolean errorHidden = true;
	public boolean arrowHidden = false;
	public boolean alternateStyle = false;
	
	public int titleTextSize = 0;
	public int messageTextSize = 0;
	public int errorTextSize = 0;
	public int headerHeight = 0;
	
	public TextView titleView;
	public TextView messageView;
	
	public View arrowView;
	public EditText inputField;
	public TextView errorText;

	public View.OnClickListener clickListener;
	public SwitchButton switchButton;
	public CompoundButton.OnCheckedChangeListener checkedChangeListener;
	
	public TextWatcher textWatcher;
	
	public ConfigItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(attrs != null) {
			// indices into the ConfigItem styleable attributes
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ConfigItem);
			itemType = array.getInt(2, 1);
			title = array.getString(10);
			message = array.getString(8);
			hintMessage = array.getString(6);
			errorMessage = array.getString(3);
			// These attributes express visibility, so they are negated into hidden flags: with no
			// attribute the error stays hidden and the arrow stays shown.
			errorHidden = !array.getBoolean(5, false);
			arrowHidden = !array.getBoolean(0, true);
			alternateStyle = array.getBoolean(1, false);
			// A size of 0 means keep the layout's own value, because inflateLayout applies only
			// positive sizes.
			titleTextSize = array.getDimensionPixelSize(11, 0);
			messageTextSize = array.getDimensionPixelSize(9, 0);
			errorTextSize = array.getDimensionPixelSize(4, 0);
			headerHeight = array.getDimensionPixelSize(7, 0);
			array.recycle();
		}
		// Child views are found here, but the stored values are not written into them until
		// onFinishInflate.
		inflateLayout(context);
	}
	
	/**
	 * Reads the live switch rather than switchChecked, so it returns false for any other type or
	 * before a switch has been inflated.
	 */
	public final boolean isSwitchChecked() {
		if(itemType == ITEM_TYPE_SWITCH && switchButton != null && switchButton.isChecked())
			return true;
		return false;
	}
	
	public final void updateListeners() {
		// Goes through super so that clickListener itself is kept; clearing first means a row that
		// is no longer an arrow type keeps no click handler.
		super.setOnClickListener(null);
		switch(itemType) {
		case ITEM_TYPE_ARROW:
			if(clickListener != null) {
				super.setOnClickListener(clickListener);
			}
			break;
		case ITEM_TYPE_SWITCH:
			// A null listener leaves whatever listener the switch already has.
			if(switchButton != null && checkedChangeListener != null) {
				switchButton.setOnCheckedChangeListener(checkedChangeListener);
			}
			break;
		case ITEM_TYPE_INPUTBOX:
			if(inputField != null) {
				// Removing before adding stops repeated calls from registering the same watcher
				// twice.
				inputField.removeTextChangedListener(textWatcher);
				if(textWatcher != null) {
					inputField.addTextChangedListener(textWatcher);
				}
			}
			break;
		
		}
	}
	
	public final void updateErrorView() {
		if(errorText != null) {
			// The text is set even while hidden, so showing the error later needs only a
			// visibility change.
			errorText.setText(errorMessage);
			if(errorHidden) {
				errorText.setVisibility(View.GONE);
			}
			else {
				errorText.setVisibility(View.VISIBLE);
			}
		}
		// The title colour is reset on every call and changed only while the error is shown, so
		// hiding the error restores the normal colour.
		titleView.setTextColor(getResources().getColor(2131099668));
		if(titleView != null && !errorHidden) {
			titleView.setTextColor(getResources().getColor(2131099655));
		}
	}
	
	public final void inflateLayout(Context context) {
		// A null context returns without touching the current children.
		if(context == null) return;
		int resId;
		
		// Each type maps to one layout in each of two sets, and alternateStyle picks the set; for
		// example, itemType 4 with alternateStyle false picks the switch entry of the second
		// switch.
		if(alternateStyle) {
			switch(itemType) {
			case ITEM_TYPE_ARROW:
				resId = 2131492923;
				break;
			case ITEM_TYPE_INPUTBOX:
				resId = 2131492925;
				break;
			case ITEM_TYPE_SWITCH:
				resId = 2131492927;
				break;
			case ITEM_TYPE_UNCLICKABLE:
				resId = 2131492924;
				break;
			default:
				resId = 2131492926;
				break;
				
			}
		} else {
			switch(itemType) {
			case ITEM_TYPE_ARROW:
				resId = 2131492918;
				break;
			case ITEM_TYPE_INPUTBOX:
				resId = 2131492920;
				break;
			case ITEM_TYPE_SWITCH:
				resId = 2131492922;
				break;
			case ITEM_TYPE_UNCLICKABLE:
				resId = 2131492919;
				break;
			default:
				resId = 2131492921;
				break;
				
			}
		}
		
		// inflate attaches to this view, so the old children must go first or both layouts would
		// stack.
		this.removeAllViews();
		
		LayoutInflater inflater = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(resId, this, true);
		}
		
		// Views missing from the chosen layout come back null, which is why most methods
		// null-check them.
		View titleBanner = this.findViewById(2131297220);
		
		titleView = (TextView)findViewById(2131296763);
		messageView = (TextView)findViewById(2131296666);
		inputField = (EditText)findViewById(2131296327);
		switchButton = (SwitchButton)findViewById(2131296601);
		errorText = (TextView)findViewById(2131296697);
		arrowView = this.findViewById(2131296388);
		
		if(headerHeight > 0 && titleBanner != null) {
			titleBanner.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,headerHeight));
		}
		
		// Values from getDimensionPixelSize are already in pixels, so the size is applied with the
		// pixel unit and not scaled again.
		if(titleTextSize > 0) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		if(messageTextSize > 0) messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
		if(errorTextSize > 0) errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTextSize);
		
	}

	public final void setItemType(Context c,int type) {
		// Inflation discards the current children, so unsaved edits in the input and switch are
		// copied into the fields first.
		if(inputField != null)
			message = inputField.getText().toString();
		if(switchButton != null) {
			switchChecked = switchButton.isChecked();
		}
		itemType = type;
		inflateLayout(c);
		
		if(titleView != null) {
			if(title != null) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(title);
			}
			else 
				titleView.setVisibility(View.GONE);
		}
		if(messageView != null) {
			messageView.setText(message);
		}
		// The message goes to whichever of the two views the new layout has.
		if(inputField != null) {
			inputField.setText(message);							
		}
		if(inputField != null) {
			inputField.setHint(hintMessage);
		}
		updateErrorView();
		if(switchButton != null) {
			// Restores the state without firing a listener; updateListeners attaches the listeners
			// afterwards.
			switchButton.setCheckedNoEvent(switchChecked);
		}
		if(arrowView != null) {
			if(arrowHidden) {
				arrowView.setVisibility(View.GONE);
			} else {
				arrowView.setVisibility(View.VISIBLE);
			}
		}
		updateListeners();
	}
	/**
	 * If both views exist the input field wins, and the result is null if neither exists.
	 */
	public String getMessage() {
		String _message = null;
		if(messageView != null)
			_message = messageView.getText().toString();
		if(inputField != null)
			_message = inputField.getText().toString();
		
		return _message;
	}
	
	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		
		// Applies the stored values to the views inflated in the constructor, using the same steps
		// as setItemType.
		if(titleView != null) {
			if(title != null) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(title);
			}
			else 
				titleView.setVisibility(View.GONE);
		}
		if(messageView != null) {
			messageView.setText(message);
		}
		if(inputField != null) {
			inputField.setText(message);							
		}
		if(inputField != null) {
			inputField.setHint(hintMessage);
		}
		updateErrorView();
		if(switchButton != null) {
			switchButton.setCheckedNoEvent(switchChecked);
		}
		if(arrowView != null) {
			if(arrowHidden) {
				arrowView.setVisibility(View.GONE);
			} else {
				arrowView.setVisibility(View.VISIBLE);
			}
		}
		updateListeners();
	}
	
	/**
	 * Each setter stores its value in a field, so the value survives a later setItemType
	 * re-inflation.
	 */
	public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		this.checkedChangeListener = listener;
		updateListeners();
	}
	
	public void setClickableArrowVisible(boolean visible) {
		this.arrowHidden = !visible;
		if(arrowView != null) {
			if(!visible)
				arrowView.setVisibility(View.GONE);
			else
				arrowView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setErrorMessage(String message) {
		this.errorMessage = message;
		updateErrorView();
	}
	
	public void setErrorMessageVisible(boolean visible) {
		this.errorHidden = !visible;
		updateErrorView();
	}
	
	public void setHintMessage(String msg) {
		hintMessage = msg;
		if(inputField != null) {
			inputField.setHint(hintMessage);
		}
	}
	
	public void setMessage(String msg) {
		message = msg;
		if(messageView != null)
			messageView.setText(message);
		if(inputField != null)
			inputField.setText(message);
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		this.clickListener = l;
		updateListeners();
	}
	
	/**
	 * Updates the switch without firing the checked-change listener.
	 */
	public void setSwitchButtonNoEvent(boolean checked) {
		this.switchChecked = checked;
		if(switchButton != null)
			switchButton.setCheckedNoEvent(this.switchChecked);
	}
	
	public void setTextWatcher(final TextWatcher watcher) {
		this.textWatcher = watcher;
		updateListeners();
	}
	
	public void setTitle(String msg) {
		this.title = msg;
		if(titleView != null) {
			if(title != null) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(title);
			}
			else 
				titleView.setVisibility(View.GONE);
		}
	}
}
