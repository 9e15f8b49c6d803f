/*
 * Converts PlanData to and from JSON with Moshi with no required keys. Each recognised key fills a
 * nullable local, and any key that is missing stays null in the result.
 */
package com.weldetra.android.kaylee.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlanDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlanData>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("breakdown", "is_lifetime", "months", "product_id")

  /**
   * javaObjectType asks for the boxed Boolean adapter, which accepts JSON null; the same adapter
   * also serves is_lifetime.
   */
  private val breakdownAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "breakdown")

  /**
   * A boxed Integer is used for the same reason, so months can be null.
   */
  private val monthsAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "months")

  private val productIdAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "productId")

  /**
   * 30 is the exact length of the result: 21 + 8 + 1.
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("PlanData").append(')')
  }

  override fun fromJson(reader: JsonReader): PlanData? {
    reader.beginObject()
    var breakdown: Boolean? = null
    var isLifeTime: Boolean? = null
    var months: Int? = null
    var productId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> breakdown = breakdownAdapter.fromJson(reader)
        // is_lifetime reuses the Boolean adapter, so a JSON null leaves isLifeTime null instead of
        // failing.
        1 -> isLifeTime = breakdownAdapter.fromJson(reader)
        2 -> months = monthsAdapter.fromJson(reader)
        3 -> productId = productIdAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // An empty object {} yields PlanData(null, null, null, null), since no key is required.
    return PlanData(
        breakdown = breakdown,
        isLifeTime = isLifeTime,
        months = months,
        productId = productId
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlanData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("breakdown")
    breakdownAdapter.toJson(writer, value_.breakdown)
    writer.name("is_lifetime")
    // Writes is_lifetime with the same shared Boolean adapter that the read path uses.
    breakdownAdapter.toJson(writer, value_.isLifeTime)
    writer.name("months")
    monthsAdapter.toJson(writer, value_.months)
    writer.name("product_id")
    productIdAdapter.toJson(writer, value_.productId)
    writer.endObject()
  }
}
