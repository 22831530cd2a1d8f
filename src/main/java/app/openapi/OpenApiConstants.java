package app.openapi;

import gms.Feature;

/**
 * Constants of the cloud API client.
 */
public final class OpenApiConstants {
    /**
     * The client feature the app registers with Play services.
     */
    public static final Feature feature = new Feature("openapi", 1L);
}
