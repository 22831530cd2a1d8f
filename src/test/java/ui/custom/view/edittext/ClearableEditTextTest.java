package ui.custom.view.edittext;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import clearable.ClearListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearableEditTextTest {

    private static ClearableEditText laidOutFieldWithText(String text) {
        ClearableEditText field = new ClearableEditText(RuntimeEnvironment.getApplication(), null);
        field.setLayoutParams(new ViewGroup.LayoutParams(400, 100));
        field.setText(text);
        field.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        field.layout(0, 0, 400, 100);
        return field;
    }

    private static void tapIcon(ClearableEditText field) {
        float x = field.getWidth() - field.getPaddingRight() - 1;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50f, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50f, 0);
        field.dispatchTouchEvent(down);
        field.dispatchTouchEvent(up);
    }

    @Test
    public void aTapOnTheIconClearsTheText() {
        ClearableEditText field = laidOutFieldWithText("admin");

        tapIcon(field);

        assertEquals("", field.getText().toString());
    }

    @Test
    public void aTapOnTheIconGoesToTheListenerAndKeepsTheText() {
        ClearableEditText field = laidOutFieldWithText("secret");
        final int[] taps = {0};
        field.setListener(new ClearListener() {
            @Override
            public void onClear() {
                taps[0]++;
            }
        });

        tapIcon(field);

        assertEquals(1, taps[0]);
        assertEquals("secret", field.getText().toString());
    }
}
