/*
 * Converts LgpGroup to and from a JSON object with Moshi. fromJson reads both int keys in any
 * order and skips other keys. It throws if either key is null or absent, and toJson writes both
 * keys in a fixed order.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LgpGroupJsonAdapter(moshi: Moshi) : JsonAdapter<LgpGroup>() {

  private val options: JsonReader.Options =
    JsonReader.Options.of("time_expired", "premium_rewards_left")
  /**
   * One boxed Int adapter serves both fields. Its fromJson can return null for a JSON null, which
   * the branches below reject.
   */
  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(Int::class.java, emptySet(), "timeExpired")

  override fun fromJson(reader: JsonReader): LgpGroup? {
    var timeExpired: Int? = null
    var premiumRewardsLeft: Int? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName gave -1 for an unlisted key, and skipping the name and then the value moves
          // the reader to the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> timeExpired = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("timeExpired", "time_expired", reader)
        1 -> premiumRewardsLeft = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("premiumRewardsLeft", "premium_rewards_left", reader)
      }
    }

    reader.endObject()
    // Reached only after endObject, so a key that was never seen throws missingProperty here.
    return LgpGroup(
            timeExpired = timeExpired ?: throw Util.missingProperty("timeExpired", "time_expired", reader),
            premiumRewardsLeft = premiumRewardsLeft ?: throw Util.missingProperty("premiumRewardsLeft", "premium_rewards_left", reader))
  }

  override fun toJson(writer: JsonWriter, value_: LgpGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time_expired")
    intAdapter.toJson(writer, value_.timeExpired)

    writer.name("premium_rewards_left")
    intAdapter.toJson(writer, value_.premiumRewardsLeft)

    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 30 is the exact length of the resulting string.
    return StringBuilder(30).let { builder ->
      builder.append("GeneratedJsonAdapter(").append("LgpGroup")

      builder.append(')')

      builder.toString()
    }
  }
}
