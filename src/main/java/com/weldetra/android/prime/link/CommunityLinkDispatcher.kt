/*
 * Turns a video link into a launch of the video list screen, then finishes the hosting activity.
 * handleUri reads the last path segment as a numeric video id plus query options. launchIntent
 * starts that screen either alone or above nextIntent, so activity, and nextIntent unless
 * startDirectly is set, must be assigned first.
 */
package com.weldetra.android.prime.link

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.TaskStackBuilder
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.video.videolist.VideoListActivity2

class CommunityLinkDispatcher {
  lateinit var activity: BaseActivity
  var startDirectly = false
  lateinit var nextIntent: Intent


  fun launchIntent(intent: Intent) {
    if (startDirectly) {
      activity.startActivity(intent)
    } else {
      // Otherwise nextIntent sits at the bottom of a rebuilt back stack, with the target's
      // declared parents between it and the target.
      TaskStackBuilder.create(activity)
          .addNextIntent(nextIntent)
          .addNextIntentWithParentStack(intent)
          .startActivities()
    }

    activity.finish()
  }

  fun handleUri(uri: Uri) {
    val videoId = uri.pathSegments.last()
    val tag = uri.getQueryParameter("tag")

    val pageSource = uri.getQueryParameter("page_source")
    val showComment = uri.getQueryParameter("show_comments") == "1"
    // A missing, empty or non-digit reply_id gives -1, so "-5" also gives -1; a valid id forces
    // comments open.
    val commentId = uri.getQueryParameter("reply_id").let {
      if (it.isNullOrEmpty() || !TextUtils.isDigitsOnly(it)) {
        -1L
      } else {
        it?.toLong() ?: -1L
      }
    }

    val showComment2 = if (commentId >= 0) {
      true
    } else {
      showComment
    }

    val intent = VideoListActivity2.createIntent(activity, videoId.toLong(), tag, pageSource, showComment2)
    if (commentId >= 0) {
      intent.putExtra("SHOW_COMMENT", true)
      intent.putExtra("REPLY_ID", commentId)
    }

    launchIntent(intent)
  }

  interface PushLinkDispatcherFactory {
  }
}
