package app.json;

import java.io.IOException;
import java.io.StringWriter;

public abstract class Element {

  @Override
  public final String toString() {
    try {
      StringWriter writer = new StringWriter();
      ValueWriter valueWriter = new ValueWriter(writer);
      // Lenient output lets toString print any element, not only a top-level object or array.
      valueWriter.lenient = true;
      Format format = Formats.DEFAULT_FORMAT;
      ElementWriter.write(valueWriter, this);
      return writer.toString();
    } catch (IOException e) {
      // Writing to a StringWriter is not expected to throw IOException, so a failure here is
      // treated as impossible.
      throw new AssertionError(e);
    }
  }
}
