/*
 * Chooses access point (ETHERNET) or repeater (WIFI) mode for wireless settings.
 */
package app.router.ui;

public enum NetworkType {
    ETHERNET,
    WIFI
}
