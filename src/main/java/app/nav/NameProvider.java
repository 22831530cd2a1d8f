/*
 * Supplies a name string through a single getter, which NavigationStack reads for titles.
 */
package app.nav;

public interface NameProvider {
    String getName();
}
