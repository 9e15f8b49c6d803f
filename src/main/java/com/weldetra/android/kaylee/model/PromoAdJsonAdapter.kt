/*
 * Converts PromoAd to and from JSON with Moshi, passing each field to a child adapter fetched once
 * from the Moshi instance. fromJson reads keys in any order into nullable locals and tracks in
 * mask0 which of the defaulted parameters, title and cta, were seen. When both were seen it calls
 * the constructor directly. Otherwise it calls Kotlin's synthetic defaults constructor through
 * reflection, so PromoRichText() fills in the missing ones.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
internal class PromoAdJsonAdapter(moshi: Moshi) : JsonAdapter<PromoAd>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "layer_images",
        "background",
        "link",
        "title",
        "cta",
    )
    /**
     * Long::class.java and Int::class.java are primitive types, so Moshi's adapters for them fail
     * on a JSON null themselves; the null checks below cover the same case.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "type")
    /**
     * The third argument is the property name, used to label lookup errors; images maps to the
     * JSON key layer_images.
     */
    private val imagesAdapter: JsonAdapter<List<PromoAdPic>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PromoAdPic::class.java),
            emptySet(), "images")
    private val backgroundAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "background")
    private val linkAdapter: JsonAdapter<PromoAdLink> = moshi.adapter(PromoAdLink::class.java,
        emptySet(), "link")
    /**
     * Serves both title and cta, since both are PromoRichText.
     */
    private val titleAdapter: JsonAdapter<PromoRichText> = moshi.adapter(PromoRichText::class.java,
        emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<PromoAd>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("PromoAd").append(')')
    }

    override fun fromJson(reader: JsonReader): PromoAd {
        var id: Long? = null
        var type: Int? = null
        var images: List<PromoAdPic>? = null
        var background: List<String>? = null
        var link: PromoAdLink? = null
        var title: PromoRichText? = null
        var cta: PromoRichText? = null
        // Bitmask of defaulted parameters still unset, starting with all bits set; bit 5 stands
        // for title and bit 6 for cta, matching their indexes among the seven parameters.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // An explicit JSON null fails here with unexpectedNull, while a key that never
                    // appears is reported after endObject with missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    images = imagesAdapter.fromJson(reader)
                    if (images == null) {
                        throw Util.unexpectedNull("images", "layer_images", reader)
                    }
                }
                3 -> {
                    background = backgroundAdapter.fromJson(reader)
                    if (background == null) {
                        throw Util.unexpectedNull("background", "background", reader)
                    }
                }
                4 -> {
                    link = linkAdapter.fromJson(reader)
                    if (link == null) {
                        throw Util.unexpectedNull("link", "link", reader)
                    }
                }
                5 -> {
                    title = titleAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    // Clears bit 5 (0x20): title was supplied, so its default must not be applied.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    cta = titleAdapter.fromJson(reader)
                    if (cta == null) {
                        throw Util.unexpectedNull("cta", "cta", reader)
                    }
                    // Clears bit 6 (0x40) for cta in the same way.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff9f is all ones minus bits 5 and 6, so equality means both title and cta were
        // read and the casts below cannot see null. Example: only title present leaves 0xffffffdf,
        // which takes the reflective path with cta defaulted.
        if (mask0 == 0xffffff9f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PromoAd(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                images = images ?: throw Util.missingProperty("images", "layer_images", reader),
                background = background ?: throw Util.missingProperty("background", "background", reader),
                link = link ?: throw Util.missingProperty("link", "link", reader),
                title = title as PromoRichText,
                cta = cta as PromoRichText
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (which applies the Kotlin default values)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PromoAd> = this.constructorRef ?: PromoAd::class.java.getDeclaredConstructor(Long::class.java, Int::class.java,
                    List::class.java, List::class.java,
                    PromoAdLink::class.java, PromoRichText::class.java, PromoRichText::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caches the constructor whose parameters are the seven properties in order, then
                // the Int mask and Moshi's marker type, which is the shape of Kotlin's synthetic
                // defaults constructor.
                this.constructorRef = it
            }
            // Required values are still checked here. Title or cta may be null, and the
            // constructor ignores any argument whose mask bit is set and uses PromoRichText() for
            // it. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                images ?: throw Util.missingProperty("images", "layer_images", reader),
                background ?: throw Util.missingProperty("background", "background", reader),
                link ?: throw Util.missingProperty("link", "link", reader),
                title,
                cta,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PromoAd?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all seven keys in options order, with cta reusing titleAdapter.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("layer_images")
        imagesAdapter.toJson(writer, value_.images)
        writer.name("background")
        backgroundAdapter.toJson(writer, value_.background)
        writer.name("link")
        linkAdapter.toJson(writer, value_.link)
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("cta")
        titleAdapter.toJson(writer, value_.cta)
        writer.endObject()
    }
}
