/*
 * Converts DiscountInfo to and from JSON with Moshi. fromJson reads keys in any order into
 * nullable locals and builds the object only once all four are present. toJson always writes the
 * four keys in a fixed order.
 */
package com.weldetra.android.kaylee.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DiscountInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DiscountInfo>() {

  /**
   * Option indexes 0 to 3 are the case labels in fromJson, so this order must match the when
   * branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("discount", "campaign", "time_begin", "time_end")

  private val discountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "discount")

  private val campaignAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "campaign")

  /**
   * One Long adapter serves both time_begin and time_end.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timeBegin")

  /**
   * The capacity 34 is the exact length of the result: 21 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("DiscountInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): DiscountInfo? {
    reader.beginObject()
    var discount: Int? = null
    var campaign: String? = null
    var timeBegin: Long? = null
    var timeEnd: Long? = null
    // A repeated key overwrites the earlier value, so {"discount":5,"discount":10} yields 10.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName does not consume an unknown name, so both the name and its value must be
          // skipped to keep the reader aligned.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          discount = discountAdapter.fromJson(reader)
          // If the adapter yields null, this fails with an error naming both the Kotlin property
          // and the JSON key; an absent key is caught only after the loop.
          if (discount == null) {
            throw Util.unexpectedNull("discount", "discount", reader)
          }
        }
        1 -> {
          campaign = campaignAdapter.fromJson(reader)
          if (campaign == null) {
            throw Util.unexpectedNull("campaign", "campaign", reader)
          }
        }
        2 -> {
          timeBegin = longAdapter.fromJson(reader)
          if (timeBegin == null) {
            throw Util.unexpectedNull("timeBegin", "time_begin", reader)
          }
        }
        3 -> {
          timeEnd = longAdapter.fromJson(reader)
          if (timeEnd == null) {
            throw Util.unexpectedNull("timeEnd", "time_end", reader)
          }
        }
      }
    }
    reader.endObject()
    // Any key never seen leaves its local null, which throws a missing-property error, for example
    // for an object without time_end.
    return DiscountInfo(
        discount = discount ?: throw Util.missingProperty("discount", "discount", reader),
        campaign = campaign ?: throw Util.missingProperty("campaign", "campaign", reader),
        timeBegin = timeBegin ?: throw Util.missingProperty("timeBegin", "time_begin", reader),
        timeEnd = timeEnd ?: throw Util.missingProperty("timeEnd", "time_end", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DiscountInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("discount")
    discountAdapter.toJson(writer, value_.discount)
    writer.name("campaign")
    campaignAdapter.toJson(writer, value_.campaign)
    writer.name("time_begin")
    longAdapter.toJson(writer, value_.timeBegin)
    writer.name("time_end")
    longAdapter.toJson(writer, value_.timeEnd)
    writer.endObject()
  }
}
