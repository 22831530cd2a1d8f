/*
 * Runs one of two lookups as a Callable, chosen by kind: 0 resolves a string through the settings'
 * dialog listener, and any other value returns a task's app instance id only when consent allows
 * it. Kind also decides how owner and argument are cast, so a mismatched pairing throws
 * ClassCastException.
 */
package app.analytics2;

import gmsclient.DialogHelper;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public CallableTask(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                ClientFragment2 controller = (ClientFragment2) this.owner;
                // Initialization must come before reading settings.dialogs, which checkDialog
                // validates before the lookup runs.
                controller.settings.ensureInitialized();
                DeviceSettingsFragment settings = controller.settings;

                DialogListener dialogs = settings.dialogs;
                DeviceSettingsFragment.checkDialog(dialogs);
                String tokenHash = (String) this.argument;
                return dialogs.lookup(tokenHash);
            default:
                settings = (DeviceSettingsFragment) this.owner;
                MainFragment2 task = (MainFragment2) this.argument;
                String appId = task.packageName;
                DialogHelper.checkNotNull(appId);
                String instanceId;

                // Both the stored consent for the package and the consent carried by the task must
                // be granted; if either is not, the method logs and returns null.
                if (settings.getConsentState(appId)
                        .isGranted() && ConsentStatus.parse(task.consent)
                        .isGranted()) {
                    AppRecord appInfo = settings.updateAppInfo(task);
                    instanceId = appInfo.getInstanceId();
                } else {
                    settings.getLogger().info.logMessage("Analytics storage consent denied. Returning null app instance id");
                    instanceId = null;
                }

                return instanceId;
        }
    }
}
