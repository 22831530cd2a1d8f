/*
 * Base for int generators: subclasses supply raw draws, and nextInt(from, until) turns them into a
 * uniform value in the half-open range.
 */
package util.random;

import rand.RandomProvider;

public abstract class RandomBase {
    public static final DefaultRandom Default = new DefaultRandom();
    public static final RandomBase IMPLEMENTATION = new RandomProvider();

    public RandomBase() {
    }

    public RandomBase(int marker) {
    }

    public abstract int nextBits(int bitCount);

    public abstract int nextInt();

    public abstract int nextInt(int until);

    public int nextInt(int from, int until) {
        if (until <= from) {
            throw new IllegalArgumentException("Random range is empty: [" + from + ", " + until + ").");
        }

        // The difference can overflow. From -2 to Integer.MAX_VALUE, n wraps negative, so whole
        // ints are drawn and out-of-range ones are rejected.
        int n = until - from;

        if (n <= 0 && n != Integer.MIN_VALUE) {
            // range > Integer.MAX_VALUE, use rejection sampling
            int rnd;
            do {
                rnd = nextInt();
            } while (from > rnd || rnd >= until);
            return rnd;
        }

        int v;
        // For n = 8, 31 minus 28 leading zeros gives 3 bits, so the result is 0..7. A span of
        // exactly 2^31 wraps to MIN_VALUE and takes 31 bits here.
        if ((-n & n) == n) {  // n is a power of 2
            v = nextBits(31 - Integer.numberOfLeadingZeros(n));
        } else {
            int bits;
            do {
                bits = nextInt() >>> 1;
                v = bits % n;
            } while (n - 1 + (bits - v) < 0);
        }
        return from + v;
    }
}
