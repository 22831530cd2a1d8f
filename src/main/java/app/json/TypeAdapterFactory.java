/*
 * Supplies a TypeAdapter for a requested TypeToken, with the Gson instance given as context.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {

  TypeAdapter create(Gson context, TypeToken type);
}
