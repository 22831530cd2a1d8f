package holder;

/**
 * Something that holds a value.
 */
public interface ValueHolder {
    Object getValue();
}
