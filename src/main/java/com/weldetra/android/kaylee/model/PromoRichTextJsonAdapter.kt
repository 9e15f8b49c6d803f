/*
 * Reads and writes PromoRichText as a JSON object with the keys color, plain, html and background.
 * fromJson walks the object once, storing each known value and clearing one bit in a mask for each
 * key it sees. It then builds the object directly when all four keys were seen. Otherwise it uses
 * the default-arguments constructor, found by reflection and then cached. toJson always writes all
 * four keys in a fixed order.
 */
package com.weldetra.android.kaylee.model

import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PromoRichTextJsonAdapter(moshi: Moshi) : JsonAdapter<PromoRichText>() {
  /**
   * The index order here fixes both the when branches in fromJson and the mask bit each key
   * clears: color 0, plain 1, html 2, background 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "plain", "html",
      "background")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
      "color")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet(),
      "background")

  /**
   * Holds the cached reflective constructor and is volatile so a value stored by one thread is
   * seen by others. Two threads racing on the first lookup both store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PromoRichText>? = null

  override fun toString(): String = AppHelpers.builtString(35, "GeneratedJsonAdapter(PromoRichText)",
      "StringBuilder(capacity).\u2026builderAction).toString()")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): PromoRichText {
    var color: String? = null
    var plain: String? = null
    var html: String? = null
    var background: List<String>? = null
    // Starts with every bit set, and a bit that is still set later tells the constructor to use
    // that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here rather than falling back to the default.
          color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
              "color", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          plain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plain",
              "plain", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          html = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("html",
              "html", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          background = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("background",
              "background", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // For example, if only color and html are present, mask0 ends at 0xfffffffa, so plain and
    // background take their defaults of an empty string and an empty list.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters present, short circuit the constructor.
      PromoRichText(
          color = color as String,
          plain = plain as String,
          html = html as String,
          background = background as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructorRef = this.constructorRef
          ?: PromoRichText::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructorRef.newInstance(color, plain, html,
          background,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: PromoRichText?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    stringAdapter.toJson(writer, value.color)
    writer.name("plain")
    stringAdapter.toJson(writer, value.plain)
    writer.name("html")
    stringAdapter.toJson(writer, value.html)
    writer.name("background")
    listOfStringAdapter.toJson(writer, value.background)
    writer.endObject()
  }
}
