/*
 * Kotlin extensions that configure a Dailymotion PlayerWebView. applyDefaults is the only function
 * that calls initialize, passing the embed base URL and a fixed set of options that turn off
 * sharing, likes, collections, the queue and parts of the start screen. loadVideo only sends a
 * load command that carries the video id and a few display options.
 */
package com.weldetra.android.video.dailymotion

import com.dailymotion.android.player.sdk.PlayerWebView
import java.util.HashMap
import java.util.Locale

fun PlayerWebView.applyDefaults() {
  // Option values are the strings "false". The locale is the device's default language code, for
  // example "en", and fullscreen-action is set to trigger_event.
  var params = mapOf("sharing-enable" to "false",
          "watchlater-enable" to "false",
          "like-enable" to "false",
          "collections-enable" to "false",
          "fullscreen-action" to "trigger_event",
          "locale" to Locale.getDefault().language,
          "queue-enable" to "false",
          "syndication" to "SYNDICATION_KEY_PLACEHOLDER",
          "ui-logo" to "false",
          "ui-start-screen-info" to "false",
          "queue-autoplay-next" to "false"
  )
  // The third argument is an empty map of extra headers.
  initialize("https://www.dailymotion.com/embed/", params, HashMap())
}

fun PlayerWebView.loadVideo(videoId: String) {
  // Here the display options are Kotlin Booleans rather than strings, and the id is passed under
  // the "video" key.
  val params = mapOf("syndication" to "SYNDICATION_KEY_PLACEHOLDER",
          "ui-logo" to false,
          "ui-start-screen-info" to false,
          "queue-autoplay-next" to false,
          "video" to videoId

  )
  // Sends the default options on first use, then the load command with the video ID.
  this.load(params)
}
