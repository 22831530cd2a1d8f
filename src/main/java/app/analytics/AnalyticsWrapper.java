/*
 * Holds a single measurement instance, given at construction, in a final public field.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.o0_2;

public final class AnalyticsWrapper {
    public final o0_2 measurement;

    public AnalyticsWrapper(o0_2 measurement) {
        this.measurement = measurement;
    }
}
