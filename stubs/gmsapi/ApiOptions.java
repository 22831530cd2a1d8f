package gmsapi;

/**
 * Stand-in for Play services' Api.ApiOptions: the options value an API is set up with.
 */
public interface ApiOptions {
}
