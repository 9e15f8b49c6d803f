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
   * Capacity 45 is "GeneratedJsonAdapter(" (21) plus "HasUncompletedLgpEvents" (23) plus ")" (1).
   */
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("HasUncompletedLgpEvents").append(')')
  }

  override fun fromJson(reader: JsonReader): HasUncompletedLgpEvents? {
    reader.e()
    var hasUncompletedLgpEvents: Boolean? = null
    // Only one key is recognized; if it repeats, the last value wins.
    while (reader.h()) {
      when (reader.p(options)) {
        -1 -> {
          reader.q()
          reader.r()
        }
        0 -> {
          hasUncompletedLgpEvents = booleanAdapter.fromJson(reader)
          // A null value throws immediately instead of becoming false.
          if (hasUncompletedLgpEvents == null) {
            throw Util.l("hasUncompletedLgpEvents", "has_uncompleted_lgp_events", reader)
          }
        }
      }
    }
    reader.g()
    // An object without the key throws rather than defaulting to false.
    return HasUncompletedLgpEvents(
        hasUncompletedLgpEvents = hasUncompletedLgpEvents ?: throw
        Util.g("hasUncompletedLgpEvents", "has_uncompleted_lgp_events", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: HasUncompletedLgpEvents?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.e()
    writer.i("has_uncompleted_lgp_events")
    booleanAdapter.toJson(writer, value_.hasUncompletedLgpEvents)
    writer.h()
  }
}
