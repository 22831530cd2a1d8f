/*
 * Performs one of four app-record operations selected by kind: 0 refreshes, 1 prepares and then
 * updates, 2 records new consent and may refresh, and any other value deletes. Each path ensures
 * the owner's settings are initialized before using them.
 */
package app.analytics2;

import gmsclient.DialogHelper;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final ClientFragment2 owner;
    public final MainFragment2 task;

    public TaskRunnable(ClientFragment2 owner, MainFragment2 task, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ClientFragment2 owner = this.owner;
                owner.settings.ensureInitialized();
                DeviceSettingsFragment settings = owner.settings;
                settings.refreshAppInfo(task);
                break;
            case 1:
                owner = this.owner;
                owner.settings.ensureInitialized();
                settings = owner.settings;
                // Cases 1 and 2 check the thread and call prepare before touching the record, then
                // reject an empty package name.
                settings.getThreadGuard().checkThread();
                settings.prepare();

                MainFragment2 task = this.task;
                DialogHelper.checkNotEmpty(task.packageName);
                settings.updateAppInfo(task);
                break;
            case 2:
                owner = this.owner;
                owner.settings.ensureInitialized();
                settings = owner.settings;
                settings.getThreadGuard().checkThread();
                settings.prepare();

                task = this.task;
                DialogHelper.checkNotEmpty(task.packageName);

                ConsentStatus consent = ConsentStatus.parse(task.consent);
                String packageName = task.packageName;
                // The previous consent must be read before setConsent overwrites it; otherwise the
                // revocation test below would compare the new state with itself.
                ConsentStatus prevStatus = settings
                        .getConsentState(packageName);

                settings.getLogger()
                        .info
                        .logWithValue(packageName, "Setting consent, package, consent", consent);

                settings.setConsent(packageName, consent);
                Boolean boolConsent = Boolean.FALSE;

                // Refresh only when a storage consent was newly revoked
                if ((!(consent.analyticsStorage == boolConsent) || !(prevStatus.analyticsStorage != boolConsent)) && (!(consent.adStorage == boolConsent) || !(prevStatus.adStorage != boolConsent)))
                    break;
                // Example: analyticsStorage was TRUE and is now FALSE, so the first clause fails
                // and the record refreshes. If it goes from FALSE to FALSE and adStorage does not
                // change, the case breaks without refreshing.
                settings.refreshAppInfo(task);
                break;
            default:
                owner = this.owner;
                owner.settings.ensureInitialized();
                owner.settings.deleteAppInfo(this.task);
                break;
        }
    }
}
