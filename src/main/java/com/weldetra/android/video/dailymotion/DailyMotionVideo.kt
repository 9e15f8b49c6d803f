/*
 * Data model for one Dailymotion video, filled by Gson from JSON keys named in @SerializedName.
 * The class has a no-arg constructor, so any field whose key is missing keeps its initializer
 * value, such as "" or 0. Dotted names like "owner.id" are matched as literal flat keys, not as
 * nested objects. The two size helpers choose among the 120, 240 and 360 pixel variants of the
 * avatar and thumbnail URLs.
 */
package com.weldetra.android.video.dailymotion

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DailyMotionVideo : UnStripable(), Serializable {

  @SerializedName("id")
  val videoId: String = ""

  @SerializedName("playlist_id")
  val playListId: String = ""

  @SerializedName("thumbnail_360_url")
  val cover360 = ""

  @SerializedName("thumbnail_120_url")
  val cover120 = ""

  @SerializedName("thumbnail_240_url")
  val cover240 = ""

  @SerializedName("title")
  val title: String = ""

  @SerializedName("description")
  val desc: String = ""

  @SerializedName("owner.id")
  val ownerId = ""

  @SerializedName("owner.screenname")
  val ownerName = ""

  @SerializedName("owner.description")
  val ownerDescription = ""

  @SerializedName("owner.avatar_120_url")
  val avatar120 = ""

  @SerializedName("owner.avatar_240_url")
  val avatar240 = ""

  @SerializedName("owner.avatar_360_url")
  val avatar360 = ""

  /**
   * Fields with a private setter can be written only inside this class or by Gson reflection.
   * commentsCnt, liked and upvotesCnt stay publicly settable, so other code can update them.
   */
  @SerializedName("aspect_ratio")
  var aspectRatio = 0f
    private set

  @SerializedName("count_replies")
  var commentsCnt = 0

  @SerializedName("duration")
  var duration = 0L
    private set

  @SerializedName("hide_user_section")
  var hideUserSection: Boolean? = null
    private set

  @SerializedName("liked")
  var liked = false

  @SerializedName("last_reply_time")
  var lastReplyTime = 0L
    private set

  @SerializedName("topic_id")
  var topicId = 0L
    private set

  @SerializedName("count_views")
  var viewsCnt = 0
    private set

  @SerializedName("count_likes")
  var upvotesCnt = 0

  /**
   * Returns the avatar url with the proper avatar size for view with the desired [maxSizePx].
   */
  fun getAvatar(maxSizePx: Int): String? = when {
    // Thresholds are inclusive; for example, 300 px gives avatar360, 200 px gives avatar240 and
    // 150 px gives avatar120.
    maxSizePx >= 280 -> avatar360
    maxSizePx >= 180 -> avatar240
    else -> avatar120
  }

  /**
   * Returns the cover url with the proper cover size for view with the desired [maxSizePx].
   */
  fun getThumbnail(maxSizePx: Int): String? = when {
    // Uses the same breakpoints as getAvatar; for example, 180 px exactly gives cover240 and 179
    // px gives cover120.
    maxSizePx >= 280 -> cover360
    maxSizePx >= 180 -> cover240
    else -> cover120
  }
}
