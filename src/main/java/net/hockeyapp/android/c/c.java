/*
 * Writes simple JSON text. quote escapes strings using a lookup table for ASCII characters, and
 * convert renders numbers and strings. writeValue dispatches on the runtime type of a value, and
 * writeMap emits an object from a string-keyed map by calling writeValue for each entry.
 */
package net.hockeyapp.android.c;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

import net.hockeyapp.android.metrics.model.IJsonSerializable;

public final class c {
  /**
   * Indexed by char code below 128; a null entry means the character is written as it is.
   */
  private static final String[] ESCAPES = new String[128];

  // Control characters and JSON special characters get escape sequences.
  static {
    for (int i = 0; i <= 0x1f; i++) {
      ESCAPES[i] = String.format("\\u%04X", i);
    }
    ESCAPES['"'] = "\\\"";
    ESCAPES['\\'] = "\\\\";
    ESCAPES['\b'] = "\\b";
    ESCAPES['\f'] = "\\f";
    ESCAPES['\n'] = "\\n";
    ESCAPES['\r'] = "\\r";
    ESCAPES['\t'] = "\\t";
  }

  private static String quote(String value) {
    StringBuilder builder = new StringBuilder();
    builder.append("\"");
    for (int index = 0; index < value.length(); index++) {
      char c = value.charAt(index);
      if (c < 128) {
        String escaped = ESCAPES[c];
        if (escaped == null) {
          builder.append(c);
        } else {
          builder.append(escaped);
        }
      } else if (c == '\u2028') {
        builder.append("\\u2028");
      } else if (c == '\u2029') {
        builder.append("\\u2029");
      } else {
        builder.append(c);
      }
    }
    builder.append("\"");
    return builder.toString();
  }

  public static String convert(Double value) {
    return Double.toString(value);
  }

  public static String convert(Integer value) {
    return Integer.toString(value);
  }

  public static String convert(Long value) {
    return Long.toString(value);
  }

  public static String convert(String value) {
    // For example, null becomes the literal null, an empty string becomes "" and the text a"b
    // becomes "a\"b".
    return value == null ? "null" : (value.length() == 0 ? "\"\"" : quote(value));
  }

  /**
   * Accepts String, Double, Integer, Long and IJsonSerializable, which writes itself. Null writes null, and any
   * other type throws IOException.
   */
  private static <T> void writeValue(Writer writer, T value) throws IOException {
    if (value != null) {
      if (value instanceof String) {
        writer.write(convert((String)value));
      } else if (value instanceof Double) {
        writer.write(convert((Double)value));
      } else if (value instanceof Integer) {
        writer.write(convert((Integer)value));
      } else if (value instanceof Long) {
        writer.write(convert((Long)value));
      } else if (value instanceof IJsonSerializable) {
        IJsonSerializable serializable = (IJsonSerializable)value;
        serializable.serialize(writer);
      } else {
        // Anything already written for earlier entries stays in the writer when this throws.
        throw new IOException("Cannot serialize: " + value.toString());
      }
    } else {
      writer.write("null");
    }
  }

  public static <T> void writeMap(Writer writer, Map<String, T> value) throws IOException {
    // A null or empty map is written as null, not as {}.
    if (value == null || value.isEmpty()) {
      writer.write("null");
    } else {
      Iterator<String> iterator = value.keySet().iterator();

      if (iterator.hasNext()) {
        writer.write("{");

        String key = iterator.next();
        T val = value.get(key);

        // Keys are wrapped in quotes as given, without passing through quote. For example, the map
        // a→1, b→"x" writes {"a":1,"b":"x"} in keySet order.
        writer.write("\"" + key + "\"");
        writer.write(":");
        writeValue(writer, val);

        while (iterator.hasNext()) {
          key = iterator.next();
          writer.write(",");
          writer.write("\"" + key + "\"");
          writer.write(":");
          writeValue(writer, value.get(key));
        }

        writer.write("}");
      }
    }
  }

  public static void writeSerializable(Writer writer, IJsonSerializable serializable) throws IOException {
    // A null serializable writes nothing at all, unlike writeValue, which writes null.
    if (serializable != null) {
      serializable.serialize(writer);
    }
  }

}
