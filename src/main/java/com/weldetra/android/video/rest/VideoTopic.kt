/*
 * Models one video post as Gson reads it, plus local view state. Every JSON field has a default,
 * so keys missing from the JSON leave empty strings, zeros and fresh Author and AdsInfo2 objects
 * rather than unset fields. flags feeds isAnonymous and isTMI, and adsInfo feeds adTag and
 * slotUUID, which choose between the companion and inline ad entries.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class VideoTopic : UnStripable(), Serializable {
    @SerializedName("author")
    var author: Author = Author()

    @SerializedName("title")
    var title: String = ""

    @SerializedName("content")
    var content: String = ""

    @SerializedName("plain_text")
    var plainText: String = ""

    @SerializedName("video_url")
    var videoUrl: String = ""

    @SerializedName("image")
    var image: String = ""

    @SerializedName("time_created")
    var timeCreated: Long = 0L

    @SerializedName("count_likes")
    var countLikes: Int = 0

    @SerializedName("count_replies")
    var countReply: Int = 0

    @SerializedName("views_cnt")
    var countViews: Int = 0

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("last_reply_time")
    var lastReplyTime: Long = 0

    @SerializedName("flags")
    var flags: Long = 0

    @SerializedName("ads")
    var adsInfo: AdsInfo2 = AdsInfo2()

    @SerializedName("tags")
    var tags: Array<String> = arrayOf()

    var videoRatioStr: String = "H,16:9"

    var realRatioStr: String = ""

    var isExpanded = false

    var liked = false

    val isAnonymous: Boolean get() {
        // Infix and binds tighter than >, so this tests bit 0; flags = 17 gives 17 and 1 = 1, so
        // the result is true.
        return flags and 1L > 0
    }

    val isTMI: Boolean get() {
        // Tests the bit worth 16: flags = 17 gives 17 and 16 = 16, so true, while flags = 1 gives
        // false.
        return flags and 16 > 0
    }

    // Companion ad tag first, then the inline one
    val adTag: String get() {
        // Null and empty tags are treated alike; a companion tag "" with an inline tag "x" yields
        // "x", and the result is "" when neither entry has a tag.
        var tag = adsInfo.companion?.tag
        if (!tag.isNullOrEmpty()) {
            return tag
        }
        tag = adsInfo.inline?.tag
        if (!tag.isNullOrEmpty()) {
            return tag
        }
        return ""
    }

    // Inline slot UUID first, then the companion one
    val slotUUID: String get() {
        // Uses the same fallback as adTag in the opposite order; a null or empty UUID falls
        // through to the next source.
        var uuid = adsInfo.inline?.apsSlotUUID
        if (!uuid.isNullOrEmpty()) {
            return uuid
        }
        uuid = adsInfo.companion?.apsSlotUUID
        if (!uuid.isNullOrEmpty()) {
            return uuid
        }
        return ""
    }
}
