/*
 * Converts PromoAdLink to and from JSON with Moshi. fromJson scans the object once, storing type
 * and android_url in nullable locals. It builds the link only after endObject, so both keys may
 * arrive in any order and unknown keys are skipped.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PromoAdLinkJsonAdapter(moshi: Moshi) : JsonAdapter<PromoAdLink>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "android_url")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")
    /**
     * url is the property name used to label errors; the JSON key is android_url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("PromoAdLink").append(')')
    }

    override fun fromJson(reader: JsonReader): PromoAdLink {
        var type: Int? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for either key throws unexpectedNull at once; an
                    // absent key is caught later as missingProperty.
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "android_url", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"type":1} reads type, then throws missingProperty for url, naming the JSON key
        // android_url.
        return PromoAdLink(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            url = url ?: throw Util.missingProperty("url", "android_url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PromoAdLink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes both keys in a fixed order under the same JSON names that fromJson reads.
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("android_url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
