/*
 * Supplies an int index through a single getter, used for navigation.
 */
package app.nav;

public interface IndexProvider {
    int getIndex();
}
