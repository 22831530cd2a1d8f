/*
 * Holds one JSON scalar: a Number, a String or a Boolean, with setValue rejecting other types and
 * storing a Character as a one-letter String. getAsNumber turns a String into a lazily parsed
 * number, and getAsString renders any stored kind as text. equals compares two integral values by
 * long, other numeric pairs by double with NaN equal to NaN, and anything else by the value's own
 * equals; hashCode follows the same three-way split.
 */
package app.json;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.LazilyParsedNumber;

import java.io.Serializable;
import java.math.BigInteger;

public final class Primitive extends Element {

  /**
   * A primitive class is never assignable from a runtime object's class, so in setValue only the
   * boxed entries can match; the 16 entries match that loop's bound.
   */
  public static final Class[] WRAPPER_TYPES;
  public Serializable value;

  static {
    WRAPPER_TYPES = new Class[]{int.class, long.class, short.class, float.class, double.class, byte.class,
        boolean.class, char.class, Integer.class, Long.class, Short.class, Float.class, Double.class,
        Byte.class, Boolean.class, Character.class};
  }

  /**
   * Only BigInteger, Long, Integer, Short and Byte count; Float, Double, a String-backed number
   * and a non-number all give false.
   */
  public static boolean isIntegral(Primitive primitive) {
    Serializable value = primitive.value;
    if (value instanceof Number) {
      Number number = (Number) value;
      if (number instanceof BigInteger || number instanceof Long || number instanceof Integer
          || number instanceof Short || number instanceof Byte) {
        return true;
      }
    }

    return false;
  }

  public final Number getAsNumber() {
    Serializable value = this.value;
    // A String value is wrapped in a LazilyParsedNumber. A Boolean value fails this cast.
    return (Number) (value instanceof String ? new LazilyParsedNumber((String) value) : value);
  }

  public final String getAsString() {
    Serializable value = this.value;
    // Numbers go through getAsNumber, Booleans through toString, and anything else is cast to
    // String.
    return value instanceof Number ? this.getAsNumber().toString()
        : (value instanceof Boolean ? ((Boolean) value).toString() : (String) value);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && Primitive.class == obj.getClass()) {
      Primitive other = (Primitive) obj;
      // Two null values are equal; a null against a non-null falls through to false.
      if (this.value == null) {
        if (other.value == null) {
          return true;
        }
      } else if (!isIntegral(this) || !isIntegral(other)) {
        Serializable value = this.value;
        Serializable otherValue = other.value;
        if (!(value instanceof Number) || !(otherValue instanceof Number)) {
          // A non-number compares with its own equals, so the String "1" never equals the Integer
          // 1.
          return value.equals(otherValue);
        }

        // Example: Integer 1 against Double 1.0 is not an integral pair, so both become 1.0 and
        // are equal.
        double thisDouble = this.getAsNumber().doubleValue();
        double otherDouble = other.getAsNumber().doubleValue();
        // NaN is made equal to NaN here, although == alone would say false.
        if (thisDouble == otherDouble || Double.isNaN(thisDouble) && Double.isNaN(otherDouble)) {
          return true;
        }
      } else if (this.getAsNumber().longValue() == other.getAsNumber().longValue()) {
        return true;
      }
    }

    return false;
  }

  @Override
  public final int hashCode() {
    if (this.value == null) {
      // A null value always hashes to 31.
      return 31;
    } else {
      long bits;
      if (isIntegral(this)) {
        bits = this.getAsNumber().longValue();
      } else {
        Serializable value = this.value;
        if (!(value instanceof Number)) {
          return value.hashCode();
        }

        bits = Double.doubleToLongBits(this.getAsNumber().doubleValue());
      }

      // Folds the 64 bits into an int by XOR of the high and low halves; Long 5 gives 5.
      return (int) (bits >>> 32 ^ bits);
    }
  }

  public final void setValue(Serializable value) {
    if (value instanceof Character) {
      // A Character is stored as a one-letter String, so getAsNumber later parses it as a number.
      this.value = String.valueOf(((Character) value).charValue());
    } else {
      boolean supported = true;
      if (!(value instanceof Number) && !(value instanceof String)) {
        supported = false;
        // A null value fails here with NullPointerException.
        Class valueType = value.getClass();
        Class[] types = WRAPPER_TYPES;
        int index = 0;

        while (true) {
          if (index >= 16) {
            break;
          }

          if (types[index].isAssignableFrom(valueType)) {
            supported = true;
            break;
          }

          ++index;
        }
      }

      // Throws IllegalArgumentException for an unsupported type, leaving the old value in place.
      $Gson$Preconditions.checkArgument(supported);
      this.value = value;
    }
  }
}
