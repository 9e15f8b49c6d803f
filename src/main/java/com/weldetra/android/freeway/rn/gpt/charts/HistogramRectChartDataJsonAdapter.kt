/*
 * Converts HistogramRectChartData to and from a JSON object whose "colors" key holds the color
 * strings and whose "items" key holds the bars list. fromJson accepts the keys in either order,
 * skips unknown keys and throws on an explicit null. After the object closes it throws if either
 * key never appeared. toJson always writes colors and then items.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HistogramRectChartDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<HistogramRectChartData>() {
    /**
     * Index 0 is colors and index 1 is items; the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("colors",
        "items")

    private val colorsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "colors")
    private val barsAdapter: JsonAdapter<List<HistogramRectData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HistogramRectData::class.java), emptySet(), "bars")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): HistogramRectChartData {
        var colors: List<String>? = null
        var bars: List<HistogramRectData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key listed twice keeps its last value, and an unlisted key is skipped together
            // with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> colors = colorsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("colors", "colors", reader)
                // The error names the property bars and the JSON key items, because the two names
                // differ.
                1 -> bars = barsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bars", "items", reader)
            }
        }
        reader.endObject()
        // colors is checked before bars, so when both keys are absent the error reports colors.
        return HistogramRectChartData(
            colors = colors ?: throw Util.missingProperty("colors", "colors", reader),
            bars = bars ?: throw Util.missingProperty("bars", "items", reader),
        )
    }

    /**
     * A null value throws NullPointerException; wrap the adapter with nullSafe() when null should
     * be written.
     */
    override fun toJson(writer: JsonWriter, `value_`: HistogramRectChartData?) {
        if (`value_` == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colors")
        colorsAdapter.toJson(writer, `value_`.colors)
        writer.name("items")
        barsAdapter.toJson(writer, `value_`.bars)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("HistogramRectChartData").append(')') }
}
