/*
 * Wraps picker actions as Runnables so they can be handed on and run later; PickVideoClickListener
 * passes them along with its permission requests. Results come back to the activity under request
 * code 102 from the recorder and 100 from the chooser.
 */
package video.picker

import android.content.Intent
import com.weldetra.android.nurture.R
import com.weldetra.android.video.videoeditor.PickVideoActivity
import com.weldetra.android.video.videoeditor.recorder.VideoRecorderActivity
import com.weldetra.log.Blaster

// type selects the task: 0 fades in the preview, 1 opens the recorder, anything else opens the video chooser
class PickVideoTask(
  val activity: PickVideoActivity,
  val type: Int
) : Runnable {

  override fun run() {
    when (type) {
      0 -> {
        activity.binding.previewCard.animate().alpha(1f).start()
      }
      1 -> {
        activity.startActivityForResult(
          Intent(activity, VideoRecorderActivity::class.java),
          102
        )
      }
      else -> {
        Blaster.dispatch("page_impression_ugc_video_pick_from_album", null)
        val pickIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
          addCategory(Intent.CATEGORY_OPENABLE)
          // Inside apply, type resolves to the Intent's MIME type, not to this task's type field.
          type = "video/mp4"
          // Setting action replaces ACTION_OPEN_DOCUMENT, so the intent goes out as
          // ACTION_GET_CONTENT with the openable category and the MP4 type.
          action = Intent.ACTION_GET_CONTENT
        }
        activity.startActivityForResult(
          Intent.createChooser(
            pickIntent,
            activity.getString(R.string.video_picker_dialog_title)
          ), 100
        )
      }
    }
  }
}
