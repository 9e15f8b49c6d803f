/*
 * Reads and writes QuickAccessCardsResponse as a JSON object holding a cards array and a link
 * string. fromJson stores each known key and skips unknown ones, and after the object ends it
 * throws if either is absent. toJson writes both keys in a fixed order.
 */
package com.weldetra.android.kaylee.model

import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class QuickAccessCardsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<QuickAccessCardsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cards", "amazon_web_link")

  /**
   * This list adapter hands each array element to the QuickAccessCard adapter that Moshi resolves,
   * so a card missing any field fails the whole response.
   */
  private val cardsAdapter: JsonAdapter<List<QuickAccessCard>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuickAccessCard::class.java), kotlin.collections.emptySet(),
      "cards")

  private val amazonWebLinkAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "amazonWebLink")

  override fun toString(): String = AppHelpers.builtString(46,
      "GeneratedJsonAdapter(QuickAccessCardsResponse)", "StringBuilder(capacity).\u2026builderAction).toString()")

  override fun fromJson(reader: JsonReader): QuickAccessCardsResponse {
    var cards: List<QuickAccessCard>? = null
    var amazonWebLink: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A null cards or link value throws instead of being treated as missing, while an empty
        // array is accepted.
        0 -> cards = cardsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cards", "cards", reader)
        1 -> amazonWebLink = amazonWebLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amazonWebLink",
            "amazon_web_link", reader)
      }
    }
    reader.endObject()
    // For example, a body holding only cards throws missingProperty for the link property.
    return QuickAccessCardsResponse(
        cards = cards ?: throw Util.missingProperty("cards", "cards", reader),
        amazonWebLink = amazonWebLink ?: throw Util.missingProperty("amazonWebLink",
            "amazon_web_link", reader)
    )
  }

  /**
   * Null input throws rather than being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: QuickAccessCardsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cards")
    cardsAdapter.toJson(writer, value.cards)
    writer.name("amazon_web_link")
    amazonWebLinkAdapter.toJson(writer, value.amazonWebLink)
    writer.endObject()
  }
}
