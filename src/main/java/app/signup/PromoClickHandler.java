/*
 * Dialog action handler whose kind picks the job, with host and payload cast to whatever that kind
 * needs. Kind 0 saves the payload string under APP_PROMO_VERSION in shared preferences and
 * dismisses the dialog. Kind 1 forwards the click to a debounced listener and opens Wi-Fi settings
 * from the payload fragment. Kind 2 applies the payload as the operation mode on an
 * OperationModeFragment and dispatches it on a new thread. Kind 3 and any other kind clear the
 * payload fragment's message and start a ClickRunnable for a WanSetupFlow or WanSetupStep host.
 */
package app.signup;

import app.activities.BaseFragment;
import app.click.DebouncedClickListener;
import app.device.session.RouterStore;
import app.listeners.ClickRunnable;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;
import app.router.ui.OperationModeFragment;
import app.setup.WanSetupFlow;
import app.setup.WanSetupStep;
import app.signin2.AppHelper;
import app.logging.ClickHandler;
import tasks.dispatch.DispatchTask;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class PromoClickHandler implements DialogActionListener {
    public final int kind;
    public final Object host;
    public final Object payload;

    public PromoClickHandler(Object host, int kind, Object payload) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onAction(SingleInstanceDialog caller, View captured) {
        switch (kind) {
            case 0: {
                // Kind 0 needs host to be an AppHelper whose target is a ClickHandler wrapping a
                // FotaCheckFragment; any other shape throws ClassCastException.
                FotaCheckFragment owner = (FotaCheckFragment) ((ClickHandler) ((AppHelper) host).target).target;
                int attemptCount = RouterStore.selectedIndex;
                Context owner_context = owner.j();
                // Mode 0 opens the preferences file as private; apply() writes in the background,
                // so the dialog is dismissed without waiting for the write.
                owner_context.getSharedPreferences("APP_PROMO_VERSION", 0)
                        .edit()
                        .putString("APP_PROMO_VERSION", (String) payload)
                        .apply();
                caller.dismiss();
                return;
            }
            case 1: {
                // host may be null for kind 1; the settings screen still opens.
                if (host != null) {
                    ((DebouncedClickListener) host).onDebouncedClick(captured);
                }
                BaseFragment currentFragment = (BaseFragment) payload;
                Intent user_intent = new Intent();
                user_intent.setAction("android.settings.WIFI_SETTINGS");
                // Request code 10026 sends the result back to the fragment's onActivityResult.
                currentFragment.startActivityForResult(user_intent, 10026, null);
                return;
            }
            case 2: {
                String optionId = (String) payload;
                OperationModeFragment owner = (OperationModeFragment) host;
                // Only the four known option ids change CurrentOPMode; any other id leaves the
                // mode unchanged but still dispatches it, and a null payload throws
                // NullPointerException in the switch.
                switch (optionId) {
                    case "WirelessRouter":
                        owner.operationModeInfo.CurrentOPMode = "WirelessRouter";
                        break;
                    case "WirelessAp":
                        owner.operationModeInfo.CurrentOPMode = "WirelessAp";
                        break;
                    case "WirelessRepeaterExtender":
                        owner.operationModeInfo.CurrentOPMode = "WirelessRepeaterExtender";
                        break;
                    case "WirelessMasterAp":
                        owner.operationModeInfo.CurrentOPMode = "WirelessMasterAp";
                        break;
                    default:
                        break;
                }
                // The dispatch runs off the UI thread with the whole operationModeInfo;
                // clearMessage is called right after the thread starts, not when it finishes.
                new Thread(new DispatchTask(owner, 29, owner.operationModeInfo, false)).start();
                owner.clearMessage();
                return;
            }
            case 3: {
                BaseFragment fragment = (BaseFragment) payload;
                WanSetupFlow flow = (WanSetupFlow) host;
                // An empty message is posted before the step runs on its own thread; kind 3 passes
                // 15 with a WanSetupFlow, and the default path passes 16 with a WanSetupStep.
                fragment.postMessage("");
                new Thread(new ClickRunnable(flow, 15, fragment)).start();
                return;
            }
        }
        BaseFragment target_scope = (BaseFragment) payload;
        WanSetupStep IPv6SetupHelper = (WanSetupStep) host;
        target_scope.postMessage("");
        new Thread(new ClickRunnable(IPv6SetupHelper, 16, target_scope)).start();
    }
}
