/*
 * Holds the per-package state that an AnalyticsContext tracks, plus a dirty flag that records
 * whether any value has changed. Every accessor and mutator first checks that the owner's
 * ThreadGuard is initialized and then calls checkThread, so an instance is only meant to be used
 * under that guard's thread rule. Setters compare the old and new value and OR the difference into
 * dirty, so repeating a write leaves the flag as it was, while any real change sets it. Nothing in
 * this class clears dirty. Many setters write fields whose names differ from the method name, so
 * find the backing field from the code.
 */
package app.analytics2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import gmsclient.DialogHelper;

public final class AppRecord {

    /**
     * These fields are public, and writing them directly skips both the thread check and dirty
     * tracking, which only the setters perform.
     */
    public long timestampClient;
    public long totalActiveDuration;
    public String deviceToken;
    /**
     * Set by any setter that changes a value and by advanceSequence; once true it stays true for
     * the life of the object unless outside code resets it.
     */
    public boolean dirty;
    public long recentEvents;
    public long firstVisitTimestamp;
    public String instanceId;
    public String internalAppInstanceId;
    public String appVersion;
    public String appName;
    public long lastDayConfigRequest;
    public long bfInterval;
    public long axis;
    public String osVersion;
    public long lastDayConfig;
    public String appUpdate;
    public long serviceTime;
    public long sessionTotalPeriod;
    public boolean allowAdPersonalizationSignals;
    public long preactivations;
    public boolean isEnabled;
    public String referrer;
    public Boolean optionalFlag;
    public long previewDuration;
    /**
     * Raw list that setUserProperties fills with its own copy of the caller's list, or null.
     */
    public ArrayList userProperties;
    public String campaign;
    public long activeTime;
    public long uid;
    public long isGossipModeActive;
    public long lastExport;

    /**
     * Supplies the guard that every method checks and the diagnostics used for the overflow
     * warning; the constructor rejects null.
     */
    public final AnalyticsContext owner;

    /**
     * Immutable identifier validated as non-empty at construction and passed, sanitized, into the
     * overflow warning in advanceSequence.
     */
    public final String packageName;

    /**
     * Arguments are validated before assignment, and the guard checks run last because they need
     * owner to be set.
     */
    public AppRecord(AnalyticsContext owner, String packageName) {
        DialogHelper.checkNotNull(owner);
        DialogHelper.checkNotEmpty(packageName);
        this.owner = owner;
        this.packageName = packageName;
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
    }

    public final void setAppVersion(String value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        // The difference is computed before the assignment; reversing the two lines would compare
        // the value with itself and never mark the record dirty.
        this.dirty |= !ProgressUiUpdater.equal(appVersion, value);
        appVersion = value;
    }

    public final void setUserProperties(List userProperties) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        // Returns early when both lists are null or the current list equals the new one. Example:
        // current null and new [a] proceeds; current [a] and new null proceeds and stores null.
        if ((this.userProperties != null || userProperties == null) && (this.userProperties == null || this.userProperties.equals(userProperties))) {
            return;
        }
        dirty = true;
        // Copying means later changes to the caller's list neither alter the record nor bypass the
        // dirty check.
        this.userProperties = (userProperties != null) ? new ArrayList(userProperties) : null;
    }

    public final boolean isActive() {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        return isEnabled;
    }

    /**
     * Reads lastDayConfig, the same field setCreationTime writes.
     */
    public final long getCreationTime() {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        return lastDayConfig;
    }

    /**
     * Reads previewDuration, the field setTrialEnd writes.
     */
    public final long getTrialEnd() {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        return previewDuration;
    }

    public final String getReferrer() {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        return referrer;
    }

    /**
     * Reads the token first and then clears it through setPendingToken, so the clearing goes
     * through the same dirty check as any other write.
     */
    public final String takePendingToken() {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        String token = deviceToken;
        setPendingToken(null);
        return token;
    }

    public final String getPackageName() {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        return packageName;
    }

    public final String getInstanceId() {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        return instanceId;
    }

    public final String getOsVersion() {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        return osVersion;
    }

    public final String getAppName() {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        return appName;
    }

    public final String getCampaign() {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        return campaign;
    }

    /**
     * Reads internalAppInstanceId, which setDeviceId stores with empty strings turned into null.
     */
    public final String getDeviceId() {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        return internalAppInstanceId;
    }

    /**
     * Increments the same counter that setSequence writes, keeping the result within int range.
     */
    public final void advanceSequence() {
        final AnalyticsContext owner = this.owner;
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        long sequence = lastDayConfigRequest + 1L;
        // Wrap around once the index no longer fits in an int
        if (sequence > 2147483647L) {
            final Diagnostics diagnostics = owner.diagnostics;
            AnalyticsContext.requireInitialized(diagnostics);
            diagnostics.errors.warn(Diagnostics.sanitize(packageName), "Bundle index overflow. appId");
            // Example: a stored 2147483647 becomes 2147483648, exceeds the limit, logs the warning
            // and restarts at 0.
            sequence = 0L;
        }
        // Set without comparison because the counter always changes, either by one or by wrapping
        // to zero.
        dirty = true;
        lastDayConfigRequest = sequence;
    }

    public final void setReferrer(String value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        // Empty strings are stored as null, so these fields never hold an empty string;
        // setCampaign and setDeviceId do the same.
        if (true == TextUtils.isEmpty(value)) {
            value = null;
        }
        this.dirty |= !ProgressUiUpdater.equal(referrer, value);
        referrer = value;
    }

    /**
     * Backed by preactivations.
     */
    public final void setDataVersion(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        dirty |= preactivations != value;
        preactivations = value;
    }

    public final void setInstanceId(String value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        dirty |= !ProgressUiUpdater.equal(instanceId, value);
        instanceId = value;
    }

    /**
     * Backed by appUpdate.
     */
    public final void setInstaller(String value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        this.dirty |= !ProgressUiUpdater.equal(appUpdate, value);
        appUpdate = value;
    }

    public final void setOsVersion(String value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        dirty |= !ProgressUiUpdater.equal(osVersion, value);
        osVersion = value;
    }

    /**
     * Backed by lastDayConfig, which getCreationTime returns.
     */
    public final void setCreationTime(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        dirty |= lastDayConfig != value;
        lastDayConfig = value;
    }

    /**
     * Backed by recentEvents.
     */
    public final void setSessionStart(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        dirty |= recentEvents != value;
        recentEvents = value;
    }

    /**
     * Backed by lastExport.
     */
    public final void setInstallTime(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        dirty |= lastExport != value;
        lastExport = value;
    }

    /**
     * Backed by timestampClient.
     */
    public final void setFirstOpenTime(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        this.dirty |= this.timestampClient != value;
        this.timestampClient = value;
    }

    /**
     * Backed by isGossipModeActive, a long despite its name.
     */
    public final void setLastActivity(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        dirty |= isGossipModeActive != value;
        isGossipModeActive = value;
    }

    /**
     * Backed by uid.
     */
    public final void setLastRetryTime(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        dirty |= uid != value;
        uid = value;
    }

    /**
     * Backed by totalActiveDuration.
     */
    public final void setLastPauseTime(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        this.dirty |= this.totalActiveDuration != value;
        this.totalActiveDuration = value;
    }

    /**
     * Backed by activeTime.
     */
    public final void setLastRequest(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        this.dirty |= this.activeTime != value;
        this.activeTime = value;
    }

    /**
     * Backed by sessionTotalPeriod.
     */
    public final void setMaxSessionDuration(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        this.dirty |= this.sessionTotalPeriod != value;
        this.sessionTotalPeriod = value;
    }

    /**
     * Backed by previewDuration, which getTrialEnd returns.
     */
    public final void setTrialEnd(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        this.dirty |= this.previewDuration != value;
        this.previewDuration = value;
    }

    /**
     * Backed by firstVisitTimestamp.
     */
    public final void setLastEventTime(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        dirty |= firstVisitTimestamp != value;
        firstVisitTimestamp = value;
    }

    public final void setAppName(String value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        dirty |= !ProgressUiUpdater.equal(appName, value);
        appName = value;
    }

    public final void setCampaign(String value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        if (true == TextUtils.isEmpty(value)) {
            value = null;
        }
        this.dirty |= !ProgressUiUpdater.equal(campaign, value);
        campaign = value;
    }

    public final void setDeviceId(String value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        if (true == TextUtils.isEmpty(value)) {
            value = null;
        }
        this.dirty |= !ProgressUiUpdater.equal(internalAppInstanceId, value);
        internalAppInstanceId = value;
    }

    /**
     * Backed by serviceTime.
     */
    public final void setEndTime(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        this.dirty |= this.serviceTime != value;
        this.serviceTime = value;
    }

    /**
     * Backed by deviceToken; takePendingToken calls this with null to clear it.
     */
    public final void setPendingToken(String value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        this.dirty |= !ProgressUiUpdater.equal(deviceToken, value);
        deviceToken = value;
    }

    /**
     * Backed by axis.
     */
    public final void setFirstIndex(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        dirty |= axis != value;
        axis = value;
    }

    /**
     * The non-negative check runs before the guard checks, so a negative value is rejected before
     * the thread is checked. Example: setSequence(5) followed by advanceSequence leaves the
     * counter at 6.
     */
    public final void setSequence(long value) {
        DialogHelper.checkArgument(value >= 0L);
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        this.dirty |= this.lastDayConfigRequest != value;
        this.lastDayConfigRequest = value;
    }

    /**
     * Backed by bfInterval.
     */
    public final void setLastSequenceSent(long value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        dirty |= bfInterval != value;
        bfInterval = value;
    }

    /**
     * Backed by allowAdPersonalizationSignals.
     */
    public final void setEnabled(boolean value) {
        ThreadGuard guard = owner.guard;
        AnalyticsContext.requireInitialized(guard);
        guard.checkThread();
        dirty |= allowAdPersonalizationSignals != value;
        allowAdPersonalizationSignals = value;
    }
}
