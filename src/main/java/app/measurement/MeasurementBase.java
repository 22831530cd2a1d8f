/*
 * Abstract base for the measurement classes; it adds nothing beyond MeasurementApi.
 */
package app.measurement;

import app.analytics2.MeasurementApi;

public abstract class MeasurementBase implements MeasurementApi {}
