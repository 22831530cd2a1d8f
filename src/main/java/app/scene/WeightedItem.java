package app.scene;

public final class WeightedItem implements Comparable {

    public Weight weight;

    @Override
    public final int compareTo(Object object) {
        return (int) (this.weight.score - ((WeightedItem) object).weight.score);
    }
}
