package networkmap;

/**
 * Click listener of a NetworkCircleMapView. The view hands a tapped device to the network map
 * screen that the listener belongs to.
 */
public interface OnNetworkClickListener {
}
