/*
 * Converts HomePop to and from a JSON object with Moshi. fromJson collects each known key into a
 * nullable local and skips unknown keys. It builds the HomePop only if all six keys were seen, and
 * toJson writes all six keys in a fixed order. The options list, the when branches and the write
 * order must stay in step with the @Json names on HomePop.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomePopJsonAdapter(moshi: Moshi) : JsonAdapter<HomePop>() {
  /**
   * Positions in this list are the indexes that selectName returns, so branch 0 is identifier and
   * branch 5 is image_size.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("identifier", "is_show_htp", "image_url", "loop_count", "cta_link", "image_size")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "identifier")

  /**
   * Uses the primitive int type and is shared by is_show_htp and loop_count.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "_isShowHtp")

  private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java, emptySet(), "imageSize")

  override fun fromJson(reader: JsonReader): HomePop? {
    var identifier: String? = null
    var _isShowHtp: Int? = null
    var imageUrl: String? = null
    var loopCount: Int? = null
    var ctaLink: String? = null
    var imageSize: IntArray? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // A JSON null for any field throws at once rather than being kept.
        0 -> identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier", "identifier", reader)
        1 -> _isShowHtp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_isShowHtp", "is_show_htp", reader)
        2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
        3 -> loopCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loopCount", "loop_count", reader)
        4 -> ctaLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ctaLink", "cta_link", reader)
        5 -> imageSize = intArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageSize", "image_size", reader)
        -1 -> {
          // An unlisted key, such as an extra "title" field, gives -1. Both the name and its whole
          // value are skipped so the reader stays at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws missingProperty, which names both the Kotlin and the
    // JSON property.
    return HomePop(
        identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
        _isShowHtp = _isShowHtp ?: throw Util.missingProperty("_isShowHtp", "is_show_htp", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
        loopCount = loopCount ?: throw Util.missingProperty("loopCount", "loop_count", reader),
        ctaLink = ctaLink ?: throw Util.missingProperty("ctaLink", "cta_link", reader),
        imageSize = imageSize ?: throw Util.missingProperty("imageSize", "image_size", reader))
  }

  /**
   * A null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: HomePop?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identifier")
    stringAdapter.toJson(writer, value_.identifier)

    writer.name("is_show_htp")
    intAdapter.toJson(writer, value_._isShowHtp)

    writer.name("image_url")
    stringAdapter.toJson(writer, value_.imageUrl)

    writer.name("loop_count")
    intAdapter.toJson(writer, value_.loopCount)

    writer.name("cta_link")
    stringAdapter.toJson(writer, value_.ctaLink)

    writer.name("image_size")
    intArrayAdapter.toJson(writer, value_.imageSize)

    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 29 is the exact length of "GeneratedJsonAdapter(HomePop)".
    return StringBuilder(29).let { builder ->
      builder.append("GeneratedJsonAdapter(").append("HomePop")

      builder.append(')')

      builder.toString()
    }
  }
}
