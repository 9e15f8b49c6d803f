/*
 * Reads and writes QuickAccessCard as a JSON object with six snake-case keys. fromJson collects
 * values into nullable locals in any key order, then checks after the object ends that each one
 * arrived and builds the card. toJson writes all six keys in a fixed order. Because the card has
 * no default values, no mask or reflective constructor is needed.
 */
package com.weldetra.android.kaylee.model

import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class QuickAccessCardJsonAdapter(moshi: Moshi) : JsonAdapter<QuickAccessCard>() {
  /**
   * Each key's index here is the branch number that selectName returns in fromJson; names not
   * listed come back as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "left_image_url", "left_image_height", "left_image_width", "right_image_url", "cta_link")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
      "title")

  /**
   * A primitive int adapter used for both image dimensions; it is obtained once and reused.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      kotlin.collections.emptySet(), "leftImageHeight")

  override fun toString(): String = AppHelpers.builtString(37, "GeneratedJsonAdapter(QuickAccessCard)",
      "StringBuilder(capacity).\u2026builderAction).toString()")

  override fun fromJson(reader: JsonReader): QuickAccessCard {
    var title: String? = null
    var leftImageUrl: String? = null
    var leftImageHeight: Int? = null
    var leftImageWidth: Int? = null
    var rightImageUrl: String? = null
    var ctaLink: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A key present with a JSON null throws here, and a repeated key keeps its last value.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        1 -> leftImageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leftImageUrl",
            "left_image_url", reader)
        2 -> leftImageHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leftImageHeight",
            "left_image_height", reader)
        3 -> leftImageWidth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leftImageWidth",
            "left_image_width", reader)
        4 -> rightImageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rightImageUrl",
            "right_image_url", reader)
        5 -> ctaLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ctaLink",
            "cta_link", reader)
      }
    }
    reader.endObject()
    // Any key that never appeared is still null here and throws missingProperty, naming both the
    // Kotlin property and the JSON key; for example, a card without cta_link fails with ctaLink
    // and cta_link.
    return QuickAccessCard(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        leftImageUrl = leftImageUrl ?: throw Util.missingProperty("leftImageUrl",
            "left_image_url", reader),
        leftImageHeight = leftImageHeight ?: throw Util.missingProperty("leftImageHeight",
            "left_image_height", reader),
        leftImageWidth = leftImageWidth ?: throw Util.missingProperty("leftImageWidth",
            "left_image_width", reader),
        rightImageUrl = rightImageUrl ?: throw Util.missingProperty("rightImageUrl",
            "right_image_url", reader),
        ctaLink = ctaLink ?: throw Util.missingProperty("ctaLink", "cta_link", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: QuickAccessCard?) {
    // A null card is rejected here; wrapping the adapter with nullSafe lets a null be written as
    // JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("left_image_url")
    stringAdapter.toJson(writer, value.leftImageUrl)
    writer.name("left_image_height")
    intAdapter.toJson(writer, value.leftImageHeight)
    writer.name("left_image_width")
    intAdapter.toJson(writer, value.leftImageWidth)
    writer.name("right_image_url")
    stringAdapter.toJson(writer, value.rightImageUrl)
    writer.name("cta_link")
    stringAdapter.toJson(writer, value.ctaLink)
    writer.endObject()
  }
}
