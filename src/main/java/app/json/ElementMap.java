package app.json;

public final class ElementMap extends Element {

  public final OrderedMap members = new OrderedMap();

  /**
   * Equality and hash follow the member map, so maps with equal members compare equal.
   */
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
