/*
 * Moshi adapter that maps a JSON object to Goods and back, matching fourteen keys by index through
 * options. fromJson gathers values into local nullables and then overwrites a new Goods only for
 * keys that appeared, so Goods' own defaults survive when keys are absent. Three keys (brand,
 * placement and showSponsoredTag) accept JSON null and track their presence with a separate flag,
 * while every other known key rejects null. Nested goods_items are parsed through an array adapter
 * whose elements are built by the GoodsItem adapter.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GoodsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Goods>() {

    /**
     * Positions 0 to 13 are the case labels in fromJson. showSponsoredTag is matched with exactly
     * this casing, unlike the snake_case keys.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "br_item_uuid", "brand", "count_likes", "count_replies", "description", "goods_items",
            "liked", "main_image", "placement", "review_topic_id", "showSponsoredTag", "sponsored", "title",
            "goods_uuid",
        )

    /**
     * Used for br_item_uuid, description, main_image, title and goods_uuid, and each of these
     * throws on JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "brItemUuid")

    /**
     * Also used for placement. Unlike stringAdapter, its results are stored without a null check,
     * so a JSON null reaches Goods.
     */
    private val brandAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "brand")

    /**
     * Shared by count_likes and count_replies.
     */
    private val countLikesAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "countLikes")

    /**
     * Reads goods_items as a JSON array into Array<GoodsItem>. Each element is built by the
     * GoodsItem adapter, so unknown keys inside an element are skipped there too.
     */
    private val goodsItemsAdapter: JsonAdapter<Array<GoodsItem>> = moshi.adapter(Types.arrayOf(GoodsItem::class.java), emptySet(), "goodsItems")

    /**
     * Shared by liked and sponsored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "liked")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "reviewTopicId")

    /**
     * Uses the boxed Int type so that a JSON null parses to null instead of failing, which is what
     * lets showSponsoredTag be cleared.
     */
    private val showSponsoredTagAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "showSponsoredTag")

    override fun fromJson(reader: JsonReader): Goods {
        var brItemUuid: String? = null
        var brand: String? = null
        var brandSet = false
        var countLikes: Int? = null
        var countReplies: Int? = null
        var description: String? = null
        var goodsItems: Array<GoodsItem>? = null
        var liked: Boolean? = null
        var mainImage: String? = null
        var placement: String? = null
        var placementSet = false
        var reviewTopicId: Long? = null
        var showSponsoredTag: Int? = null
        var showSponsoredTagSet = false
        var sponsored: Boolean? = null
        var title: String? = null
        var uuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brItemUuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("brItemUuid", "br_item_uuid", reader)
                // The flag is set even when the value is null. brandSet tells an explicit "brand":
                // null, which clears Goods.brand, apart from a missing key, which keeps the
                // default.
                1 -> {
                    brand = brandAdapter.fromJson(reader)
                    brandSet = true
                }
                2 -> countLikes = countLikesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("countLikes", "count_likes", reader)
                3 -> countReplies = countLikesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("countReplies", "count_replies", reader)
                4 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                // A null array is rejected, but an empty array [] is accepted and replaces the
                // default with a zero-length array.
                5 -> goodsItems = goodsItemsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("goodsItems", "goods_items", reader)
                6 -> liked = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("liked", "liked", reader)
                7 -> mainImage = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mainImage", "main_image", reader)
                8 -> {
                    placement = brandAdapter.fromJson(reader)
                    placementSet = true
                }
                9 -> reviewTopicId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reviewTopicId", "review_topic_id", reader)
                // Same presence tracking as brand. For example, {"showSponsoredTag":null} sets the
                // property to null, while omitting the key leaves Goods' own initial value.
                10 -> {
                    showSponsoredTag = showSponsoredTagAdapter.fromJson(reader)
                    showSponsoredTagSet = true
                }
                11 -> sponsored = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sponsored", "sponsored", reader)
                12 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                13 -> uuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uuid", "goods_uuid", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Plain fields can use the elvis fallback because a parsed value is never null for them.
        // The flagged fields must test the flag instead, since null is a legal parsed value there.
        return Goods().apply {
            this.brItemUuid = brItemUuid ?: this.brItemUuid
            if (brandSet) {
                this.brand = brand
            }
            this.countLikes = countLikes ?: this.countLikes
            this.countReplies = countReplies ?: this.countReplies
            this.description = description ?: this.description
            this.goodsItems = goodsItems ?: this.goodsItems
            this.liked = liked ?: this.liked
            this.mainImage = mainImage ?: this.mainImage
            if (placementSet) {
                this.placement = placement
            }
            this.reviewTopicId = reviewTopicId ?: this.reviewTopicId
            if (showSponsoredTagSet) {
                this.showSponsoredTag = showSponsoredTag
            }
            this.sponsored = sponsored ?: this.sponsored
            this.title = title ?: this.title
            this.uuid = uuid ?: this.uuid
        }
    }

    /**
     * Writes every key in the order below. For brand, placement and showSponsoredTag, a null value
     * produces JSON null only if the writer serializes nulls; otherwise Moshi leaves that key out.
     */
    override fun toJson(writer: JsonWriter, value: Goods?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("br_item_uuid")
        stringAdapter.toJson(writer, value.brItemUuid)
        writer.name("brand")
        brandAdapter.toJson(writer, value.brand)
        writer.name("count_likes")
        countLikesAdapter.toJson(writer, value.countLikes)
        writer.name("count_replies")
        countLikesAdapter.toJson(writer, value.countReplies)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("goods_items")
        goodsItemsAdapter.toJson(writer, value.goodsItems)
        writer.name("liked")
        booleanAdapter.toJson(writer, value.liked)
        writer.name("main_image")
        stringAdapter.toJson(writer, value.mainImage)
        writer.name("placement")
        brandAdapter.toJson(writer, value.placement)
        writer.name("review_topic_id")
        longAdapter.toJson(writer, value.reviewTopicId)
        writer.name("showSponsoredTag")
        showSponsoredTagAdapter.toJson(writer, value.showSponsoredTag)
        writer.name("sponsored")
        booleanAdapter.toJson(writer, value.sponsored)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("goods_uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Goods").append(')')
    }
}
