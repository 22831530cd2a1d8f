/*
 * Holds a name; natural order sorts names in reverse lexicographic order.
 */
package app.scene;

public final class NameItem implements Comparable {

    public String name;

    @Override
    public final int compareTo(Object object) {
        return ((NameItem) object).name.compareTo(this.name);
    }
}
