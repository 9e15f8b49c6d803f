/*
 * Reads and writes OtherInfo with Moshi. fromJson walks the object once and matches each key
 * against options by index. toJson writes the single has_lgp key back through the same boolean
 * adapter.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class OtherInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OtherInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("has_lgp")
    /**
     * javaObjectType selects boxed Boolean, so Moshi's null-safe Boolean adapter turns a JSON null
     * into a Kotlin null instead of failing.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasLGP")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("OtherInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): OtherInfo {
        var hasLGP: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any unlisted key, which is
            // skipped with its value so extra fields do not stop parsing.
            when (reader.selectName(options)) {
                0 -> {
                    hasLGP = booleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent or null has_lgp leaves hasLGP null, and no error is raised.
        return OtherInfo(
            hasLGP = hasLGP
        )
    }

    override fun toJson(writer: JsonWriter, value_: OtherInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("has_lgp")
        booleanAdapter.toJson(writer, value_.hasLGP)
        writer.endObject()
    }
}
