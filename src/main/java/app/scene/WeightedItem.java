/*
 * Orders items by weight score, lowest first, using Double.compare.
 */
package app.scene;

public final class WeightedItem implements Comparable {

    public Weight weight;

    @Override
    public final int compareTo(Object object) {
        return Double.compare(this.weight.score, ((WeightedItem) object).weight.score);
    }
}
