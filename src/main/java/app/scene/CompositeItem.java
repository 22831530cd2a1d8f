/*
 * An item with a name, a time and a rank. It sorts newest first and uses all three fields for
 * equality.
 */
package app.scene;

public final class CompositeItem implements Comparable {

    public String name;
    public Long time;
    public Integer rank;

    @Override
    public final int compareTo(Object object) {
        // Comparing other to this reverses the order, so time 20 sorts before time 10.
        return Long.compare(((CompositeItem) object).time, this.time);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof CompositeItem) {
            CompositeItem otherItem = (CompositeItem) other;
            if (otherItem.rank.equals(this.rank) && otherItem.name.equals(this.name) && otherItem.time.equals(this.time)) {
                return true;
            }
        }
        return false;
    }
}
