/*
 * Converts HasUncompletedLgpEvents to and from a one-key JSON object with Moshi. fromJson ignores
 * any other keys and fails if the boolean is null or missing.
 */
package com.weldetra.android.kaylee.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HasUncompletedLgpEventsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HasUncompletedLgpEvents>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("has_uncompleted_lgp_events")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "hasUncompletedLgpEvents")

  /**
   * 45 is the exact length of the result: 21 + 23 + 1.
   */
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("HasUncompletedLgpEvents").append(')')
  }

  override fun fromJson(reader: JsonReader): HasUncompletedLgpEvents? {
    reader.beginObject()
    var hasUncompletedLgpEvents: Boolean? = null
    // For {"has_uncompleted_lgp_events":true,"x":1} the loop stores true, skips x and ends when
    // the object closes.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          hasUncompletedLgpEvents = booleanAdapter.fromJson(reader)
          if (hasUncompletedLgpEvents == null) {
            throw Util.unexpectedNull("hasUncompletedLgpEvents", "has_uncompleted_lgp_events", reader)
          }
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches here with the local still null and throws a missing-property
    // error.
    return HasUncompletedLgpEvents(
        hasUncompletedLgpEvents = hasUncompletedLgpEvents ?: throw
        Util.missingProperty("hasUncompletedLgpEvents", "has_uncompleted_lgp_events", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: HasUncompletedLgpEvents?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("has_uncompleted_lgp_events")
    // Writes the boolean as a bare JSON true or false.
    booleanAdapter.toJson(writer, value_.hasUncompletedLgpEvents)
    writer.endObject()
  }
}
