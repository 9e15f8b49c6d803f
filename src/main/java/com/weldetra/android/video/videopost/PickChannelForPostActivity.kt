/*
 * Lets the user pick channels for a new video post, then hands off to video selection. Confirming
 * saves the channels to VideoPrefs, keeps them in a field and opens PickVideoActivity for a
 * result. An OK result with data sends the chosen paths to the static pendingListener if one is
 * set, otherwise to the create-photo-topic screen, and then finishes. The listener is cleared
 * after a cancel or an OK result, so it serves one pick.
 */
package com.weldetra.android.video.videopost

import android.app.Activity
import android.content.Intent
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.video.prefs.VideoPrefs
import com.weldetra.android.video.rest.Channel
import com.weldetra.android.video.videoeditor.PickVideoActivity
import com.weldetra.android.video.videoeditor.pickchannel.PickChannelActivity
import com.weldetra.log.Blaster

class PickChannelForPostActivity : PickChannelActivity() {

  private var channels: List<Channel> = listOf()

  /**
   * The listener is told about the cancel before it is cleared, and the caller receives
   * RESULT_CANCELED.
   */
  override fun cancel() {
    pendingListener?.onCanceled()
    pendingListener = null
    setResult(Activity.RESULT_CANCELED)
    this.finish()
  }

  override fun confirmChannels(channels: List<Channel>) {
    VideoPrefs(this).saveLatestSelectedChannels(channels)
    this.channels = channels
    startActivityForResult(Intent(this, PickVideoActivity::class.java), PICK_VIDEO_CODE)
  }

  override fun getHintResId(): Int = R.string.next

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Any other result, or a missing data intent, leaves this screen open and the listener still
    // set.
    if (resultCode == Activity.RESULT_OK && requestCode == PICK_VIDEO_CODE && data != null) {
      val pageSource = intent.getStringExtra(PAGE_SOURCE)
      val videoPath = data.getStringExtra(VIDEO_PATH)
      val coverPath = data.getStringExtra(COVER_PATH)
      data.getLongExtra(VIDEO_LENGTH, 0)

      // The local copy lets the mutable static field be smart-cast to non-null.
      val pendingListener = pendingListener
      if (pendingListener == null) {
        NativeNavigatorUtil.openCreatePhotoTopic(this, channels, videoPath, coverPath, pageSource)
      } else {
        // If either path is missing, the listener is not called, but it is still cleared below.
        if (videoPath != null && coverPath != null) {
          pendingListener.onVideoChosen(videoPath, coverPath, channels)
        }
        PickChannelForPostActivity.pendingListener = null
      }

      finish()
    }
  }

  override fun onResume() {
    super.onResume()
    Blaster.logWithParam("page_impression_add_vlog_channel", "page_source",
        intent.getStringExtra(PAGE_SOURCE))
  }

  interface VideoChooseListener {
    fun onVideoChosen(videoPath: String, coverPath: String, channels: List<Channel>)
    fun onCanceled()
  }

  companion object {
    /**
     * Kept in the companion, so only one pending pick exists at a time across all instances.
     */
    var pendingListener: VideoChooseListener? = null

    private const val PICK_VIDEO_CODE = 1001
    private const val PAGE_SOURCE = "key.page.source"
    private const val VIDEO_PATH = "VideoTrimmerActivity.videoPath"
    private const val COVER_PATH = "VideoTrimmerActivity.coverPath"
    private const val VIDEO_LENGTH = "VideoTrimmerActivity.lengthMS"
  }
}
