/*
 * Reacts to trimmer LiveData updates by branching on the action it was built with, casting each
 * value to the type that action expects and skipping nulls. The source-ready branch places the
 * range seek bar thumbs, seeks the video to the range start, wires the touch, error, completion,
 * range, frame-selection and click listeners, and defers timeline frame loading until layout. The
 * tab branch switches the panel between trimming and cover picking. The done branch hands the
 * result back to the caller and finishes the activity, and the remaining branches push progress,
 * loop bounds and the cover bitmap to the UI.
 */
package com.weldetra.android.video.videoeditor.trimmer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.GestureDetector
import android.view.View
import androidx.lifecycle.Observer
import com.weldetra.log.Blaster
import java.lang.ref.WeakReference
import app.media.CompletionListener
import timber.log.Timber
import trimmer.TrimmerTouchListener
import trimmer2.TrimmerErrorListener

// Shared LiveData observer for the trimmer screen; the action picks which value it handles.
class TrimmerActivityObserver(
  val activity: VideoTrimmerActivity,
  val action: Int
) :
  Observer<Any?> {

  /**
   * Action codes passed to the constructor; ACTION_COVER_CHANGED has no branch of its own and,
   * like any unlisted value, falls into the else branch that expects a weak bitmap reference.
   */
  companion object {
    const val ACTION_SOURCE_READY = 0
    const val ACTION_TAB_CHANGED = 1
    const val ACTION_PROCESS_VIDEO_DONE = 2
    const val ACTION_PROGRESS_CHANGED = 3
    const val ACTION_TRIM_RANGE_CHANGED = 4
    const val ACTION_COVER_CHANGED = 5
  }

  /**
   * The cast must match the action; a value of another type throws ClassCastException, while null
   * is skipped by the safe call.
   */
  override fun onChanged(t: Any?) {
    when (action) {
      ACTION_SOURCE_READY -> {
        (t as TrimVideoViewModel.SourceInfo?)?.let { sourceInfo ->
          val range = TrimVideoViewModel.computeTrimRange(sourceInfo.durationMs)
          // Thumb values are percentages of the full duration, e.g. a 2,000–12,000 ms range in a
          // 40,000 ms source gives 5 and 30.
          val startPercent = range.startMs * 100F / sourceInfo.durationMs
          val endPercent = range.endMs * 100F / sourceInfo.durationMs
          activity.binding.videoTrimmer.rangeSeekBar.setThumbValue(startPercent, 0)
          activity.binding.videoTrimmer.rangeSeekBar.setThumbValue(endPercent, 1)
          activity.binding.videoTrimmer.rangeSeekBar.run {
            // Read only after both thumbs are placed, so the stored minimum gap equals the initial
            // distance of the computed range.
            minThumbGap = thumbs[1].position - thumbs[0].position
            // TrimRangeChangedListener is registered only after these notifications, so it does
            // not receive these initial values.
            notifyRangeChanged(this, 0, thumbs[0].value)
            notifyRangeChanged(this, 1, thumbs[1].value)
          }
          activity.videoView.seekTo(range.startMs)

          // Touches on the video go through TrimmerTouchListener into this detector, which reports
          // gestures to PlaybackGestureListener.
          val gestureDetector = GestureDetector(activity, PlaybackGestureListener(activity))
          activity.videoView.setOnErrorListener(TrimmerErrorListener(activity))
          activity.videoView.setOnTouchListener(TrimmerTouchListener(gestureDetector))
          activity.binding.videoTrimmer.rangeSeekBar.listeners.add(TrimRangeChangedListener(activity))
          activity.binding.videoTrimmer.mCoverTimeLineView.setOnImageSelectedListener(ImageSelectedListener(activity))
          activity.videoView.setOnCompletionListener(CompletionListener(activity, 1))
          activity.binding.videoTrimmer.sliceButton.setOnClickListener(
            TrimmerClickListener(
              activity,
              TrimmerClickListener.ACTION_TRIM
            )
          )
          activity.binding.videoTrimmer.coverButton.setOnClickListener(
            TrimmerClickListener(
              activity,
              TrimmerClickListener.ACTION_COVER
            )
          )
          // Frame loading waits for a global layout pass so the timeline is sized; it covers the
          // whole source, not the trim range, with the duration converted to Int.
          activity.binding.videoTrimmer.mTimeLineView.apply {
            viewTreeObserver.addOnGlobalLayoutListener(
              UpdateFramesLayoutListener(
                this,
                activity,
                TrimVideoViewModel.TrimRange(0, sourceInfo.durationMs.toInt())
              )
            )
          }
        }
      }

      // Tab 0 shows the trim controls and tab 1 the cover picker; nothing runs until a trim range
      // exists, and other tab values are ignored.
      ACTION_TAB_CHANGED -> {
        (t as Int?)?.let { tab ->
          activity.viewModel.trimRange.value?.also { trimRange ->
            when (tab) {
              0 -> {
                Blaster.dispatch("page_impression_ugc_video_trim_video", null)
                activity.binding.videoTrimmer.apply {
                  coverTitle.setTextColor(Color.WHITE)
                  coverHint.visibility = View.VISIBLE
                  coverIcon.setColorFilter(Color.WHITE)
                  // In tab 0 the cover label and icon are white and the trim ones grey, the
                  // reverse of what tab 1 sets.
                  trimTitle.setTextColor(0xFF656565.toInt())
                  trimHint.visibility = View.INVISIBLE
                  trimIcon.setColorFilter(0xFF656565.toInt())
                  mTimeLineView.visibility = View.VISIBLE
                  mCoverTimeLineView.visibility = View.GONE
                  rangeSeekBar.visibility = View.VISIBLE
                  trimControls.visibility = View.VISIBLE
                  coverImage.visibility = View.GONE
                }
              }

              1 -> {
                Blaster.dispatch("page_impression_ugc_video_cover_video", null)
                activity.binding.videoTrimmer.apply {
                  coverTitle.setTextColor(0xFF656565.toInt())
                  coverIcon.setColorFilter(0xFF656565.toInt())
                  coverHint.visibility = View.INVISIBLE
                  trimTitle.setTextColor(Color.WHITE)
                  trimIcon.setColorFilter(Color.WHITE)
                  trimHint.visibility = View.VISIBLE
                  mTimeLineView.visibility = View.INVISIBLE
                  mCoverTimeLineView.visibility = View.VISIBLE
                  rangeSeekBar.visibility = View.GONE
                  coverImage.visibility = View.VISIBLE
                  // togglePlayback is called only while playing, so switching tabs pauses a
                  // running video but never starts a stopped one.
                  if (activity.videoView.isPlaying) {
                    activity.togglePlayback()
                  }
                  trimControls.visibility = View.GONE

                  mCoverTimeLineView.selectable = true
                  // Frames are reloaded only when the trim range changed since the last layout.
                  if (trimRange != mCoverTimeLineView.trimRange) {
                    mCoverTimeLineView.apply {
                      viewTreeObserver.addOnGlobalLayoutListener(
                        UpdateFramesLayoutListener(this, activity, trimRange)
                      )
                    }
                  } else {
                    // The range is unchanged, so the loaded frames are kept and only the cover
                    // image is refreshed from the selected frame's time.
                    activity.updateCoverImage(
                      mCoverTimeLineView.run {
                        getFrameTime(
                          selectedPos,
                          trimRange
                        )
                      }
                    )
                  }
                }
              }
            }
          }
        }
      }

      // The output path, duration and cover path are written into the activity's launching intent,
      // which is returned with RESULT_OK before finishing.
      ACTION_PROCESS_VIDEO_DONE -> {
        (t as TrimVideoViewModel.ProcessVideoResult?)?.let { result ->
          val intent: Intent = activity.intent.apply {
            putExtra("VideoTrimmerActivity.videoPath", result.videoPath)
            putExtra("VideoTrimmerActivity.lengthMS", result.durationMs)
            putExtra("VideoTrimmerActivity.coverPath", result.coverPath)
          }
          // Timber.tag applies only to the next log call, so it must stay directly before the
          // debug line.
          Timber.tag("TrimVideo")
          Timber.d("trim result $result")
          activity.setResult(Activity.RESULT_OK, intent)
          activity.finish()
        }
      }

      ACTION_PROGRESS_CHANGED -> {
        (t as Float?)?.let { progress ->
          activity.binding.loadingIndicator.apply {
            // Progress is treated as a fraction of max, e.g. 0.25 with max 100 sets 25.
            this.progress = (this.max * progress).toInt()
          }
        }
      }

      // Keeps the message handler's loopStart and loopEnd in step with each new trim range.
      ACTION_TRIM_RANGE_CHANGED -> {
        (t as TrimVideoViewModel.TrimRange?)?.let { range ->
          activity.messageHandlerLazy.value.apply {
            loopStart = range.startMs
            loopEnd = range.endMs
          }
        }
      }

      else -> {
        (t as WeakReference<*>?)?.get()?.let { it as Bitmap? }?.let { bitmap ->
          activity.binding.videoTrimmer.coverImage.setImageBitmap(bitmap)
        }
      }
    }
  }
}
