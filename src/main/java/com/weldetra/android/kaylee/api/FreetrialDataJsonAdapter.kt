/*
 * Converts FreetrialData to and from JSON with Moshi, handing the nested plan and discount_info
 * objects to their own adapters from the same Moshi instance. fromJson enforces presence only for
 * discount_info and freetrial_days.
 */
package com.weldetra.android.kaylee.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FreetrialDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FreetrialData>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("group", "plan", "discount_info", "freetrial_days")

  /**
   * The String adapter that Moshi returns accepts JSON null, so group can be null without an
   * error.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "group")

  private val planDataAdapter: JsonAdapter<PlanData?> =
      moshi.adapter(PlanData::class.java, emptySet(), "plan")

  private val discountInfoAdapter: JsonAdapter<DiscountInfo> =
      moshi.adapter(DiscountInfo::class.java, emptySet(), "discountInfo")

  private val freetrialDaysAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "freetrialDays")

  /**
   * 35 is the exact length of the result: 21 + 13 + 1.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("FreetrialData").append(')')
  }

  override fun fromJson(reader: JsonReader): FreetrialData? {
    reader.beginObject()
    var group: String? = null
    var plan: PlanData? = null
    var discountInfo: DiscountInfo? = null
    var freetrialDays: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognised keys are skipped together with their whole value, including any nested
          // object or array.
          reader.skipName()
          reader.skipValue()
        }
        // A null group or plan and an absent one both leave the local null, so the constructor
        // cannot tell the two cases apart.
        0 -> group = stringAdapter.fromJson(reader)
        1 -> plan = planDataAdapter.fromJson(reader)
        2 -> {
          // Parse failures inside the nested object, such as a missing time_end, come out of this
          // call and end the whole read.
          discountInfo = discountInfoAdapter.fromJson(reader)
          if (discountInfo == null) {
            throw Util.unexpectedNull("discountInfo", "discount_info",
                reader)
          }
        }
        3 -> {
          freetrialDays = freetrialDaysAdapter.fromJson(reader)
          if (freetrialDays == null) {
            throw Util.unexpectedNull("freetrialDays", "freetrial_days", reader)
          }
        }
      }
    }
    reader.endObject()
    // Example: {"discount_info":{...},"freetrial_days":7} gives null group and plan and
    // freetrialDays 7; dropping freetrial_days throws a missing-property error instead.
    return FreetrialData(
        group = group,
        plan = plan,
        discountInfo = discountInfo ?: throw Util.missingProperty("discountInfo",
            "discount_info", reader),
        freetrialDays = freetrialDays ?: throw Util.missingProperty("freetrialDays",
            "freetrial_days", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FreetrialData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group")
    // A null group is passed to the adapter as JSON null, and whether the key then appears depends
    // on the writer's null setting.
    stringAdapter.toJson(writer, value_.group)
    writer.name("plan")
    planDataAdapter.toJson(writer, value_.plan)
    writer.name("discount_info")
    discountInfoAdapter.toJson(writer, value_.discountInfo)
    writer.name("freetrial_days")
    freetrialDaysAdapter.toJson(writer, value_.freetrialDays)
    writer.endObject()
  }
}
