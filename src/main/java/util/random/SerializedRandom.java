package util.random;

import java.io.Serializable;

// Serialized form of DefaultRandom; resolves back to the shared default instance.
public final class SerializedRandom implements Serializable {
    public static final SerializedRandom INSTANCE = new SerializedRandom();

    /**
     * Deserializing any copy yields the shared RandomBase.Default, so there is only ever one
     * default instance.
     */
    private final Object readResolve() {
        return RandomBase.Default;
    }
}
