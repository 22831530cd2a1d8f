/*
 * Passes each measurement API call straight to a wrapped MeasurementApi and returns its result as
 * it is, so any implementation can sit behind the MeasurementBase type. No method adds checks,
 * caching or threading of its own.
 */
package app.measurement;

import app.analytics2.MeasurementApi;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class DelegatingMeasurement extends MeasurementBase {
    public final MeasurementApi measurement;

    /**
     * No null check is done here: a null measurement only fails, with NullPointerException, when a
     * method is first called.
     */
    public DelegatingMeasurement(MeasurementApi measurement) {
        this.measurement = measurement;
    }

    @Override
    public final void beginAdUnitExposure(String str) {
        this.measurement.beginAdUnitExposure(str);
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        return this.measurement.getConditionalUserProperties(origin, name);
    }

    @Override
    public final String getCurrentScreenClass() {
        return this.measurement.getCurrentScreenClass();
    }

    @Override
    public final String getCurrentScreenName() {
        return this.measurement.getCurrentScreenName();
    }

    @Override
    public final long getLastLogTime() {
        return this.measurement.getLastLogTime();
    }

    @Override
    public final int getMaxUserProperties(String str) {
        return this.measurement.getMaxUserProperties(str);
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        return this.measurement.getUserProperties(origin, name, includeInternal);
    }

    @Override
    public final void logEvent(String origin, String name, Bundle bundle) {
        this.measurement.logEvent(origin, name, bundle);
    }

    @Override
    public final void setConditionalUserProperty(String origin, String name, Bundle bundle) {
        this.measurement.setConditionalUserProperty(origin, name, bundle);
    }

    @Override
    public final void setDefaultEventParameters(Bundle params) {
        this.measurement.setDefaultEventParameters(params);
    }

    @Override
    public final String getAppInstanceId() {
        return this.measurement.getAppInstanceId();
    }

    @Override
    public final String getGmpAppId() {
        return this.measurement.getGmpAppId();
    }

    @Override
    public final void endAdUnitExposure(String str) {
        this.measurement.endAdUnitExposure(str);
    }
}
