package collections;

/**
 * The items of a sequence without its nulls; FilteringIterator walks the wrapped sequence.
 */
public final class FilterSpec {
    public final Object sequence;

    public FilterSpec(Object sequence) {
        this.sequence = sequence;
    }
}
