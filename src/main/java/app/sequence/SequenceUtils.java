/*
 * Collects a Sequence eagerly into a list that callers cannot modify.
 */
package app.sequence;

import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils extends SequenceBase {
    /**
     * Drains the whole sequence, so it never returns for an endless one; an empty sequence gives
     * an empty read-only list.
     */
    public static List toList(Sequence sequence) {
        ArrayList arrayList = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return Collections.unmodifiableList(arrayList);
    }
}
