/*
 * Converts between JSON objects with snake_case keys and BabyRegistry using Moshi. fromJson
 * matches each key by its index in options and stores the value in a nullable local. It then
 * builds the result with the primary constructor when goods_list was present. Otherwise it uses
 * the defaults constructor, which it finds by reflection once and caches in constructorRef. toJson
 * writes all eight keys in a fixed order. One Int adapter is shared by the five Int properties.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import com.weldetra.android.kaylee.model.Goods
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BabyRegistryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BabyRegistry>() {
    /**
     * The order of these names gives the indexes 0 to 7 that the when in fromJson switches on, so
     * adding or reordering a name means changing those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("br_uuid", "items_count",
        "purchases_count", "purchases_latest_ts", "setup_finished", "setup_todo", "setup_total",
        "goods_list")

    private val brUuidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "brUuid")

    /**
     * Although named for itemsCount, this adapter also reads and writes purchasesCount,
     * setupFinished, setupTodo and setupTotal.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "itemsCount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "purchasesLatestTs")

    /**
     * Despite the name, a null from this adapter is rejected in fromJson with unexpectedNull, so
     * an explicit "goods_list": null fails instead of falling back to the default.
     */
    private val nullableListOfGoodsAdapter: JsonAdapter<List<Goods>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Goods::class.java), emptySet(),
            "goodsList")

    @Volatile
    private var constructorRef: Constructor<BabyRegistry>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BabyRegistry)"

    /**
     * If a key appears twice, the later value overwrites the local, so the last occurrence wins.
     * Keys that are absent stay null in their locals until the checks after endObject.
     */
    override fun fromJson(reader: JsonReader): BabyRegistry {
        var brUuid: String? = null
        var itemsCount: Int? = null
        var purchasesCount: Int? = null
        var purchasesLatestTs: Long? = null
        var setupFinished: Int? = null
        var setupTodo: Int? = null
        var setupTotal: Int? = null
        var goodsList: List<Goods>? = null
        // One cleared bit per defaulted property that was read
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 for a name not in the
            // list.
            when (reader.selectName(options)) {
                // An explicit JSON null for any key throws at once with both the Kotlin and the
                // JSON name, rather than being treated as missing.
                0 -> brUuid = brUuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brUuid",
                    "br_uuid", reader)
                1 -> itemsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemsCount",
                    "items_count", reader)
                2 -> purchasesCount = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("purchasesCount", "purchases_count", reader)
                3 -> purchasesLatestTs = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("purchasesLatestTs", "purchases_latest_ts", reader)
                4 -> setupFinished = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("setupFinished", "setup_finished", reader)
                5 -> setupTodo = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("setupTodo", "setup_todo", reader)
                6 -> setupTotal = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("setupTotal", "setup_total", reader)
                7 -> {
                    goodsList = nullableListOfGoodsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("goodsList", "goods_list", reader)
                    // Clearing bit 7 records that goods_list was read. For example, mask0 goes
                    // from -1 (all bits set) to -129, which is ~(1 shl 7).
                    mask0 = mask0 and (1 shl 7).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 0 to 6 are never cleared, so this test is true exactly when goods_list was read.
        // The required properties are still checked one by one, and any that is absent throws
        // missingProperty.
        if (mask0 == (1 shl 7).inv()) {
            // Every defaulted property was present, so the primary constructor can be used
            return BabyRegistry(
                    brUuid = brUuid ?: throw Util.missingProperty("brUuid", "br_uuid", reader),
                    itemsCount = itemsCount ?: throw Util.missingProperty("itemsCount", "items_count",
                        reader),
                    purchasesCount = purchasesCount ?: throw Util.missingProperty("purchasesCount",
                        "purchases_count", reader),
                    purchasesLatestTs = purchasesLatestTs ?: throw Util.missingProperty("purchasesLatestTs",
                        "purchases_latest_ts", reader),
                    setupFinished = setupFinished ?: throw Util.missingProperty("setupFinished",
                        "setup_finished", reader),
                    setupTodo = setupTodo ?: throw Util.missingProperty("setupTodo", "setup_todo", reader),
                    setupTotal = setupTotal ?: throw Util.missingProperty("setupTotal", "setup_total",
                        reader),
                    goodsList = goodsList as List<Goods>
            )
        }
        // Missing defaulted properties: go through the synthetic defaults constructor
        val localConstructor: Constructor<BabyRegistry> = this.constructorRef
            ?: BabyRegistry::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // goodsList is null here, and bit 7 of mask0 is still set. That set bit tells the defaults
        // constructor to use goodsList's declared default. The trailing null fills the
        // constructor-marker parameter.
        return localConstructor.newInstance(
                brUuid ?: throw Util.missingProperty("brUuid", "br_uuid", reader),
                itemsCount ?: throw Util.missingProperty("itemsCount", "items_count", reader),
                purchasesCount ?: throw Util.missingProperty("purchasesCount", "purchases_count",
                    reader),
                purchasesLatestTs ?: throw Util.missingProperty("purchasesLatestTs",
                    "purchases_latest_ts", reader),
                setupFinished ?: throw Util.missingProperty("setupFinished", "setup_finished",
                    reader),
                setupTodo ?: throw Util.missingProperty("setupTodo", "setup_todo", reader),
                setupTotal ?: throw Util.missingProperty("setupTotal", "setup_total", reader),
                goodsList,
                mask0,
                null
        )
    }

    /**
     * Every key is always written, goods_list included, so a value read with the default list is
     * written back with that list rather than omitted.
     */
    override fun toJson(writer: JsonWriter, value_: BabyRegistry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("br_uuid")
        brUuidAdapter.toJson(writer, value_.brUuid)
        writer.name("items_count")
        intAdapter.toJson(writer, value_.itemsCount)
        writer.name("purchases_count")
        intAdapter.toJson(writer, value_.purchasesCount)
        writer.name("purchases_latest_ts")
        longAdapter.toJson(writer, value_.purchasesLatestTs)
        writer.name("setup_finished")
        intAdapter.toJson(writer, value_.setupFinished)
        writer.name("setup_todo")
        intAdapter.toJson(writer, value_.setupTodo)
        writer.name("setup_total")
        intAdapter.toJson(writer, value_.setupTotal)
        writer.name("goods_list")
        nullableListOfGoodsAdapter.toJson(writer, value_.goodsList)
        writer.endObject()
    }
}
