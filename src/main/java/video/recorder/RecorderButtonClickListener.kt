/*
 * Click handler for the video recorder's buttons, chosen by actionType: 0 reopens the camera, 1
 * acts as back, 2 starts or stops recording, and any other value toggles the flash. Starting
 * recording hides the controls, resumes the media recorder or opens a new recording session, and
 * restarts a timer that ticks once per second to update the time text and progress bar. The
 * progress timer state is shared with RecorderTimerTask and kept on the activity.
 */
package video.recorder

import android.os.Build
import android.view.View
import com.weldetra.android.nurture.R
import com.weldetra.android.video.videoeditor.recorder.RecorderTimerTask
import com.weldetra.android.video.videoeditor.recorder.VideoRecorderActivity
import com.weldetra.log.Blaster
import java.util.Timer
import timber.log.Timber

class RecorderButtonClickListener(
  val activity: VideoRecorderActivity,
  val actionType: Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when {
      actionType == 0 -> {
        // Closing before opening makes the camera start again from a fresh state.
        activity.closeCamera()
        activity.openCamera()
      }
      actionType == 1 -> {
        activity.onBackPressed()
      }
      actionType == 2 -> {
        // The same button stops recording when isRecording is set and starts it otherwise.
        if (activity.isRecording) {
          Blaster.dispatch("button_click_ugc_video_record_video_end", null)
          activity.stopRecording()
        } else {
          Blaster.dispatch("button_click_ugc_video_record_video_start", null)
          activity.binding.recordButton.visibility = View.GONE

          // Disable controls
          activity.binding.controlsContainer.isEnabled = false
          activity.binding.controlsContainer.visibility = View.GONE

          activity.binding.timeTextView.visibility = View.VISIBLE

          val camera = activity.cameraInfo
          val cameraDevice = activity.cameraDevice

          if (camera != null && cameraDevice != null) {
            // Resuming is tried only above API level M; at M or below, or if resume throws, a new
            // recording session is started instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
              try {
                val mediaRecorder = camera.mediaRecorder
                mediaRecorder?.resume()
                Timber.d("mIsRecordingVideo = true, resumeRecordVideo")
                activity.isRecording = true
              } catch (e: Exception) {
                e.printStackTrace()
                activity.startRecordingSession(camera, cameraDevice)
              }
            } else {
              activity.startRecordingSession(camera, cameraDevice)
            }

            activity.binding.closeButton.setImageResource(R.drawable.ic_record_shooting)

            // 启动计时器
            val progressBar = activity.binding.recordProgressBar
            val timeTextView = activity.binding.timeTextView
            val progressTimer = activity.progressTimer
            // Any earlier timer is cancelled and purged so that two timers never update the same
            // views.
            progressTimer.timer?.cancel()
            progressTimer.timer?.purge()

            // The start point is stored in whole seconds since the epoch, and paused is cleared
            // before the new task reads the state.
            progressTimer.pausedSeconds = (System.currentTimeMillis() / 1000).toInt()
            progressTimer.paused = false

            val timer = Timer("RecorderProgressTimer", false)
            val recorderTimerTask = RecorderTimerTask(timeTextView, progressTimer, progressBar)

            // The task runs at once and then every 1000 ms on a non-daemon thread named
            // RecorderProgressTimer.
            timer.scheduleAtFixedRate(recorderTimerTask, 0, 1000)
            progressTimer.timer = timer
          }
          activity.recordingStarted = true
        }
      }
      else -> {
        // The flag is flipped before setFlash, and the preview request is re-applied only if a
        // builder exists.
        activity.flashEnabled = !activity.flashEnabled
        activity.setFlash(activity.flashEnabled)
        activity.previewRequestBuilder?.let { previewRequestBuilder ->
          activity.applyCaptureRequest(previewRequestBuilder)
        }
      }
    }
  }


}
