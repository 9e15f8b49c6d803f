/*
 * Converts CurveChartPoint to and from JSON with the keys "percent", "string" and "isCurrent".
 * fromJson collects the values and then chooses a constructor. If "isCurrent" was present, it
 * calls the normal constructor. If it was absent, it calls Kotlin's synthetic default-arguments
 * constructor through reflection so that highlight takes its declared default. That constructor is
 * looked up once and cached. A missing or null "percent" or "string" throws in either branch.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CurveChartPointJsonAdapter(moshi: Moshi) : JsonAdapter<CurveChartPoint>() {
    private val options: JsonReader.Options = JsonReader.Options.of("percent", "string", "isCurrent")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!,
        emptySet(), "pos")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "label")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "highlight")

    /**
     * Volatile makes a cached constructor visible across threads; if two threads race, each only
     * repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CurveChartPoint>? = null

    override fun fromJson(reader: JsonReader): CurveChartPoint? {
        var pos: Float? = null
        var label: String? = null
        var highlight: Boolean? = false

        // A cleared bit marks a default-valued parameter that was read from JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pos = floatAdapter.fromJson(reader)
                    if (pos == null) {
                        throw Util.unexpectedNull("pos", "percent", reader)
                    }
                }
                1 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "string", reader)
                    }
                }
                2 -> {
                    highlight = booleanAdapter.fromJson(reader)
                    if (highlight == null) {
                        throw Util.unexpectedNull("highlight", "isCurrent", reader)
                    }
                    // Bit 2 (value 4) stands for the third constructor parameter, highlight;
                    // clearing it records that the value came from JSON.
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // The mask equals 0xfffffffb only when "isCurrent" was read. For example,
        // {"percent":0.5,"string":"a"} leaves the mask at -1 and takes the reflective branch.
        return if (mask == 0xfffffffb.toInt()) {
            CurveChartPoint(
                pos = pos ?: throw Util.missingProperty("pos", "percent", reader),
                label = label ?: throw Util.missingProperty("label", "string", reader),
                highlight = highlight!!
            )
        } else {
            // Kotlin generates this constructor for classes with default arguments: the declared
            // parameters, then an int bitmask of the arguments to default, then a
            // DefaultConstructorMarker.
            val localConstructor = constructorRef ?: CurveChartPoint::class.java.getDeclaredConstructor(
                Float::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )!!.also { constructorRef = it }

            // The marker argument is passed as null. With bit 2 set, the highlight value passed
            // here is ignored and the default applies.
            localConstructor.newInstance(
                pos ?: throw Util.missingProperty("pos", "percent", reader),
                label ?: throw Util.missingProperty("label", "string", reader),
                highlight,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CurveChartPoint?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("percent")
        floatAdapter.toJson(writer, value_.pos)
        writer.name("string")
        stringAdapter.toJson(writer, value_.label)
        writer.name("isCurrent")
        booleanAdapter.toJson(writer, value_.highlight)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(CurveChartPoint)")
        }
    }
}
