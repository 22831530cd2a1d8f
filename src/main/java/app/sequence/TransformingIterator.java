/*
 * Maps each item of a SequenceWrapper's source through the wrapper's transformer as it is read,
 * one source item per next call. hasNext only forwards to the source iterator, and removal is
 * refused.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformingIterator implements Iterator, KMappedMarker {
    public final SequenceWrapper sequence;
    public final Iterator iterator;

    public TransformingIterator(SequenceWrapper sequenceWrapper) {
        this.sequence = sequenceWrapper;
        // The source iterator is fetched once, here, so this object walks a single pass that
        // begins at construction.
        this.iterator = ((Sequence) sequenceWrapper.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        // The transformer's result is returned as is, null included; FilteringIterator drops such
        // nulls.
        return ((Function1) this.sequence.transformer).invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
