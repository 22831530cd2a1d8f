// Stand-in for the maker's camera SDK: a device's firmware-upgrade state as the cloud reports it
// (com.drarano.framework.cloud.openapi.model.UpgradeStatus), the reply to command 1006 that
// app.openapi.util.OpenApiUtils parses.
package com.drarano.framework.cloud.openapi.model;

public class UpgradeStatus {
    /** status while the upgrade runs; any other status means it has ended. */
    public static final String STATUS_IN_PROGRESS = "in_progress";
    /** step while progress counts up. */
    public static final String STEP_PROGRESS = "progress";

    public String solsalixId;
    public String status;
    public String step;
    /** Percent done, as text. */
    public String progress;
}
