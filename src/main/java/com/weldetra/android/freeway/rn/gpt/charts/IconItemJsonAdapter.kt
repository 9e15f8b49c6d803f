/*
 * Reads and writes IconItem as a JSON object with keys percent and icon. The first is parsed into
 * the float pos and the second into a string, using adapters fetched from Moshi once. Both keys
 * are required.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IconItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IconItem>() {
  /**
   * Order fixes the selectName results: percent is 0 and icon is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("percent", "icon")

  private val posAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "pos")

  private val iconAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  override fun fromJson(reader: JsonReader): IconItem {
    var pos: Float? = null
    var icon: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key yields -1 and its name and value are skipped; a duplicate key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          pos = posAdapter.fromJson(reader)
          if (pos == null) {
            throw Util.unexpectedNull("pos", "percent", reader)
          }
        }
        1 -> {
          icon = iconAdapter.fromJson(reader)
          if (icon == null) {
            throw Util.unexpectedNull("icon", "icon", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only if percent never appeared, since a null value already threw inside the loop.
    if (pos == null) {
      throw Util.missingProperty("pos", "percent", reader)
    }
    if (icon == null) {
      throw Util.missingProperty("icon", "icon", reader)
    }
    return IconItem(pos, icon)
  }

  override fun toJson(writer: JsonWriter, value_: IconItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("percent")
    // Keys are written in the fixed order percent then icon, whatever order they were read in.
    posAdapter.toJson(writer, value_.pos)
    writer.name("icon")
    iconAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("IconItem").append(')') }
}
