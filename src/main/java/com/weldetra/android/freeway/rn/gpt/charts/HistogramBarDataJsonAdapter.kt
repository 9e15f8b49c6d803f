/*
 * Converts HistogramBarData to and from a JSON object in which "percent" holds the height and
 * "string" holds the label. Unknown keys are skipped, an explicit null for either key throws at
 * once, and a key that never appears throws after the object ends. toJson writes percent and then
 * string, and rejects a null value.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class HistogramBarDataJsonAdapter(moshi: Moshi) : JsonAdapter<HistogramBarData>() {
  /**
   * Index 0 is percent and index 1 is string, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("percent", "string")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!,
      emptySet(), "height")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

  public override fun fromJson(reader: JsonReader): HistogramBarData {
    var height: Float? = null
    var label: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // The primitive float adapter gives no default, so "percent": null throws here rather than
        // reading as 0.
        0 -> height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "percent", reader)
        1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "string", reader)
      }
    }
    reader.endObject()

    // Both fields are required, and the check runs only after endObject has consumed the whole
    // object.
    return HistogramBarData(
        height = height ?: throw Util.missingProperty("height", "percent", reader),
        label = label ?: throw Util.missingProperty("label", "string", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HistogramBarData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("percent")
    floatAdapter.toJson(writer, value_.height)
    writer.name("string")
    stringAdapter.toJson(writer, value_.label)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("HistogramBarData").append(')') }
}
