/*
 * Holds one goods entry read by Gson, with each property bound to its JSON key through
 * @SerializedName, and extends UnStripable. The generated data-class equality would compare the
 * tags array by reference. So equals and hashCode are written out to compare every property.
 */
package com.weldetra.android.prime.community.bean

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

data class Goods(
  @SerializedName("id") val id: Long,
  @SerializedName("goods_uuid") val goodsUuid: String,
  @SerializedName("title") val title: String,
  @SerializedName("description") val description: String,
  @SerializedName("main_image") val mainImage: String,
  @SerializedName("tags") val tags: Array<String>,
  @SerializedName("count_replies") val countReplies: Int,
  @SerializedName("count_likes") val countLikes: Int
) : UnStripable() {

  // Tags are compared and hashed by content, not by array identity
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // A null other has a null javaClass, which never matches, so null is rejected here before the
    // cast below.
    if (javaClass != other?.javaClass) return false

    other as Goods

    if (id != other.id) return false
    if (goodsUuid != other.goodsUuid) return false
    if (title != other.title) return false
    if (description != other.description) return false
    if (mainImage != other.mainImage) return false
    if (!tags.contentEquals(other.tags)) return false
    if (countReplies != other.countReplies) return false
    return countLikes == other.countLikes
  }

  override fun hashCode(): Int {
    // Fields are combined in the same order equals compares them, so two equal Goods always
    // produce the same hash.
    var result = id.hashCode()
    result = 31 * result + goodsUuid.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + mainImage.hashCode()
    result = 31 * result + tags.contentHashCode()
    result = 31 * result + countReplies
    result = 31 * result + countLikes
    return result
  }
}
