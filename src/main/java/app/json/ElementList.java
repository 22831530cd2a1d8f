/*
 * A JSON array node backed by a raw ArrayList, iterated in insertion order; two lists are equal,
 * and hash alike, exactly when their contents match element by element.
 */
package app.json;

import java.util.ArrayList;
import java.util.Iterator;

public final class ElementList extends Element implements Iterable<Element> {

  public final ArrayList elements = new ArrayList();

  @Override
  public final boolean equals(Object obj) {
    return obj == this
        || obj instanceof ElementList && ((ElementList) obj).elements.equals(elements);
  }

  @Override
  public final int hashCode() {
    return elements.hashCode();
  }

  @Override
  public final Iterator<Element> iterator() {
    return elements.iterator();
  }
}
