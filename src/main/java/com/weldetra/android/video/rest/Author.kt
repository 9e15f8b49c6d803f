/*
 * Gson-mapped author profile with name, image, bio, type and follower, upvote and post counts;
 * numbers default to zero and flags to false.
 */
package com.weldetra.android.video.rest

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
class Author : UnStripable(), Serializable {

  /**
   * id and birthdday have no SerializedName, so Gson uses these Kotlin names as the JSON keys.
   */
  var id: Long = 0L

  @SerializedName("first_name")
  var firstName: String? = null

  @SerializedName("profile_image")
  var profileImage: String? = null

  /**
   * Unlike firstName and profileImage, bio starts as an empty string, though its type still allows
   * null.
   */
  @SerializedName("bio")
  var bio: String? = ""

  var birthdday: Long = 0

  @SerializedName("is_premium")
  var isPremium: Boolean = false

  @SerializedName("type")
  var type: Int = 0

  @SerializedName("followed_by_viewer")
  var followedByViewer: Boolean = false

  @SerializedName("upvote_count")
  var upvoteCount: Int = 0

  @SerializedName("followers_count")
  var followersCount: Int = 0

  @SerializedName("posts_count")
  var postsCount: Int = 0
}
