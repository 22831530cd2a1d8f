package app.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Reads and writes one value. Reads may fail with IOException or the declared URL and host
 * exceptions.
 */
public abstract class TypeAdapter {

  public abstract Object read(JsonReader reader) throws IOException, MalformedURLException,
      UnknownHostException;

  public abstract void write(JsonWriter writer, Object value) throws IOException;
}
