package app.sequence;

import sources.SourceIterator;
import sources.SourceSequence;
import markers.KMappedMarker;

import java.util.Iterator;

/**
 * Lets a SourceSequence be used in for-each loops.
 */
public final class SequenceIterable implements Iterable, KMappedMarker {
    public final SourceSequence source;

    public SequenceIterable(SourceSequence sourceSequence) {
        this.source = sourceSequence;
    }

    @Override
    public final Iterator iterator() {
        // Each call starts a new, independent iterator.
        SourceSequence sourceSequence = this.source;
        return new SourceIterator(sourceSequence);
    }
}
