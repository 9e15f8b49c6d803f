/*
 * Converts between JSON objects and DFPAdUnitIdResponse with Moshi, mapping sixteen snake_case
 * keys onto properties. Reading walks the object once. It stores each known key's value in a local
 * and clears that key's bit in a mask. It then builds the result through the primary constructor
 * when every key was seen, or otherwise through a reflective defaults constructor that receives
 * the mask. Writing emits every key in the fixed order of the options table, and the reflective
 * constructor is looked up once and kept in a volatile field shared by all calls.
 */
package com.weldetra.android.ads.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DFPAdUnitIdResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DFPAdUnitIdResponse>() {
  /**
   * The position of each name here is both the index selectName returns and the bit number cleared
   * in mask0, so reordering or inserting a name must be matched in the when branches and in both
   * constructor argument lists.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ad_unit",
      "ad_unit_id",
      "ad_position",
      "ad_frequency",
      "nativo_section_url",
      "aps_slot_uuid",
      "refresh_interval",
      "bsa_config_id",
      "bsa_server_url",
      "bsa_account_id",
      "bsa_refresh_interval",
      "aps_refresh_interval",
      "dfp_ad_sizes",
      "aps_ad_size",
      "nimbus_ad_sizes",
      "nimbus_position")

  /**
   * Shared by all eight string keys; whatever it yields for a JSON null is stored without a check.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adUnit")

  /**
   * Shared by all five integer keys, each of which throws on a JSON null rather than keeping a
   * default.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "startPosition")

  /**
   * Same element type as nimbusAdSizesAdapter, but a JSON null read through this one for
   * dfp_ad_sizes is rejected.
   */
  private val adSizesAdapter: JsonAdapter<List<GlowAdSize>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      GlowAdSize::class.java), emptySet(), "adSizes")

  private val apsAdSizeAdapter: JsonAdapter<GlowAdSize> = moshi.adapter(GlowAdSize::class.java,
      emptySet(), "apsAdSize")

  /**
   * A null read here for nimbus_ad_sizes is accepted and passed on as is.
   */
  private val nimbusAdSizesAdapter: JsonAdapter<List<GlowAdSize>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GlowAdSize::class.java),
          emptySet(), "nimbusAdSizes")

  /**
   * Volatile, so a constructor stored by one thread is seen by others; two threads reading at once
   * may both perform the lookup and each store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<DFPAdUnitIdResponse>? = null

  /**
   * Unknown keys are skipped, a repeated key keeps its last value, and a JSON null for any of the
   * integer keys or dfp_ad_sizes throws through Util.unexpectedNull.
   */
  override fun fromJson(reader: JsonReader): DFPAdUnitIdResponse {
    val result: DFPAdUnitIdResponse
    reader.beginObject()

    var adUnit: String? = null
    var adUnitId: String? = null
    // The 0 only fills the nullable local; when ad_position is absent its bit stays set and the
    // defaults constructor ignores this argument in favour of the class default.
    var startPosition: Int? = 0
    var frequency: Int? = 0
    var nativoSectionUrl: String? = null
    var apsSlotUUID: String? = null
    var refreshInterval: Int? = 0
    var bsaConfigId: String? = null
    var bsaServerUrl: String? = null
    var bsaAccountId: String? = null
    var bsaResfreshInterval: Int? = 0
    var apsResfreshInterval: Int? = 0
    var adSizes: List<GlowAdSize>? = null
    var apsAdSize: GlowAdSize? = null
    var nimbusAdSizes: List<GlowAdSize>? = null
    var nimbusPosition: String? = null
    // Each bit still set marks a property that was absent and takes its default value
    var mask0 = -1
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        -1 -> {
          // Consumes both the unmatched name and its value so the reader is positioned at the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
        // ad_unit
        0 -> {
          adUnit = stringAdapter.fromJson(reader)
          // Clearing bit n records that key n was present, even when the value read is null.
          mask0 = mask0 and (1 shl 0).inv()
        }
        // ad_unit_id
        1 -> {
          adUnitId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        // ad_position is stored as startPosition.
        2 -> {
            startPosition = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("startPosition", "ad_position", reader)
            mask0 = mask0 and (1 shl 2).inv()
        }
        // ad_frequency
        3 -> {
          // ad_frequency
          frequency = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frequency",
              "ad_frequency", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        // nativo_section_url
        4 -> {
          // nativo_section_url
          nativoSectionUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        // aps_slot_uuid
        5 -> {
          // aps_slot_uuid
          apsSlotUUID = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        // refresh_interval
        6 -> {
          // refresh_interval
          refreshInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "refreshInterval", "refresh_interval", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        // bsa_config_id
        7 -> {
          // bsa_config_id
          bsaConfigId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        // bsa_server_url
        8 -> {
          // bsa_server_url
          bsaServerUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        // bsa_account_id
        9 -> {
          // bsa_account_id
          bsaAccountId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        // bsa_refresh_interval
        10 -> {
          // bsa_refresh_interval
          bsaResfreshInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "bsaResfreshInterval", "bsa_refresh_interval", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        // aps_refresh_interval
        11 -> {
          // aps_refresh_interval
          apsResfreshInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "apsResfreshInterval", "aps_refresh_interval", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        // dfp_ad_sizes
        12 -> {
          // dfp_ad_sizes
          adSizes = adSizesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSizes",
              "dfp_ad_sizes", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        // aps_ad_size
        13 -> {
          // aps_ad_size
          apsAdSize = apsAdSizeAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          // nimbus_ad_sizes
          nimbusAdSizes = nimbusAdSizesAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          // nimbus_position
          nimbusPosition = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
      }
    }
    reader.endObject()

    // With all sixteen keys present, bits 0 to 15 are cleared and mask0 equals -65536, the inverse
    // of 65535. With only ad_unit and dfp_ad_sizes present, mask0 is -1 with bits 0 and 12
    // cleared, which is -4098, so the else branch runs.
    if (mask0 == ((1 shl 16) - 1).inv()) {
      // The !! calls cannot fail here, because every non-null property's key was present and its
      // branch threw on null.
      result = DFPAdUnitIdResponse(
          adUnit = adUnit,
          adUnitId = adUnitId,
          startPosition = startPosition!!,
          frequency = frequency!!,
          nativoSectionUrl = nativoSectionUrl,
          apsSlotUUID = apsSlotUUID,
          refreshInterval = refreshInterval!!,
          bsaConfigId = bsaConfigId,
          bsaServerUrl = bsaServerUrl,
          bsaAccountId = bsaAccountId,
          bsaResfreshInterval = bsaResfreshInterval!!,
          apsResfreshInterval = apsResfreshInterval!!,
          adSizes = adSizes!!,
          apsAdSize = apsAdSize,
          nimbusAdSizes = nimbusAdSizes,
          nimbusPosition = nimbusPosition)
    } else {
      // The parameter types are the sixteen property types in declaration order, then an Int for
      // the mask, then the marker type. This matches the synthetic constructor Kotlin generates
      // for default arguments, so changing DFPAdUnitIdResponse's properties makes this lookup
      // throw NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val constructorRef = constructorRef ?:
          DFPAdUnitIdResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              List::class.java,
              GlowAdSize::class.java,
              List::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes mask0 so the constructor substitutes class defaults for each set bit, and null for
      // the marker slot.
      result = constructorRef.newInstance(
          adUnit,
          adUnitId,
          startPosition,
          frequency,
          nativoSectionUrl,
          apsSlotUUID,
          refreshInterval,
          bsaConfigId,
          bsaServerUrl,
          bsaAccountId,
          bsaResfreshInterval,
          apsResfreshInterval,
          adSizes,
          apsAdSize,
          nimbusAdSizes,
          nimbusPosition,
          mask0,
          null)
    }
    return result
  }

  /**
   * A null value throws; callers that must write nulls wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: DFPAdUnitIdResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all sixteen keys in options order, regardless of which keys were present when the
    // value was read.
    writer.beginObject()
    writer.name("ad_unit")
    stringAdapter.toJson(writer, value_.adUnit)
    writer.name("ad_unit_id")
    stringAdapter.toJson(writer, value_.adUnitId)
    writer.name("ad_position")
    intAdapter.toJson(writer, value_.startPosition)
    writer.name("ad_frequency")
    intAdapter.toJson(writer, value_.frequency)
    writer.name("nativo_section_url")
    stringAdapter.toJson(writer, value_.nativoSectionUrl)
    writer.name("aps_slot_uuid")
    stringAdapter.toJson(writer, value_.apsSlotUUID)
    writer.name("refresh_interval")
    intAdapter.toJson(writer, value_.refreshInterval)
    writer.name("bsa_config_id")
    stringAdapter.toJson(writer, value_.bsaConfigId)
    writer.name("bsa_server_url")
    stringAdapter.toJson(writer, value_.bsaServerUrl)
    writer.name("bsa_account_id")
    stringAdapter.toJson(writer, value_.bsaAccountId)
    writer.name("bsa_refresh_interval")
    intAdapter.toJson(writer, value_.bsaResfreshInterval)
    writer.name("aps_refresh_interval")
    intAdapter.toJson(writer, value_.apsResfreshInterval)
    writer.name("dfp_ad_sizes")
    adSizesAdapter.toJson(writer, value_.adSizes)
    writer.name("aps_ad_size")
    apsAdSizeAdapter.toJson(writer, value_.apsAdSize)
    writer.name("nimbus_ad_sizes")
    nimbusAdSizesAdapter.toJson(writer, value_.nimbusAdSizes)
    writer.name("nimbus_position")
    stringAdapter.toJson(writer, value_.nimbusPosition)
    writer.endObject()
  }

  /**
   * The capacity 41 is the 21 characters of "GeneratedJsonAdapter(", plus 19 for the type name,
   * plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("DFPAdUnitIdResponse").append(')') }
}
