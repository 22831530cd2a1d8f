package app.setup;

import android.view.View;

import com.solsalix.unify.activity.Main2Activity;

/**
 * The main screen contract, which combines flow hosting with device display.
 */
public interface MainView extends SetupFlowHost, DeviceView
{

    public abstract void setLoading(boolean flag);

    public abstract int getChoiceCount();

    public abstract int getColorId();

    public abstract int getColumnCount();

    public abstract int getFirmwareState();

    public abstract int getImageId();

    public abstract int getLayoutId();

    public abstract int getMarginId();

    public abstract int getNetworkMode();

    public abstract int getPageIndex();

    public abstract View.OnClickListener createClickListener(Main2Activity main2activity);

    public abstract int getRetryCount();

    public abstract int getRowCount();

    public abstract int getTextSizeId();

    public abstract int getTimeout();
}
