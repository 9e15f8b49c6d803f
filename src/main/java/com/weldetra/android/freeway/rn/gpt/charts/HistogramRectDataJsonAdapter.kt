/*
 * Reads and writes HistogramRectData as a JSON object with keys data and label. The list and the
 * string go to adapters that the Moshi instance supplies once, at construction. Both keys are
 * required.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HistogramRectDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HistogramRectData>() {
  /**
   * Position in this list is the number selectName returns, so the when branches 0 and 1 must
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "label")

  private val dataAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "data")

  private val labelAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  override fun fromJson(reader: JsonReader): HistogramRectData {
    var data_: List<Int>? = null
    var label: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped along with their value; a repeated known key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          data_ = dataAdapter.fromJson(reader)
          if (data_ == null) {
            // An explicit JSON null fails here, while a key that never appears fails after the
            // loop with missingProperty.
            throw Util.unexpectedNull("data_", "data", reader)
          }
        }
        1 -> {
          label = labelAdapter.fromJson(reader)
          if (label == null) {
            throw Util.unexpectedNull("label", "label", reader)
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
    if (data_ == null) {
      throw Util.missingProperty("data_", "data", reader)
    }
    if (label == null) {
      throw Util.missingProperty("label", "label", reader)
    }
    return HistogramRectData(data_, label)
  }

  override fun toJson(writer: JsonWriter, value_: HistogramRectData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("label")
    labelAdapter.toJson(writer, value_.label)
    writer.endObject()
  }

  /**
   * Capacity 39 is the exact length of the built string.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HistogramRectData").append(')') }
}
