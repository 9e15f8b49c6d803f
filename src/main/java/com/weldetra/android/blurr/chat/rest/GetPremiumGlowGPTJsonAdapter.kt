/*
 * Moshi adapter that reads and writes GetPremiumGlowGPT. fromJson walks one JSON object, matches
 * each key against a prebuilt options table and skips every other key, while toJson always writes
 * the single success key.
 */
package com.weldetra.android.blurr.chat.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GetPremiumGlowGPTJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetPremiumGlowGPT>() {
    /**
     * selectName returns index 0 for "success" and -1 for any key not in this table, and the when
     * branches below depend on those values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "success")

    override fun fromJson(reader: JsonReader): GetPremiumGlowGPT? {
        // Stays null when the key is absent; a repeated key keeps its last value.
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value must be skipped before the loop can advance.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> success = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GetPremiumGlowGPT(
            success = success
        )
    }

    override fun toJson(writer: JsonWriter, value: GetPremiumGlowGPT?) {
        // A null top-level value is rejected with NullPointerException, so callers must wrap the
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact output length: 21 for the prefix, 17 for the class name and 1 for
     * the closing bracket.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("GetPremiumGlowGPT").append(')')
        }
}
