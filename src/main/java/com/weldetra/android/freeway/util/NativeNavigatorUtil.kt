/*
 * Builds and starts screens hosted by RNShellActivity, RNPremiumActivity and VideoListActivity2,
 * packing each screen's parameters into React Native WritableMaps or a Bundle. Shell screens are
 * picked by a route string, often with an id spliced in. Most helpers hand RNShellActivity.start
 * two maps, and each helper chooses for itself which map gets the keys. Several methods only
 * delegate to others under new names, so changing the keys in one also changes what its wrappers
 * send.
 */
package com.weldetra.android.freeway.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.freeway.premium.RNPremiumActivity
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.video.rest.Channel
import com.weldetra.android.video.videolist.VideoListActivity2
import java.io.File

object NativeNavigatorUtil {
  @JvmStatic
  fun premiumHomeIntent(context: Context?, hashtag: String?, pageSource: String): Intent {
    // A null context throws NullPointerException here; the map carries "hashtag", which may be
    // null, and "page_source" for the premium home route.
    return RNPremiumActivity.createIntent(
        context!!,
        Arguments.createMap().apply {
          putString("hashtag", hashtag)
          putString("page_source", pageSource)
        },
        "/premium/home",
    )
  }

  /** Opens the video feed; args carry the feed fragment's arguments (TAG, TOPIC_ID, FROM...). */
  @JvmStatic
  fun openVideoList(context: Context?, args: Bundle) {
    // With a null context the safe call skips everything, so no intent is built and nothing
    // starts.
    context?.startActivity(Intent(context, VideoListActivity2::class.java).putExtras(args))
  }

  @JvmStatic
  fun openShellPage(context: Context?, route: String?, pageSource: String) {
    // The same map object goes in as both the third and the fourth argument, so a change made
    // through one is seen through the other.
    val bundle = Arguments.createMap().apply {
      putString("page_source", pageSource)
    }
    RNShellActivity.start(context, route, bundle, bundle)
  }

  @JvmStatic
  fun openDailyEssentialProduct(context: Context?, goodsUuid: String, pageSource: String) {
    val bundle = Arguments.createMap().apply {
      putString("page_source", pageSource)
    }
    // goodsUuid is spliced in unescaped; for "ab12" the route is "/daily_essential/products/ab12".
    RNShellActivity.start(context, "/daily_essential/products/$goodsUuid", bundle, bundle)
  }

  @JvmStatic
  fun openCreatePhotoTopic(
    context: Context?,
    tags: List<Channel>,
    videoPath: String?,
    imagePath: String?,
    pageSource: String?,
  ) {
    val params = Arguments.createMap()
    val tagsArray: WritableArray = Arguments.createArray()
    // Each Channel becomes a one-key map {tag: name}, in list order; an empty list gives an empty
    // "tags" array.
    tags.forEach { channel ->
      val tagMap: WritableMap = Arguments.createMap()
      tagMap.putString("tag", channel.name)
      tagsArray.pushMap(tagMap)
    }
    params.putArray("tags", tagsArray)
    params.putString("videoPath", videoPath)

    val imageMap: WritableMap = Arguments.createMap()
    val file = File(imagePath)
    imageMap.putString("uri", Uri.fromFile(file).toString())
    params.putMap("image", imageMap)

    // The key here is camelCase "pageSource", unlike the "page_source" the other helpers use, and
    // this map goes only in the fourth argument with null as the third.
    params.putString("pageSource", pageSource)
    RNShellActivity.start(context, "/community/topic/create_photo", null, params)
  }


  @JvmStatic
  fun openUserProfile(context: Context?, userId: Long) {
    val path = "/community/user/$userId"
    // userId 42 gives the route "/community/user/42", with an empty map as the fourth argument.
    RNShellActivity.start(context, path, null, Arguments.createMap())
  }

  @JvmStatic
  fun startPremiumHome(context: Context?, hashtag: String?, pageSource: String) {
    // Builds the same intent as premiumHomeIntent and starts it; a null context throws before
    // anything starts.
    context!!.startActivity(
        RNPremiumActivity.createIntent(
            context, Arguments.createMap().apply {
          putString("hashtag", hashtag)
          putString("page_source", pageSource)
        }, "/premium/home"
        )
    )
  }

  @JvmStatic
  fun openTopicCommentsOnly(context: Context?, topicId: Long, commentsOnly: Boolean) {
    val params = Arguments.createMap()
    // Flags go in as real booleans in the fourth argument, whereas openTopic and openTopicComments
    // send "true"/"false" strings in the third.
    params.putBoolean("commentsOnly", commentsOnly)
    val path = "/community/topic/$topicId"
    RNShellActivity.start(context, path, null, params)
  }

  @JvmStatic
  fun openTopicWithPollResult(context: Context?, topicId: Long, showPollResult: Boolean) {
    val params = Arguments.createMap()
    params.putBoolean("commentsOnly", false)
    params.putBoolean("showPollResult", showPollResult)
    val path = "/community/topic/$topicId"
    RNShellActivity.start(context, path, null, params)
  }

  @JvmStatic
  fun createWeeklyReportIntent(context: Context?, reportType: String?, selectedDate: String?): Intent {
    val params = Arguments.createMap().apply {
      putString("report_type", reportType)
      putString("date", selectedDate)
    }
    // The one params map fills both the url params and the initial props.
    return RNShellActivity.createIntent(context, "/daily_essential/weekly-report", params, params)
  }

  @JvmStatic
  fun createShellIntent(context: Context?, path: String?): Intent =
      RNShellActivity.createIntent(context, path, Arguments.createMap(), Arguments.createMap())

  @JvmStatic
  fun openBookmarks(context: Context?) {
    RNShellActivity.start(context, "/community/bookmarks", Arguments.createMap(), Arguments.createMap())
  }

  /**
   * Always opens the full topic, with commentsOnly false. A replyId of -1 means no reply.
   */
  @JvmStatic
  fun openTopic(context: Context?, topicId: Long, replyId: Long) {
    val params = Arguments.createMap()
    // Only -1 is skipped; replyId 0 or 17 goes in as the string "0" or "17".
    if (replyId != -1L) {
      params.putString("replyId", replyId.toString())
    }
    params.putString("commentsOnly", "false")
    RNShellActivity.start(context, "/community/topic/$topicId", params, Arguments.createMap())
  }

  @JvmStatic
  fun openTopicComments(context: Context?, topicId: Long) {
    val params = Arguments.createMap()
    params.putString("commentsOnly", "true")
    RNShellActivity.start(context, "/community/topic/$topicId", params, Arguments.createMap())
  }

  @JvmStatic
  fun openCreateTopic(context: Context?, groupMap: WritableMap?) {
    RNShellActivity.start(context, "/community/topic/create", groupMap, Arguments.createMap())
  }

  @JvmStatic
  fun openSearch(context: Context?, searchMap: WritableMap?) {
    RNShellActivity.start(context, "/community/search", searchMap, Arguments.createMap())
  }

  /**
   * Premium screens read "page_source" with an underscore.
   */
  @JvmStatic
  fun openPremiumHashtag(context: Context?, hashtag: String?, pageSource: String) {
    // Only delegates, so the map keys come from startPremiumHome and a null context throws there.
    startPremiumHome(context, hashtag, pageSource)
  }

  @JvmStatic
  fun openVideoPost(context: Context?, channels: List<Channel>, videoEncodePath: String?,
      imageLocalPath: String?, source: String?) {
    // Only renames and forwards the arguments, so every rule of openCreatePhotoTopic applies,
    // including the non-null image path.
    openCreatePhotoTopic(context, channels, videoEncodePath, imageLocalPath, source)
  }
}
