/*
 * Combines SetupFlowHost and DeviceView with accessors for a screen's resource ids, priority,
 * display mode and timeout result. It also adds a loading toggle and a factory for a click
 * listener bound to a Main2Activity.
 */
package app.setup;

import android.view.View;

import com.solsalix.unify.activity.Main2Activity;

public interface MainView extends SetupFlowHost, DeviceView
{

    public abstract void setLoading(boolean flag);

    public abstract int getPriority();

    public abstract int getBackgroundResId();

    public abstract int getSmallIconResId();

    public abstract int getDisplayMode();

    public abstract int getHintResId();

    public abstract int getInfoIconResId();

    public abstract int getMenuResId();

    public abstract int getTitleResId2();

    public abstract int onTimeout();

    public abstract View.OnClickListener createClickListener(Main2Activity main2activity);

    public abstract int getButtonTextRes();

    public abstract int getAccentColorResId();

    public abstract int getStatusResId();

    public abstract int getSubtitleResId();
}
