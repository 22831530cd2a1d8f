package app.json;

import app.logging.ReadException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Reads and writes one value. Reads may fail with ReadException or the declared URL and host
 * exceptions.
 */
public abstract class TypeAdapter {

  public abstract Object read(ValueReader reader) throws ReadException, MalformedURLException,
      UnknownHostException;

  public abstract void write(ValueWriter writer, Object value) throws IOException;
}
