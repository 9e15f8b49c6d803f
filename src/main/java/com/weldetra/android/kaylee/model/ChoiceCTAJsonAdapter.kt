/*
 * Converts ChoiceCTA to and from JSON with Moshi in one streaming pass. Reading collects each
 * known key into a nullable local, skips unknown keys, and builds the object only after the
 * closing brace, so an explicit null and a missing key raise different errors. Writing emits all
 * four keys in a fixed order.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChoiceCTAJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChoiceCTA>() {
    /**
     * The index of each name here is the when branch number in fromJson, text_vote 0 through url
     * 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text_vote",
        "text_claim", "text_claimed", "url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "textVote")

    /**
     * Capacity 31 is the exact length of GeneratedJsonAdapter(ChoiceCTA).
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ChoiceCTA").append(')')
    }

    override fun fromJson(reader: JsonReader): ChoiceCTA {
        reader.beginObject()
        var textVote: String? = null
        var textClaim: String? = null
        var textClaimed: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            // selectName gives -1 for any key not in options, so extra fields are consumed and
            // ignored; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> textVote = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textVote",
                        "text_vote", reader)
                1 -> textClaim = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textClaim",
                        "text_claim", reader)
                2 -> textClaimed = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textClaimed",
                        "text_claimed", reader)
                3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
            }
        }
        reader.endObject()
        // A key never seen is still null here and raises a missing-property error naming both the
        // Kotlin and JSON names.
        return ChoiceCTA(
            textVote = textVote ?: throw Util.missingProperty("textVote", "text_vote", reader),
            textClaim = textClaim ?: throw Util.missingProperty("textClaim", "text_claim", reader),
            textClaimed = textClaimed ?: throw Util.missingProperty("textClaimed", "text_claimed", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChoiceCTA?) {
        // Null is refused; callers writing nullable values must use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text_vote")
        stringAdapter.toJson(writer, value.textVote)
        writer.name("text_claim")
        stringAdapter.toJson(writer, value.textClaim)
        writer.name("text_claimed")
        stringAdapter.toJson(writer, value.textClaimed)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
