/*
 * Converts CurveChartData to and from a JSON object with the keys "color" and "data", passing the
 * string and the point list to adapters obtained from Moshi. fromJson reads keys in any order and
 * skips unknown ones. It builds the object only after the closing brace, so a missing key throws
 * through missingProperty and an explicit null throws through unexpectedNull.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CurveChartDataJsonAdapter(moshi: Moshi) : JsonAdapter<CurveChartData>() {
    /**
     * The position of each name here is the index that selectName returns: 0 for "color" and 1 for
     * "data".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "data")

    private val colorAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "color")

    /**
     * Moshi resolves the list's elements through the adapter for CurveChartPoint.
     */
    private val pointsAdapter: JsonAdapter<List<CurveChartPoint>> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java, CurveChartPoint::class.java), emptySet(), "points")

    override fun fromJson(reader: JsonReader): CurveChartData {
        var points: List<CurveChartPoint>? = null
        var color: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> color = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
                    reader)
                // If a key appears twice, the later value overwrites the earlier one.
                1 -> points = pointsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "data", reader)
            }
        }
        reader.endObject()

        return CurveChartData(
            color ?: throw Util.missingProperty("color", "color", reader),
            points ?: throw Util.missingProperty("points", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CurveChartData?) {
        if (value_ == null) {
            // A null value is rejected here; nullable writing needs the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        colorAdapter.toJson(writer, value_.color)
        writer.name("data")
        pointsAdapter.toJson(writer, value_.points)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(CurveChartData)")
        }
    }
}
