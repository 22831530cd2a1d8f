package gmsapi;

/**
 * Stand-in for Play services' Result: the outcome of a call on the API client.
 */
public interface Result {
}
