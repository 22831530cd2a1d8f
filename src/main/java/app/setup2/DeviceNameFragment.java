/*
 * Lets the user name the chosen device. It shows the model number of the router at
 * MeshSyncManager's selectedIndex and gives the name field to the listener on the Next button.
 * That work later sets deviceName and calls proceed.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.solbelor.MeshSyncManager;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import app.nav.StackFragment;
import app.router.ui.ViewClickListener;

public class DeviceNameFragment extends StackFragment {
    public String deviceName;

    @Override
    public final int getLayoutId() {
        return R.layout.k_setup2_fragment_setting_detail;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        EditText nameInput = (EditText) contentView.findViewById(R.id.K_SETUP2_EDITTEXT_DEVICE_NAME);
        Button nextButton = (Button) contentView.findViewById(R.id.K_SETUP2_BUTTON_NEXT);
        TextView modelView = (TextView) contentView.findViewById(R.id.K_SETUP2_DEVICE_MODEL);
        // Throws if selectedIndex is outside RouterStore.routerList, so the list must be filled
        // and an entry chosen before this page opens.
        modelView.setText(((DeviceInfo) RouterStore.routerList.get(MeshSyncManager.getInstance().selectedIndex)).modelNumber);
        // Next is enabled at once, so the listener is reached even when the name field is empty.
        nextButton.setEnabled(true);
        nextButton.setOnClickListener(new ViewClickListener(this, nameInput, 4));
        return rootView;
    }

    /**
     * Called by the worker once deviceName is set: on the UI thread the busy message closes and
     * the stack goes on to the next page, which reads deviceName.
     */
    public final void proceed() {
        // Posting lets a background caller change the UI. The busy message is hidden before the
        // reload starts the next page.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                startReload();
            }
        });
    }
}
