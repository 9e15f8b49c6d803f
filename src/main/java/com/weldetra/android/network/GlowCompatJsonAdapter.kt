/*
 * Reads a JSON envelope of rc, msg and a payload in data, dict or list into GlowCompatJson,
 * decoding the payload with the type argument. Payload failures are recorded and reading
 * continues, so the whole object is consumed before the checks at the end throw with the partly
 * filled envelope. toJson writes nothing.
 */
package com.weldetra.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class GlowCompatJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
  JsonAdapter<GlowCompatJson<T>>() {

  private val intAdapter = moshi.adapter(Int::class.java).nullSafe()
  private val stringAdapter = moshi.adapter(String::class.java).nullSafe()
  /**
   * data and dict are both decoded as T, while list decodes a List of that same type.
   */
  private val valueAdapter = moshi.adapter<T>(types[0]).nullSafe()
  private val listAdapter: JsonAdapter<List<T>> = moshi.adapter<List<T>>(
    Types.newParameterizedType(List::class.java, types[0])
  ).nullSafe()
  private val options = JsonReader.Options.of("rc", "msg", "data", "dict", "list")

  override fun fromJson(reader: JsonReader): GlowCompatJson<T>? {
    reader.beginObject()

    var rc: Int? = null
    var msg: String? = null
    var data: T? = null
    var dict: T? = null
    var list: List<T>? = null

    // Only the first payload error is kept; later ones are dropped.
    var dataError: JsonDataException? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rc = intAdapter.fromJson(reader)
        }
        1 -> {
          msg = stringAdapter.fromJson(reader)
        }
        2 -> {
          try {
            // Parsing a peeked copy leaves the main reader on this value, so the skipValue below
            // moves past it whether decoding succeeded or threw.
            data = valueAdapter.fromJson(reader.peekJson())
          } catch (e: JsonDataException) {
            if (dataError == null) {
              dataError = e
            }
            data = null
          }
          reader.skipValue()
        }
        3 -> {
          try {
            dict = valueAdapter.fromJson(reader.peekJson())
          } catch (e: JsonDataException) {
            if (dataError == null) {
              dataError = e
            }
            dict = null
          }
          reader.skipValue()
        }
        4 -> {
          try {
            list = listAdapter.fromJson(reader.peekJson())
          } catch (e: JsonDataException) {
            if (dataError == null) {
              dataError = e
            }
            list = null
          }
          reader.skipValue()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields never break
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return GlowCompatJson(rc, msg, data, dict, list).also {
      // rc is checked before payload errors: rc 1 with a malformed data field throws
      // GlowCompatJsonRcNot0, not GlowCompatJsonDataException.
      if (rc == null || rc != 0) {
        throw GlowCompatJsonRcNot0(it)
      }
      if (dataError != null) {
        throw GlowCompatJsonDataException(it, dataError)
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: GlowCompatJson<T>?) {
  }
}
