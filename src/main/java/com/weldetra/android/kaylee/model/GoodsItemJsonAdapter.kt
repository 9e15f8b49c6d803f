/*
 * Moshi adapter that turns a JSON object into a GoodsItem and back. fromJson matches each key
 * against options by index and keeps the parsed values in local nullables. It then copies them
 * onto a fresh GoodsItem, so absent keys keep the class defaults. toJson writes all eight keys in
 * a fixed order. Both delegate adapters come from the Moshi instance passed in and are reused on
 * every call.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoodsItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoodsItem>() {

    /**
     * The index order here is what the when branches in fromJson switch on, so reordering these
     * names means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "channel_type", "cta_text", "currency_code", "currency_symbol", "goods_uuid",
            "link", "price", "goods_item_uuid",
        )

    /**
     * Shared by channel_type and price.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "channelType")

    /**
     * Shared by all six string keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ctaText")

    override fun fromJson(reader: JsonReader): GoodsItem {
        var channelType: Int? = null
        var ctaText: String? = null
        var currencyCode: String? = null
        var currencySymbol: String? = null
        var goodsUuid: String? = null
        var link: String? = null
        var price: Int? = null
        var uuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any known key aborts parsing with a JsonDataException that names
                // both the Kotlin property and the JSON key.
                0 -> channelType = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("channelType", "channel_type", reader)
                1 -> ctaText = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ctaText", "cta_text", reader)
                2 -> currencyCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currencyCode", "currency_code", reader)
                3 -> currencySymbol = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currencySymbol", "currency_symbol", reader)
                4 -> goodsUuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("goodsUuid", "goods_uuid", reader)
                5 -> link = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("link", "link", reader)
                6 -> price = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("price", "price", reader)
                7 -> uuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uuid", "goods_item_uuid", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key seen twice keeps its later value. A key never seen leaves its local null, so the
        // elvis falls back to the default from GoodsItem's initializer.
        return GoodsItem().apply {
            this.channelType = channelType ?: this.channelType
            this.ctaText = ctaText ?: this.ctaText
            this.currencyCode = currencyCode ?: this.currencyCode
            this.currencySymbol = currencySymbol ?: this.currencySymbol
            this.goodsUuid = goodsUuid ?: this.goodsUuid
            this.link = link ?: this.link
            this.price = price ?: this.price
            this.uuid = uuid ?: this.uuid
        }
    }

    /**
     * Null is rejected here rather than written, so callers that want JSON null must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: GoodsItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel_type")
        intAdapter.toJson(writer, value.channelType)
        writer.name("cta_text")
        stringAdapter.toJson(writer, value.ctaText)
        writer.name("currency_code")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("currency_symbol")
        stringAdapter.toJson(writer, value.currencySymbol)
        writer.name("goods_uuid")
        stringAdapter.toJson(writer, value.goodsUuid)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("goods_item_uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("GoodsItem").append(')')
    }
}
