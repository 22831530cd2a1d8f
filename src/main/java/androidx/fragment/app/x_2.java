package androidx.fragment.app;

import android.app.Activity;
import android.view.View;

import app.keyboard.LayoutListener;
import app.num.http.Data.RecordData;
import app.num.http.Data.SingleValueData;

import callbacks.DataCallback;

import network.Callback;

import retrofit2.Call;
import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's own merged helper (it only lives in this package). kind selects the role:
 * <ul>
 * <li>19: the handle that {@code CommonUtils.observeLayout} returns; {@link #c} holds the activity and
 * {@link #d} the layout listener, both weakly, and {@link #N()} unregisters the listener;</li>
 * <li>11: a completion listener; {@link #target} is the caller and {@link #c} the callback to tell;</li>
 * <li>the one-argument constructor: a toString builder, "Name{key=value, ...}".</li>
 * <li>21, 22, 23: the reply of a push-server request, with {@link #target} the ApiClient, {@link #c}
 * the object to fill and {@link #d} the callback: 21 puts the access token into the
 * SingleValueData and tells the Callback; 22 fills the RecordData (app versions) and tells the
 * DataCallback; 23 hands the reply of the push registration to the Callback.</li>
 * </ul>
 */
public final class x_2 implements retrofit2.Callback<Map<String, Object>> {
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

    public x_2(Object client, Object data, Object callback, int kind) {
        this.target = client;
        this.c = data;
        this.d = callback;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
        Map<String, Object> body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFailure(call, new IllegalStateException("HTTP " + response.code()));
            return;
        }
        switch (this.kind) {
            case 21:
                ((SingleValueData) this.c).value = (String) body.get("access_token");
                ((Callback) this.d).onResult(this.c);
                return;
            case 22:
                RecordData recordData = (RecordData) this.c;
                recordData.promoMajor = String.valueOf(body.get("promoMajor"));
                recordData.promoMinor = String.valueOf(body.get("promoMinor"));
                recordData.promoPatch = String.valueOf(body.get("promoPatch"));
                recordData.latestMajor = String.valueOf(body.get("latestMajor"));
                recordData.latestMinor = String.valueOf(body.get("latestMinor"));
                recordData.latestPatch = String.valueOf(body.get("latestPatch"));
                ((DataCallback) this.d).checkAppVersion(recordData);
                return;
            default:
                ((Callback) this.d).onResult(body);
        }
    }

    /**
     * Without a token (21) nothing follows; 22 reports the failure; 23 hands it to the callback.
     */
    @Override
    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
        switch (this.kind) {
            case 21:
                return;
            case 22:
                ((DataCallback) this.d).onFailure(t);
                return;
            default:
                ((Callback) this.d).onResult(t);
        }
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
