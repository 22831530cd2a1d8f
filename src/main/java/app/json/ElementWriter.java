package app.json;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/**
 * Writes an element tree as JSON: null, a primitive (number, boolean or string), a list as an
 * array and a map as an object with its members in order.
 */
public final class ElementWriter {

  private ElementWriter() {
  }

  public static void write(JsonWriter writer, Element element) throws IOException {
    if (element == null || element instanceof NullElement) {
      writer.nullValue();
    } else if (element instanceof Primitive) {
      Primitive primitive = (Primitive) element;
      if (primitive.value instanceof Number) {
        writer.value(primitive.getAsNumber());
      } else if (primitive.value instanceof Boolean) {
        writer.value(((Boolean) primitive.value).booleanValue());
      } else {
        writer.value(primitive.getAsString());
      }
    } else if (element instanceof ElementList) {
      writer.beginArray();
      for (Element item : (ElementList) element) {
        write(writer, item);
      }
      writer.endArray();
    } else {
      writer.beginObject();
      for (Object entry : ((ElementMap) element).members.entrySet()) {
        writer.name((String) ((Map.Entry) entry).getKey());
        write(writer, (Element) ((Map.Entry) entry).getValue());
      }
      writer.endObject();
    }
  }
}
