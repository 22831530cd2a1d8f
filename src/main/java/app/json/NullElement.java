/*
 * The JSON null node: any two NullElement objects are equal and share one class-based hash, so
 * INSTANCE serves for all.
 */
package app.json;

public final class NullElement extends Element {

  public static final NullElement INSTANCE = new NullElement();

  @Override
  public final boolean equals(Object obj) {
    return this == obj || obj instanceof NullElement;
  }

  @Override
  public final int hashCode() {
    return NullElement.class.hashCode();
  }
}
