/*
 * A lazy sequence limited to the first count items of its source, with count checked once at
 * construction.
 */
package app.sequence;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.Iterator;

public final class TakeSequence implements Sequence {
    public final int count;
    public final Sequence source;

    public TakeSequence(Sequence sequence, int count) {
        this.source = sequence;
        this.count = count;
        // Rejects negatives; for example, -2 fails with "count must be non-negative, but was -2.",
        // while zero is allowed and gives no items.
        if (count < 0) {
            StringBuilder sb = new StringBuilder("count must be non-negative, but was ");
            sb.append(count);
            sb.append('.');
            throw new IllegalArgumentException(sb.toString().toString());
        }
    }

    @Override
    public final Iterator iterator() {
        // Builds a new Kotlin take over the source on each call, so each pass starts from a fresh
        // source iterator.
        return SequencesKt.take(this.source, this.count).iterator();
    }
}
