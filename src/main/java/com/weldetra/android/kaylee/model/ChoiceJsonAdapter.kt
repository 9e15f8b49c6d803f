/*
 * Converts Choice to and from JSON with Moshi in one streaming pass. Each recognised key is
 * decoded by a per-type delegate adapter into a nullable local, unknown keys are skipped, and the
 * Choice is built after endObject, so all six keys must be present and non-null. The nested cta
 * object goes to whatever adapter Moshi resolves for ChoiceCTA. Writing emits the six keys in
 * declaration order.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChoiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Choice>() {
    /**
     * Positions match the when branches in fromJson, 0 for id through 5 for cta.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "icon",
        "name", "percentage", "is_claimed", "cta")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Primitive classes are requested for percentage and isClaimed, matching the non-null Float
     * and Boolean properties.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "percentage")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isClaimed")

    private val ctaAdapter: JsonAdapter<ChoiceCTA> =
        moshi.adapter(ChoiceCTA::class.java, emptySet(), "cta")

    /**
     * Capacity 28 equals the length of GeneratedJsonAdapter(Choice).
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Choice").append(')')
    }

    override fun fromJson(reader: JsonReader): Choice {
        reader.beginObject()
        var id: String? = null
        var icon: String? = null
        var name: String? = null
        var percentage: Float? = null
        var isClaimed: Boolean? = null
        var cta: ChoiceCTA? = null
        while (reader.hasNext()) {
            // Unmatched keys give -1 and are skipped name and value together; a key repeated in
            // the object keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
                        reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                // For example, "percentage": 42.5 stores 42.5f here, while an explicit null fails
                // at this point instead of reaching the missing-key check.
                3 -> percentage = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percentage",
                        "percentage", reader)
                4 -> isClaimed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClaimed",
                        "is_claimed", reader)
                5 -> cta = ctaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cta", "cta",
                        reader)
            }
        }
        reader.endObject()
        // Absent keys surface here, and only the first missing property in constructor order is
        // reported.
        return Choice(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            percentage = percentage ?: throw Util.missingProperty("percentage", "percentage", reader),
            isClaimed = isClaimed ?: throw Util.missingProperty("isClaimed", "is_claimed", reader),
            cta = cta ?: throw Util.missingProperty("cta", "cta", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Choice?) {
        // Writing null is rejected; wrap the adapter with nullSafe for nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("percentage")
        floatAdapter.toJson(writer, value.percentage)
        writer.name("is_claimed")
        booleanAdapter.toJson(writer, value.isClaimed)
        writer.name("cta")
        ctaAdapter.toJson(writer, value.cta)
        writer.endObject()
    }
}
