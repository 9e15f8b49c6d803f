/*
 * Handles the three buttons of the video picker. Recording and album picking each log the click
 * and build the permission list the running Android version needs. Each hands that list to the
 * activity's requestPermissions together with a PickVideoTask of type 1 or 2. Back delegates to
 * onBackPressed.
 */
package video.picker

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import com.weldetra.android.video.videoeditor.PickVideoActivity
import com.weldetra.log.Blaster
import timber.log.Timber

// type selects the button: 0 picks from the album, 1 records a video, anything else goes back
class PickVideoClickListener(
  val activity: PickVideoActivity,
  val type: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (type) {
      1 -> {
        Blaster.dispatch("button_click_ugc_video_record_video", null)
        val permission = Manifest.permission.RECORD_AUDIO
        // The RECORD_AUDIO check is only logged; the request below asks for that permission
        // whatever the result.
        val result = ContextCompat.checkSelfPermission(activity, permission)
        Timber.d("permission record audio, ${result == PERMISSION_GRANTED}")
        var permissions = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // From API 33 (TIRAMISU), video reads need READ_MEDIA_VIDEO instead of
        // READ_EXTERNAL_STORAGE, so the last entry depends on the API level.
        permissions += if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          Manifest.permission.READ_MEDIA_VIDEO
        } else {
          Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // Task type 1 opens the recorder.
        activity.requestPermissions(permissions, PickVideoTask(activity, 1))
      }
      0 -> {
        Blaster.dispatch("button_click_ugc_video_pick_from_album", null)

        // Three ranges: API 28 or lower asks for read and write storage, 33 or higher asks for
        // READ_MEDIA_VIDEO, and 29 to 32 asks for read storage alone.
        val permissions = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
          listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
          )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          listOf(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
          listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // Task type 2 opens the video chooser.
        activity.requestPermissions(
          permissions,
          PickVideoTask(activity, 2)
        )
      }
      else -> {
        activity.onBackPressed()
      }
    }
  }
}
