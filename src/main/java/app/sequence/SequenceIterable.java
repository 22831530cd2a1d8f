/*
 * Adapts a Kotlin Sequence to java.lang.Iterable by forwarding every iterator() request to the
 * source.
 */
package app.sequence;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

/**
 * Lets a Sequence be used in for-each loops.
 */
public final class SequenceIterable implements Iterable, KMappedMarker {
    public final Sequence source;

    public SequenceIterable(Sequence sourceSequence) {
        this.source = sourceSequence;
    }

    @Override
    public final Iterator iterator() {
        Sequence sourceSequence = this.source;
        // No iterator is cached, so repeated loops depend on the sequence allowing several passes.
        return sourceSequence.iterator();
    }
}
