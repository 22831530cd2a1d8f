// Stand-in for cn.carbswang.android:NumberPickerView (NumberPickerView), which no registry serves.
// A plain picker: it shows the displayed value of the current index, and a tap moves to the next
// value (wrapping at the end) and reports the change. Only the members the app calls are here.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NumberPickerView extends TextView {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private String[] displayedValues;
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private OnValueChangeListener onValueChangeListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setValueAndNotify(value >= maxValue ? minValue : value + 1);
            }
        });
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        showValue();
    }

    public String[] getDisplayedValues() {
        return this.displayedValues;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (this.value < minValue) {
            this.value = minValue;
        }
        showValue();
    }

    public int getMinValue() {
        return this.minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (this.value > maxValue) {
            this.value = maxValue;
        }
        showValue();
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public void setValue(int value) {
        if (value < this.minValue || value > this.maxValue) {
            throw new IllegalArgumentException("should not set a value out of [minValue, maxValue]");
        }
        this.value = value;
        showValue();
    }

    public int getValue() {
        return this.value;
    }

    /** The index of the current value among the displayed values (value minus the minimum). */
    public int getPickedIndexRelativeToRaw() {
        return this.value - this.minValue;
    }

    /** The displayed text of the current value, or null when no displayed values are set. */
    public String getContentByCurrValue() {
        if (this.displayedValues == null || this.value - this.minValue >= this.displayedValues.length) {
            return null;
        }
        return this.displayedValues[this.value - this.minValue];
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    private void setValueAndNotify(int newValue) {
        int oldValue = this.value;
        setValue(newValue);
        if (oldValue != newValue && this.onValueChangeListener != null) {
            this.onValueChangeListener.onValueChange(this, oldValue, newValue);
        }
    }

    private void showValue() {
        String content = getContentByCurrValue();
        setText(content != null ? content : String.valueOf(this.value));
    }
}
