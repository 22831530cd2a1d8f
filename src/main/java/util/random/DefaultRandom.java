/*
 * Forwards every draw to RandomBase.IMPLEMENTATION and serializes as SerializedRandom.INSTANCE,
 * which reads back as the shared RandomBase.Default.
 */
package util.random;

import java.io.Serializable;

/** Delegates every call to the platform implementation. */
public final class DefaultRandom extends RandomBase implements Serializable {

    public DefaultRandom() {
        super(0);
    }

    /**
     * Java serialization calls this and writes the returned object instead of this one's fields.
     */
    private final Object writeReplace() {
        return SerializedRandom.INSTANCE;
    }

    @Override
    public final int nextBits(int bitCount) {
        return IMPLEMENTATION.nextBits(bitCount);
    }

    @Override
    public final int nextInt() {
        return IMPLEMENTATION.nextInt();
    }

    @Override
    public final int nextInt(int until) {
        return IMPLEMENTATION.nextInt(until);
    }

    @Override
    public final int nextInt(int from, int until) {
        return IMPLEMENTATION.nextInt(from, until);
    }
}
