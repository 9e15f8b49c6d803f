/*
 * Converts PromoAdPic to and from JSON with Moshi. The two string fields share one adapter and the
 * two int fields share another. fromJson collects the four keys into nullable locals in any order,
 * skipping unknown ones. It constructs the picture only after the closing brace.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PromoAdPicJsonAdapter(moshi: Moshi) : JsonAdapter<PromoAdPic>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url", "width", "height", "gravity")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")
    /**
     * javaPrimitiveType gives Moshi's non-null int adapter; the name width only labels errors, and
     * height reads through the same adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "width")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PromoAdPic").append(')')
    }

    override fun fromJson(reader: JsonReader): PromoAdPic {
        var url: String? = null
        var width: Int? = null
        var height: Int? = null
        var gravity: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of the four keys throws unexpectedNull at once, before
                    // the rest of the object is read.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
                1 -> {
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                }
                2 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                }
                3 -> {
                    gravity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gravity", "gravity", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared throw missingProperty here. For example, an object with url,
        // width and height but no gravity consumes all input and then fails on gravity.
        return PromoAdPic(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader),
            gravity = gravity ?: throw Util.missingProperty("gravity", "gravity", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PromoAdPic?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Emits all four keys in the same order as the options list.
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("gravity")
        stringAdapter.toJson(writer, value_.gravity)
        writer.endObject()
    }
}
