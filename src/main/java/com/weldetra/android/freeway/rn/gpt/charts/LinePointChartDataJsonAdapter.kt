/*
 * Converts LinePointChartData to and from a JSON object with the keys data, color, current and
 * current_color. Reading accepts the keys in any order and skips unknown ones. It fails on a null
 * value, or on any missing key once the object ends. Writing always emits all four keys in a fixed
 * order. The element adapters are taken from the given Moshi instance at construction.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class LinePointChartDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LinePointChartData>() {
    /**
     * The index of each name here is the branch number that selectName returns in fromJson, so
     * reordering these names breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "color",
        "current", "current_color")

    /**
     * The elements use the boxed Float type because a List holds objects.
     */
    private val floatListAdapter: JsonAdapter<List<Float>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Float::class.javaObjectType), emptySet(), "data")

    /**
     * Shared by both colour fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "color")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "current")

    public override fun fromJson(reader: JsonReader): LinePointChartData? {
        var floatListValue: List<Float>? = null
        var stringValue: String? = null
        var intValue: Int? = null
        var stringValue2: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the name is not among the options, so both the name and its value
                    // are consumed to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> floatListValue = floatListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                1 -> stringValue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("color", "color", reader)
                2 -> intValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("current", "current", reader)
                3 -> stringValue2 = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currentColor", "current_color", reader)
            }
        }
        reader.endObject()
        // These checks run only after the whole object is read, so a missing key throws a
        // JsonDataException naming the property and its JSON key.
        return LinePointChartData(
            data = floatListValue ?: throw Util.missingProperty("data_", "data", reader),
            color = stringValue ?: throw Util.missingProperty("color", "color", reader),
            current = intValue ?: throw Util.missingProperty("current", "current", reader),
            currentColor = stringValue2 ?: throw Util.missingProperty("currentColor", "current_color", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: LinePointChartData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        floatListAdapter.toJson(writer, value.data)
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("current")
        intAdapter.toJson(writer, value.current)
        writer.name("current_color")
        stringAdapter.toJson(writer, value.currentColor)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(LinePointChartData)")
    }
}
