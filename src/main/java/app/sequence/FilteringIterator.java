/*
 * Yields, in order, the non-null results of mapping a wrapped sequence. The constructor wraps the
 * spec's sequence in a TransformingIterator, and hasNext and next share a one-item lookahead kept
 * in nextItem and state. Either call triggers moveToNextNonNull when nothing has been looked up
 * yet; next hands the item out and resets state, so the following call searches again.
 */
package app.sequence;

import collections.FilterSpec;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator, KMappedMarker {
    public final FilterSpec filter;
    public final Iterator iterator;
    public Object nextItem;
    // -1: 尚未查找, 0: 没有下一项, 1: nextItem 有效
    public int state;

    public FilteringIterator(FilterSpec filterSpec) {
        this.filter = filterSpec;
        this.iterator = new TransformingIterator((SequenceWrapper) filterSpec.sequence);
        this.state = -1;
    }

    /**
     * Pulls mapped values until a non-null one appears, so nulls are skipped rather than returned.
     * For example, mapped values null then 5 leave nextItem 5 and state 1; running out of source
     * items sets state 0.
     */
    public final void moveToNextNonNull() {
        while (true) {
            Iterator it = this.iterator;
            if (it.hasNext()) {
                Object next = it.next();
                if (next != null) {
                    this.nextItem = next;
                    this.state = 1;
                    return;
                }
            } else {
                this.state = 0;
                return;
            }
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            moveToNextNonNull();
        }
        // Repeated hasNext calls do not advance, because state stays 1 until next consumes the
        // item.
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            moveToNextNonNull();
        }
        if (this.state != 0) {
            Object obj = this.nextItem;
            // The reference is cleared so the iterator stops holding an item it has already handed
            // out.
            this.nextItem = null;
            this.state = -1;
            return obj;
        }
        // Reached only when the lookahead found the source exhausted.
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
