/*
 * Reads and writes GlowAdSize as a JSON object with width and height, using the same present-key
 * bitmask scheme. Objects carrying both keys go through the primary constructor, while partial
 * ones use a reflective defaults constructor cached in a volatile field.
 */
package com.weldetra.android.ads.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GlowAdSizeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GlowAdSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "width")

  @Volatile
  private var constructorRef: Constructor<GlowAdSize>? = null

  /**
   * Unknown keys are skipped, and a JSON null for either key throws.
   */
  override fun fromJson(reader: JsonReader): GlowAdSize {
    val result: GlowAdSize
    // The zeros only fill the locals; an absent key's value comes from GlowAdSize's own default.
    var width: Int? = 0
    var height: Int? = 0
    reader.beginObject()
    // Each bit still set marks a property that was absent and takes its default value
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                "width", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
            height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                "height", reader)
            mask0 = mask0 and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // 0.inv() shl 2 is -4, meaning both low bits are cleared. If only width arrives, mask0 is -2,
    // so the defaults path supplies height.
    if (mask0 == (0.inv() shl 2)) {
      result = GlowAdSize(
          width = width!!,
          height = height!!)
    } else {
      // The parameter types are width, height, the Int mask, and the marker, matching Kotlin's
      // synthetic default-argument constructor.
      @Suppress("UNCHECKED_CAST")
      val constructorRef = constructorRef ?:
          GlowAdSize::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      result = constructorRef.newInstance(
          width,
          height,
          mask0,
          null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: GlowAdSize?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.endObject()
  }

  /**
   * The capacity 32 is the 21 characters of "GeneratedJsonAdapter(", plus 10 for "GlowAdSize",
   * plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("GlowAdSize").append(')') }
}
