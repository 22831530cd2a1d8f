/*
 * Base of the JSON value tree: toString serializes any subclass through ElementWriter into a
 * lenient Gson JsonWriter backed by a StringWriter.
 */
package app.json;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

public abstract class Element {

  @Override
  public final String toString() {
    try {
      StringWriter writer = new StringWriter();
      JsonWriter valueWriter = new JsonWriter(writer);
      valueWriter.setLenient(true);
      ElementWriter.write(valueWriter, this);
      return writer.toString();
    } catch (IOException e) {
      // A StringWriter does no real I/O, so this IOException is treated as impossible.
      throw new AssertionError(e);
    }
  }
}
