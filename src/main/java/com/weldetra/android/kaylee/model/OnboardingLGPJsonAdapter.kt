/*
 * Converts OnboardingLGP to and from a JSON object with Moshi, handing the nested other_info value
 * to whatever adapter Moshi supplies for OtherInfo. fromJson gathers the four keys in any order,
 * skips unknown ones and throws when any key is null or absent. toJson writes the keys in a fixed
 * order.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnboardingLGPJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingLGP>() {

  private val options: JsonReader.Options =
    JsonReader.Options.of("group_desc", "group_id", "other_info", "test_id")

  /**
   * Shared by group_desc and test_id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "groupDesc")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "groupId")
  private val otherInfoAdapter: JsonAdapter<OtherInfo> = moshi.adapter(OtherInfo::class.java, emptySet(), "otherInfo")

  /**
   * Declared with a non-null return, since every failure throws instead of yielding null.
   */
  override fun fromJson(reader: JsonReader): OnboardingLGP {
    reader.beginObject()

    var groupDesc: String? = null
    var groupId: Int? = null
    var otherInfo: OtherInfo? = null
    var testId: String? = null

    while (reader.hasNext()) {
      // Index order follows the options list: 0 is group_desc, 1 is group_id, 2 is other_info and
      // 3 is test_id.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> groupDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupDesc", "group_desc", reader)
        1 -> groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "group_id", reader)
        // The nested object is parsed entirely by otherInfoAdapter, which consumes its whole value
        // before the loop continues.
        2 -> otherInfo = otherInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otherInfo", "other_info", reader)
        3 -> testId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("testId", "test_id", reader)
      }
    }

    reader.endObject()
    // Any key not seen before endObject throws missingProperty, which names both its Kotlin and
    // JSON names.
    return OnboardingLGP(
        groupDesc = groupDesc ?: throw Util.missingProperty("groupDesc", "group_desc", reader),
        groupId = groupId ?: throw Util.missingProperty("groupId", "group_id", reader),
        otherInfo = otherInfo ?: throw Util.missingProperty("otherInfo", "other_info", reader),
        testId = testId ?: throw Util.missingProperty("testId", "test_id", reader))
  }

  /**
   * A null value throws rather than writing JSON null; wrapping the adapter with nullSafe handles
   * nulls.
   */
  override fun toJson(writer: JsonWriter, value_: OnboardingLGP?) {
    if (value_ == null) {
      throw  NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group_desc")
    stringAdapter.toJson(writer, value_.groupDesc)

    writer.name("group_id")
    intAdapter.toJson(writer, value_.groupId)

    writer.name("other_info")
    otherInfoAdapter.toJson(writer, value_.otherInfo)

    writer.name("test_id")
    stringAdapter.toJson(writer, value_.testId)

    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 35 is the exact length of "GeneratedJsonAdapter(OnboardingLGP)".
    return StringBuilder(35).let { builder ->
      builder.append("GeneratedJsonAdapter(").append("OnboardingLGP")

      builder.append(')')

      builder.toString()
    }
  }
}
