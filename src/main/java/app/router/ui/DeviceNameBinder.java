/*
 * Writes the model number of the router at index in RouterStore.routerList into a text view of a
 * dialog; every mode sets the same text.
 */
package app.router.ui;

import android.widget.TextView;

import binders.ViewBinder;
import app.device.session.RouterStore;
import app.solbelor.SingleInstanceDialog;

public final class DeviceNameBinder extends ViewBinder {

    public final int mode;
    public final int index;

    public DeviceNameBinder(int index, int mode) {
        super();
        this.mode = mode;
        this.index = index;
    }

    /**
     * The index is read at bind time, so it must still be a valid position in routerList when the
     * dialog binds.
     */
    @Override
    public final void bind(SingleInstanceDialog item) {
        switch (this.mode) {
            case 0:
                ((TextView) item.findViewById(2131297471)).setText(RouterStore.routerList.get(this.index).modelNumber);
                break;
            default:
                ((TextView) item.findViewById(2131297471)).setText(RouterStore.routerList.get(this.index).modelNumber);
        }
    }
}
