/*
 * Converts HistogramBarChartData to and from a JSON object with the keys colors, topRadius,
 * bottomRadius, barWidth, barMin and data, where data holds the bars list. fromJson reads the keys
 * in any order into nullable locals and skips keys it does not know. It throws as soon as a value
 * is an explicit JSON null, and it builds the object only after the closing brace, throwing if any
 * key never appeared. toJson writes all six keys in a fixed order and rejects a null value.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class HistogramBarChartDataJsonAdapter(moshi: Moshi) : JsonAdapter<HistogramBarChartData>() {
  /**
   * The position of each name is the index that selectName returns, and the when branches in
   * fromJson rely on it, so reordering these names means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("colors", "topRadius",
      "bottomRadius", "barWidth", "barMin", "data")

  private val colorsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "colors")

  /**
   * One Float adapter serves all four float fields; "topRadius" is only the name passed to the
   * lookup.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!,
      emptySet(), "topRadius")

  private val barsAdapter: JsonAdapter<List<HistogramBarData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HistogramBarData::class.java), emptySet(), "bars")

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): HistogramBarChartData {
    var colors: List<String>? = null
    var topRadius: Float? = null
    var bottomRadius: Float? = null
    var barWidth: Float? = null
    var barMin: Float? = null
    var bars: List<HistogramBarData>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not listed in options, and that key and its value are then
      // discarded. If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> colors = colorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colors", "colors", reader)
        1 -> topRadius = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topRadius", "topRadius",
            reader)
        2 -> bottomRadius = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomRadius", "bottomRadius",
            reader)
        3 -> barWidth = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barWidth", "barWidth", reader)
        4 -> barMin = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barMin", "barMin", reader)
        // The JSON key is data while the property is bars, so the error reports both names.
        5 -> bars = barsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bars", "data", reader)
      }
    }
    reader.endObject()

    // Properties are checked in argument order, so the first absent key in that order is the one
    // reported.
    return HistogramBarChartData(
        colors = colors ?: throw Util.missingProperty("colors", "colors", reader),
        topRadius = topRadius ?: throw Util.missingProperty("topRadius", "topRadius", reader),
        bottomRadius = bottomRadius ?: throw Util.missingProperty("bottomRadius", "bottomRadius", reader),
        barWidth = barWidth ?: throw Util.missingProperty("barWidth", "barWidth", reader),
        barMin = barMin ?: throw Util.missingProperty("barMin", "barMin", reader),
        bars = bars ?: throw Util.missingProperty("bars", "data", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null, so callers that need null must wrap the
   * adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: HistogramBarChartData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("colors")
    colorsAdapter.toJson(writer, value_.colors)
    writer.name("topRadius")
    floatAdapter.toJson(writer, value_.topRadius)
    writer.name("bottomRadius")
    floatAdapter.toJson(writer, value_.bottomRadius)
    writer.name("barWidth")
    floatAdapter.toJson(writer, value_.barWidth)
    writer.name("barMin")
    floatAdapter.toJson(writer, value_.barMin)
    writer.name("data")
    barsAdapter.toJson(writer, value_.bars)
    writer.endObject()
  }

  /**
   * 43 is only the initial capacity of the builder.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("HistogramBarChartData").append(')')
    }
}
