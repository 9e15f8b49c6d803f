/*
 * Converts AdRequestConfig to and from a JSON object with a fixed set of keys. fromJson reads the
 * keys in any order into local variables, matching each name by its index in options, and skips
 * unknown keys. Required fields throw on an explicit null or when missing. Four optional
 * constructor fields are tracked in a bitmask: the normal constructor is used only when all four
 * were present, and otherwise a reflected default-argument constructor is cached and called. Three
 * mutable properties are assigned after construction, and only when their keys appeared, while
 * toJson writes every key back in a fixed order.
 */
package com.weldetra.android.ads

import com.weldetra.android.ads.rest.GlowAdSize
import com.google.android.gms.ads.AdSize
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdRequestConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequestConfig>() {
    /**
     * The index of each name here is its branch number in fromJson's when, so reordering or
     * inserting a name must be mirrored there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "ad_unit_id", "ad_sizes", "aps_ad_size", "aps_slot_uuid",
            "refresh_interval", "nativo_section_url", "native_ads_only",
            "nimbus_ad_sizes", "nimbus_position", "adSizeArray", "targeting_map",
            "testDeviceArray")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val adSizesAdapter: JsonAdapter<List<GlowAdSize>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GlowAdSize::class.java),
            emptySet(), "adSizes")

    private val apsAdSizeAdapter: JsonAdapter<GlowAdSize> =
        moshi.adapter(GlowAdSize::class.java, emptySet(), "apsAdSize")

    /**
     * One adapter serves aps_slot_uuid, nativo_section_url and nimbus_position, all of which
     * accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "apsSlotUUID")

    /**
     * The primitive int class is requested so a JSON number is read; a null still comes back as
     * null and is rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "refreshInterval")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "nativeAdsOnly")

    private val nimbusAdSizesAdapter: JsonAdapter<List<GlowAdSize>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GlowAdSize::class.java),
            emptySet(), "nimbusAdsSizes")

    /**
     * Array types are requested through GenericArrayTypeImpl so Moshi resolves an array adapter,
     * here for AdSize and below for String.
     */
    private val adSizeArrayAdapter: JsonAdapter<Array<AdSize>> =
        moshi.adapter(Util.GenericArrayTypeImpl(AdSize::class.java),
            emptySet(), "adSizeArray")

    private val targetingMapAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(), "targetingMap")

    private val testDeviceArrayAdapter: JsonAdapter<Array<String>> =
        moshi.adapter(Util.GenericArrayTypeImpl(String::class.java),
            emptySet(), "testDeviceArray")

    @Volatile
    private var constructorRef: Constructor<AdRequestConfig>? = null

    override fun fromJson(reader: JsonReader): AdRequestConfig {
        reader.beginObject()
        var uuid: String? = null
        var adUnitId: String? = null
        var adSizes: List<GlowAdSize>? = null
        var apsAdSize: GlowAdSize? = null
        var apsSlotUUID: String? = null
        var refreshInterval: Int? = null
        var nativoSectionUrl: String? = null
        // This starts as false rather than null, so the reflective path never passes null into the
        // primitive boolean slot when the key is absent; the bitmask still marks the key as
        // missing.
        var nativeAdsOnly: Boolean? = false
        var nimbusAdSizes: List<GlowAdSize>? = null
        var nimbusPosition: String? = null
        var adSizeArray: Array<AdSize>? = null
        var targetingMap: Map<String, String>? = null
        var testDeviceArray: Array<String>? = null

        // These flags record that a key was seen, even with a null value, so an explicit null
        // still overwrites the property after construction while an absent key leaves the
        // constructed value alone.
        var adSizeArraySet = 0
        var targetingMapSet = 0
        var testDeviceArraySet = 0

        // All bits start set; bits 6 to 9 (0x40, 0x80, 0x100, 0x200) match constructor parameters
        // 6 to 9 and are cleared when their key is read, so a bit still set tells the
        // default-argument constructor to use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value are consumed so the reader stays aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails at once, naming both the
                    // Kotlin property and the JSON key.
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                }
                1 -> {
                    adUnitId = stringAdapter.fromJson(reader)
                    if (adUnitId == null) {
                        throw Util.unexpectedNull("adUnitId", "ad_unit_id", reader)
                    }
                }
                2 -> {
                    adSizes = adSizesAdapter.fromJson(reader)
                    if (adSizes == null) {
                        throw Util.unexpectedNull("adSizes", "ad_sizes", reader)
                    }
                }
                3 -> {
                    // aps_ad_size is nullable and has no default bit, so an absent key just passes
                    // null to the constructor.
                    apsAdSize = apsAdSizeAdapter.fromJson(reader)
                }
                4 -> {
                    apsSlotUUID = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    refreshInterval = intAdapter.fromJson(reader)
                    if (refreshInterval == null) {
                        throw Util.unexpectedNull("refreshInterval", "refresh_interval", reader)
                    }
                }
                6 -> {
                    nativoSectionUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    // Unlike the other three fields that have default bits, an explicit null is
                    // rejected here, yet the bit is cleared the same way.
                    nativeAdsOnly = booleanAdapter.fromJson(reader)
                    if (nativeAdsOnly == null) {
                        throw Util.unexpectedNull("nativeAdsOnly", "native_ads_only", reader)
                    }
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    nimbusAdSizes = nimbusAdSizesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    nimbusPosition = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    adSizeArray = adSizeArrayAdapter.fromJson(reader)
                    adSizeArraySet = 1
                }
                11 -> {
                    targetingMap = targetingMapAdapter.fromJson(reader)
                    targetingMapSet = 1
                }
                12 -> {
                    testDeviceArray = testDeviceArrayAdapter.fromJson(reader)
                    testDeviceArraySet = 1
                }
            }
        }
        reader.endObject()
        var localConstructor: Constructor<AdRequestConfig>?
        val config: AdRequestConfig
        // 0x3c0 covers bits 6 to 9, so this holds only when all four optional keys were read; if
        // only nativo_section_url was read, mask0 is -1 with 0x40 cleared (-65), not 0x3c0.inv()
        // (-961), and the reflective path runs.
        if (mask0 == 0x3c0.inv()) {
            // The missing required keys are checked in this order, so the first absent one of
            // uuid, ad_unit_id, ad_sizes and refresh_interval is the one reported.
            if (uuid == null) {
                throw Util.missingProperty("uuid", "uuid", reader)
            } else if (adUnitId == null) {
                throw Util.missingProperty("adUnitId", "ad_unit_id", reader)
            } else if (adSizes == null) {
                throw Util.missingProperty("adSizes", "ad_sizes", reader)
            } else if (refreshInterval == null) {
                throw Util.missingProperty("refreshInterval", "refresh_interval", reader)
            } else {
                // On this branch bit 7 was cleared, so native_ads_only was read and already
                // checked non-null, and nativeAdsOnly!! cannot fail.
                config = AdRequestConfig(
                    uuid, adUnitId, adSizes, apsAdSize, apsSlotUUID, refreshInterval,
                    nativoSectionUrl, nativeAdsOnly!!, nimbusAdSizes, nimbusPosition
                )
            }
        } else {
            localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Twelve parameter types: the ten constructor parameters in declaration order,
                // then an int bitmask and the marker type, the shape of Kotlin's synthetic
                // default-argument constructor; any change to AdRequestConfig's primary
                // constructor must be mirrored here and in the argument array below.
                val parameterTypes = arrayOf<Class<*>>(
                    String::class.java, String::class.java, List::class.java, GlowAdSize::class.java,
                    String::class.java, Int::class.javaPrimitiveType!!, String::class.java,
                    Boolean::class.javaPrimitiveType!!, List::class.java, String::class.java,
                    Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER!!
                )
                val configurator: Constructor<AdRequestConfig> =
                    AdRequestConfig::class.java.getDeclaredConstructor(*parameterTypes)
                this.constructorRef = configurator
                localConstructor = configurator
            }
            // Slot 10 carries mask0 so the constructor substitutes defaults for whichever of
            // parameters 6 to 9 still have their bit set; slot 11 is the marker argument and stays
            // null.
            val arrayOfNulls = arrayOfNulls<Any>(12)
            // Required fields are still checked here because the mask only tracks the four
            // optional parameters.
            val uuidConstructor = uuid ?: throw Util.missingProperty("uuid", "uuid", reader)
            arrayOfNulls[0] = uuidConstructor
            val adUnitIdConstructor = adUnitId ?: throw Util.missingProperty("adUnitId", "ad_unit_id", reader)
            arrayOfNulls[1] = adUnitIdConstructor
            val adSizesConstructor = adSizes ?: throw Util.missingProperty("adSizes", "ad_sizes", reader)
            arrayOfNulls[2] = adSizesConstructor
            arrayOfNulls[3] = apsAdSize
            arrayOfNulls[4] = apsSlotUUID
            val refreshIntervalConstructor =
                refreshInterval ?: throw Util.missingProperty("refreshInterval", "refresh_interval", reader)
            arrayOfNulls[5] = refreshIntervalConstructor
            arrayOfNulls[6] = nativoSectionUrl
            arrayOfNulls[7] = nativeAdsOnly
            arrayOfNulls[8] = nimbusAdSizes
            arrayOfNulls[9] = nimbusPosition
            arrayOfNulls[10] = mask0
            arrayOfNulls[11] = null
            config = localConstructor.newInstance(*arrayOfNulls)
        }
        if (adSizeArraySet != 0)
            config.adSizeArray = adSizeArray
        if (targetingMapSet != 0)
            config.targetingMap = targetingMap
        if (testDeviceArraySet != 0)
            config.testDeviceArray = testDeviceArray
        return config
    }

    override fun toJson(writer: JsonWriter, value_: AdRequestConfig?) {
        // Null is rejected rather than written; wrapping the adapter with nullSafe() is what
        // allows null values.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)

        writer.name("ad_unit_id")
        stringAdapter.toJson(writer, value_.adUnitId)

        writer.name("ad_sizes")
        adSizesAdapter.toJson(writer, value_.adSizes)

        writer.name("aps_ad_size")
        apsAdSizeAdapter.toJson(writer, value_.apsAdSize)

        writer.name("aps_slot_uuid")
        nullableStringAdapter.toJson(writer, value_.apsSlotUUID)

        writer.name("refresh_interval")
        intAdapter.toJson(writer, value_.refreshInterval)

        writer.name("nativo_section_url")
        nullableStringAdapter.toJson(writer, value_.nativoSectionUrl)

        writer.name("native_ads_only")
        booleanAdapter.toJson(writer, value_.nativeAdsOnly)

        writer.name("nimbus_ad_sizes")
        nimbusAdSizesAdapter.toJson(writer, value_.nimbusAdsSizes)

        writer.name("nimbus_position")
        nullableStringAdapter.toJson(writer, value_.nimbusPosition)

        writer.name("adSizeArray")
        adSizeArrayAdapter.toJson(writer, value_.adSizeArray)

        writer.name("targeting_map")
        targetingMapAdapter.toJson(writer, value_.targetingMap)

        writer.name("testDeviceArray")
        testDeviceArrayAdapter.toJson(writer, value_.testDeviceArray)

        writer.endObject()
    }

    /**
     * The 37 is only the builder's starting capacity; the text labels the adapter when it is
     * printed.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("AdRequestConfig")
        append(')')
    }
}
