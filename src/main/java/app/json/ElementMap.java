/*
 * A JSON object node whose members sit in Gson's LinkedTreeMap, which keeps insertion order;
 * equality and hash come from the map contents.
 */
package app.json;

import com.google.gson.internal.LinkedTreeMap;

public final class ElementMap extends Element {

  public final LinkedTreeMap members = new LinkedTreeMap();

  @Override
  public final boolean equals(Object obj) {
    return obj == this
        || obj instanceof ElementMap && ((ElementMap) obj).members.equals(members);
  }

  @Override
  public final int hashCode() {
    return members.hashCode();
  }
}
