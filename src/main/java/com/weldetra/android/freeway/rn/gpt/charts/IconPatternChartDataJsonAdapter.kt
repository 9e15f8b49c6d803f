/*
 * Reads and writes IconPatternChartData as a JSON object with a single required key, data. Its
 * array is handed to a Moshi list adapter, so each element goes through whatever adapter Moshi
 * resolves for IconItemColumn.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IconPatternChartDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IconPatternChartData>() {
  /**
   * With only one name, selectName returns 0 for data and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val columnsAdapter: JsonAdapter<List<IconItemColumn>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IconItemColumn::class.java),
      emptySet(), "columns")

  override fun fromJson(reader: JsonReader): IconPatternChartData {
    var columns: List<IconItemColumn>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key other than data is skipped with its value; if data repeats, the last array wins.
      when (reader.selectName(options)) {
        0 -> {
          columns = columnsAdapter.fromJson(reader)
          if (columns == null) {
            throw Util.unexpectedNull("columns", "data", reader)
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
    // A null data array already threw inside the loop, so this check covers a missing key.
    if (columns == null) {
      throw Util.missingProperty("columns", "data", reader)
    }
    return IconPatternChartData(columns)
  }

  override fun toJson(writer: JsonWriter, value_: IconPatternChartData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    columnsAdapter.toJson(writer, value_.columns)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("IconPatternChartData").append(')') }
}
