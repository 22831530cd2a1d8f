/*
 * Adapts the Random from getRandom() to RandomBase.
 */
package util.random;

import java.util.Random;

public abstract class AbstractRandom extends RandomBase {
    public AbstractRandom() {
        super(0);
    }

    public abstract Random getRandom();

    @Override
    public final int nextBits(int bitCount) {
        // Keeps the top bitCount bits, so 3 gives a shift of 29 and a result of 0..7. For 0 the
        // mask (-0 >> 31) is zero, so the result is 0 even though a shift by 32 acts as a shift by
        // 0.
        return (-bitCount >> 31) & (getRandom().nextInt() >>> (32 - bitCount));
    }

    @Override
    public final int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public final int nextInt(int until) {
        return getRandom().nextInt(until);
    }
}
