/*
 * Reads and writes IconItemColumn as a JSON object whose items list and label string go to
 * adapters fetched from Moshi at construction. The label is stored under the key string. Both keys
 * are required.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IconItemColumnJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IconItemColumn>() {
  /**
   * Indices here are what selectName returns, so items is branch 0 and string is branch 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "string")

  private val itemsAdapter: JsonAdapter<List<IconItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IconItem::class.java), emptySet(),
      "items")

  private val labelAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  override fun fromJson(reader: JsonReader): IconItemColumn {
    var items: List<IconItem>? = null
    var label: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped with their value; a repeated key keeps its last
      // value.
      when (reader.selectName(options)) {
        0 -> {
          items = itemsAdapter.fromJson(reader)
          if (items == null) {
            throw Util.unexpectedNull("items", "items", reader)
          }
        }
        1 -> {
          label = labelAdapter.fromJson(reader)
          if (label == null) {
            // Messages carry both the Kotlin name label and the JSON key string; a null value
            // fails here, and an absent key fails after the loop.
            throw Util.unexpectedNull("label", "string", reader)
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
    if (items == null) {
      throw Util.missingProperty("items", "items", reader)
    }
    if (label == null) {
      throw Util.missingProperty("label", "string", reader)
    }
    return IconItemColumn(items, label)
  }

  override fun toJson(writer: JsonWriter, value_: IconItemColumn?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.name("string")
    labelAdapter.toJson(writer, value_.label)
    writer.endObject()
  }

  /**
   * 36 is the exact length of the built string.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("IconItemColumn").append(')') }
}
