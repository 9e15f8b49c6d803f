/*
 * Moshi adapter that converts a JSON object to HomeNavIcon and back. fromJson matches keys by
 * index through options and collects values in local nullables. Only after the whole object is
 * read does it build the immutable HomeNavIcon, checking the three required values at that point.
 * toJson emits all seven keys in declaration order.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HomeNavIconJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeNavIcon>() {

    /**
     * Indices 0 to 6 follow constructor order and are the labels in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_show_lgp_icon",
        "icon_type",
        "cta_link",
        "animated_icon_url",
        "static_icon_url",
        "tooltip_text",
        "tooltip_duration"
    )

    /**
     * Adapters for the required fields; stringAdapter serves both icon_type and cta_link.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "_isShowLgpIcon")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "iconType")
    /**
     * Serves animated_icon_url and tooltip_text, and any null it returns is stored unchanged.
     */
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "animatedIconUrl")
    /**
     * Parses static_icon_url as a JSON object mapping strings to strings. A JSON null is stored as
     * a null map.
     */
    private val staticIconUrlAdapter = moshi.adapter<Map<String, String>?>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        ),
        emptySet(),
        "staticIconUrl"
    )
    /**
     * Uses the boxed Int type so that a JSON null for tooltip_duration yields null rather than an
     * error.
     */
    private val tooltipDurationAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "tooltipDuration")

    override fun fromJson(reader: JsonReader): HomeNavIcon {
        var isShowLgpIcon: Int? = null
        var iconType: String? = null
        var ctaLink: String? = null
        var animatedIconUrl: String? = null
        var staticIconUrl: Map<String, String>? = null
        var tooltipText: String? = null
        var tooltipDuration: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key present with JSON null fails at once via unexpectedNull. A
                // required key never seen fails later via missingProperty, so both cases are
                // rejected, with different messages.
                0 -> isShowLgpIcon = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("_isShowLgpIcon", "is_show_lgp_icon", reader)

                1 -> iconType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("iconType", "icon_type", reader)

                2 -> ctaLink = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ctaLink", "cta_link", reader)

                // Optional keys take whatever the adapter returns, so both null and absence leave
                // the field null.
                3 -> animatedIconUrl = nullableStringAdapter.fromJson(reader)
                4 -> staticIconUrl = staticIconUrlAdapter.fromJson(reader)
                5 -> tooltipText = nullableStringAdapter.fromJson(reader)
                6 -> tooltipDuration = tooltipDurationAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so when several required keys are missing the error names
        // is_show_lgp_icon first. For example, {"icon_type":"a","cta_link":"b"} fails on
        // is_show_lgp_icon.
        return HomeNavIcon(
            isShowLgpIcon ?: throw Util.missingProperty("_isShowLgpIcon", "is_show_lgp_icon", reader),
            iconType ?: throw Util.missingProperty("iconType", "icon_type", reader),
            ctaLink ?: throw Util.missingProperty("ctaLink", "cta_link", reader),
            animatedIconUrl,
            staticIconUrl,
            tooltipText,
            tooltipDuration
        )
    }

    /**
     * A null HomeNavIcon is refused. Null optional properties are passed on to the writer, whose
     * serializeNulls setting decides whether the key appears.
     */
    override fun toJson(writer: JsonWriter, value: HomeNavIcon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_show_lgp_icon")
        intAdapter.toJson(writer, value._isShowLgpIcon)
        writer.name("icon_type")
        stringAdapter.toJson(writer, value.iconType)
        writer.name("cta_link")
        stringAdapter.toJson(writer, value.ctaLink)
        writer.name("animated_icon_url")
        nullableStringAdapter.toJson(writer, value.animatedIconUrl)
        writer.name("static_icon_url")
        staticIconUrlAdapter.toJson(writer, value.staticIconUrl)
        writer.name("tooltip_text")
        nullableStringAdapter.toJson(writer, value.tooltipText)
        writer.name("tooltip_duration")
        tooltipDurationAdapter.toJson(writer, value.tooltipDuration)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("HomeNavIcon").append(')')
    }
}
