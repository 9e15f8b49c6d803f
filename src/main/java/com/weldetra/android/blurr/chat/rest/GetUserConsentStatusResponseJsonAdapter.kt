/*
 * Moshi adapter for GetUserConsentStatusResponse. fromJson loops over one JSON object and routes
 * each key to a local slot through the options table. Repeated keys keep their last value and
 * absent keys stay null. toJson writes all four keys in a fixed order. Because the wire name
 * can_use_chatbot maps to the show property, renaming it means changing both the options table and
 * the name written in toJson.
 */
package com.weldetra.android.blurr.chat.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GetUserConsentStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetUserConsentStatusResponse>() {
    /**
     * Order matters: selectName returns each key's position here, from can_use_chatbot at 0 to
     * link at 3, and the when branches rely on those numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "can_use_chatbot",
        "consent_status",
        "icon",
        "link"
    )

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "show")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "consentStatus")

    /**
     * One string adapter serves both icon and link.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "icon")

    override fun fromJson(
        reader: JsonReader
    ): GetUserConsentStatusResponse? {
        // Named after the wire key; its value is passed to the show parameter below.
        var canUseChatbot: Boolean? = null
        var consentStatus: Int? = null
        var icon: String? = null
        var link: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unmatched keys are not consumed by selectName, so both the name and the
                    // value are skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> canUseChatbot = booleanAdapter.fromJson(reader)
                1 -> consentStatus = integerAdapter.fromJson(reader)
                2 -> icon = stringAdapter.fromJson(reader)
                3 -> link = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GetUserConsentStatusResponse(
            show = canUseChatbot,
            consentStatus = consentStatus,
            icon = icon,
            link = link
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: GetUserConsentStatusResponse?
    ) {
        // A null top-level value is rejected with NullPointerException, so callers must wrap the
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("can_use_chatbot")
        booleanAdapter.toJson(writer, value.show)
        writer.name("consent_status")
        integerAdapter.toJson(writer, value.consentStatus)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.endObject()
    }

    /**
     * Capacity 50 is the exact output length: 21 for the prefix, 28 for the class name and 1 for
     * the closing bracket.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("GetUserConsentStatusResponse").append(')')
        }
}
