package androidx.fragment.app;

import android.app.Activity;
import android.view.View;

import app.keyboard.LayoutListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own merged helper (it only lives in this package). kind selects the role:
 * <ul>
 * <li>19: the handle that {@code CommonUtils.observeLayout} returns; {@link #c} holds the activity and
 * {@link #d} the layout listener, both weakly, and {@link #N()} unregisters the listener;</li>
 * <li>11: a completion listener; {@link #target} is the caller and {@link #c} the callback to tell;</li>
 * <li>the one-argument constructor: a toString builder, "Name{key=value, ...}".</li>
 * </ul>
 */
public final class x_2 {
    public final int kind;
    public Object target;
    public Object c;
    public Object d;
    private final List<String> parts = new ArrayList<>();

    public x_2(int kind, boolean unused) {
        this.kind = kind;
    }

    public x_2(Object target, int kind, Object callback) {
        this.target = target;
        this.kind = kind;
        this.c = callback;
    }

    public x_2(Object instance) {
        this.kind = 0;
        this.target = instance;
    }

    /**
     * Unregisters the keyboard layout listener, if the activity and the listener are still alive.
     * Calling it again does nothing.
     */
    public void N() {
        Activity activity = this.c == null ? null : ((WeakReference<Activity>) this.c).get();
        LayoutListener listener = this.d == null ? null : ((WeakReference<LayoutListener>) this.d).get();
        if (activity != null && listener != null) {
            View rootView = listener.getRootView();
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        if (this.c != null) {
            ((WeakReference<?>) this.c).clear();
        }
        if (this.d != null) {
            ((WeakReference<?>) this.d).clear();
        }
    }

    /**
     * Adds "name=value" to the string being built.
     */
    public x_2 f(Object value, String name) {
        this.parts.add(name + "=" + value);
        return this;
    }

    @Override
    public String toString() {
        if (this.kind != 0) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder(100);
        sb.append(this.target.getClass().getSimpleName()).append('{');
        for (int i = 0; i < this.parts.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(this.parts.get(i));
        }
        return sb.append('}').toString();
    }
}
