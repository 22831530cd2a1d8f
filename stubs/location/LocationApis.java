package location;

/**
 * Stand-in for Play services' LocationServices: API names the location API for
 * GoogleApiBuilder.addApi.
 */
public final class LocationApis {
    public static final LocationApis API = new LocationApis();

    private LocationApis() {
    }
}
