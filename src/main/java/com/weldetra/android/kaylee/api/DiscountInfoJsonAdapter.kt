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
   * A name's position in this list is the index matched in fromJson, so 0 to 3 must line up with
   * the when branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("discount", "campaign", "time_begin", "time_end")

  private val discountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "discount")

  private val campaignAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "campaign")

  /**
   * One adapter serves both time_begin and time_end.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timeBegin")

  /**
   * Capacity 34 is exactly "GeneratedJsonAdapter(" (21) plus "DiscountInfo" (12) plus ")" (1).
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("DiscountInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): DiscountInfo? {
    reader.e()
    var discount: Int? = null
    var campaign: String? = null
    var timeBegin: Long? = null
    var timeEnd: Long? = null
    while (reader.h()) {
      // A repeated key overwrites the earlier value, so the last one wins.
      when (reader.p(options)) {
        -1 -> {
          reader.q()
          reader.r()
        }
        0 -> {
          discount = discountAdapter.fromJson(reader)
          // An explicit null throws here, naming both the property and the JSON key.
          if (discount == null) {
            throw Util.l("discount", "discount", reader)
          }
        }
        1 -> {
          campaign = campaignAdapter.fromJson(reader)
          if (campaign == null) {
            throw Util.l("campaign", "campaign", reader)
          }
        }
        2 -> {
          timeBegin = longAdapter.fromJson(reader)
          if (timeBegin == null) {
            throw Util.l("timeBegin", "time_begin", reader)
          }
        }
        3 -> {
          timeEnd = longAdapter.fromJson(reader)
          if (timeEnd == null) {
            throw Util.l("timeEnd", "time_end", reader)
          }
        }
      }
    }
    reader.g()
    // A key that never appeared leaves its variable null, and the first such field throws.
    return DiscountInfo(
        discount = discount ?: throw Util.g("discount", "discount", reader),
        campaign = campaign ?: throw Util.g("campaign", "campaign", reader),
        timeBegin = timeBegin ?: throw Util.g("timeBegin", "time_begin", reader),
        timeEnd = timeEnd ?: throw Util.g("timeEnd", "time_end", reader)
    )
  }

  /**
   * All four keys are always written, in this fixed order.
   */
  override fun toJson(writer: JsonWriter, value_: DiscountInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.e()
    writer.i("discount")
    discountAdapter.toJson(writer, value_.discount)
    writer.i("campaign")
    campaignAdapter.toJson(writer, value_.campaign)
    writer.i("time_begin")
    longAdapter.toJson(writer, value_.timeBegin)
    writer.i("time_end")
    longAdapter.toJson(writer, value_.timeEnd)
    writer.h()
  }
}
