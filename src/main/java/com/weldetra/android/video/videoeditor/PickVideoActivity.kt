/*
 * Lets the user supply a video, either picked from the device or newly recorded, then sends its
 * file path to a trimmer screen and reports the outcome. Each route first asks for runtime
 * permissions through Dexter, then starts a child activity. onActivityResult dispatches by request
 * code to handlers that chain picking or recording into trimming. A static listener is told of the
 * chosen video or of cancellation, then cleared. A result still being handled is held in
 * pendingResult so it can be saved and replayed in onCreate.
 */
package com.weldetra.android.video.videoeditor

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.prime.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.UnStripable
import com.weldetra.android.video.utils.UriHelper
import com.weldetra.android.video.videoeditor.recorder.VideoRecorderActivity
import com.weldetra.android.video.videoeditor.trimmer.VideoTrimmerActivity
import com.weldetra.log.Blaster
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.io.File
import java.io.IOException
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saves the unhandled activity result data so that it can be redelivered
 * when the activity is recreated.
 */
open class PickVideoActivity : BaseActivity() {
  /**
   * Non-null only from the start to the end of onActivityResult, and onSaveInstanceState writes it
   * to the bundle only while non-null.
   */
  private var pendingResult: VideoData? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.g)

    val savedIntentData =
      savedInstanceState?.getSerializable(UNHANDLED_INTENT_RESULT_KEY)
    // A saved result means the activity was recreated mid-handling. It is replayed through
    // onActivityResult, and the rest of setup (cache clearing, click listeners, card fade) is
    // skipped.
    if (savedIntentData is VideoData) {
      onActivityResult(savedIntentData.requestCode,
        savedIntentData.resultCode, savedIntentData.data)
      return
    }

    // clear cache when clean launch
    if (savedInstanceState == null) {
      // Only a fresh start deletes cacheDir/video and everything under it, including temp copies;
      // a recreated activity keeps its files.
      VideoStorage.clearVideoCache(this)
    }

    findViewById<LinearLayout>(R.id.i3).setOnClickListener { onPickAlbumClick() }
    findViewById<LinearLayout>(R.id.V3).setOnClickListener { onRecordClick() }
    findViewById<View>(R.id.O).setOnClickListener { onBackClick() }
    // Posting defers the fade until after the card's current layout pass.
    findViewById<CardView>(R.id.x0).post { fadeInCard() }
  }

  private fun onPickAlbumClick() {
    Blaster.dispatch("button_click_ugc_video_pick_from_album", null)
    requestStoragePermissionAndPick()
  }

  private fun onRecordClick() {
    Blaster.dispatch("button_click_ugc_video_record_video", null)
    requestRecordPermissionAndStart()
  }

  private fun onBackClick() {
    onBackPressed()
  }

  private fun fadeInCard() {
    findViewById<CardView>(R.id.x0).animate().alpha(1.0f).start()
  }

  /**
   * Runs the action only when every listed permission is granted; otherwise nothing runs unless
   * the denied dialog is triggered.
   */
  private fun checkPermissionAndRun(
    permissions: List<String>,
    onPermissionGrantedFunc: Runnable
  ) {
    Dexter.withActivity(this)
      .withPermissions(permissions)
      .withListener(object : MultiplePermissionsListener {
        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
          if (report.areAllPermissionsGranted()) {
            onPermissionGrantedFunc.run()
          }
          // Checked separately from the grant test, so any permanent denial shows the dialog, and
          // the action cannot also run because not all permissions were granted.
          if (report.isAnyPermissionPermanentlyDenied) {
            showPermissionDeniedDialog()
          }
        }

        override fun onPermissionRationaleShouldBeShown(
          list: List<PermissionRequest>?,
          token: PermissionToken
        ) {
          // No explanation is shown; the request goes straight on to the system prompt.
          token.continuePermissionRequest()
        }
      })
      .withErrorListener { error -> onPermissionError(error) }
      .check()
  }

  @Suppress("UNUSED_PARAMETER")
  private fun onPermissionError(error: DexterError) {
    Toast.makeText(applicationContext, "Error occurred! ", Toast.LENGTH_SHORT).show()
    finish()
  }

  private fun requestStoragePermissionAndPick() {
    val permissions =
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
        listOf(
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
      } else {
        listOf(
          Manifest.permission.READ_EXTERNAL_STORAGE
        )
      }
    checkPermissionAndRun(permissions, Runnable { openGallery() })
  }

  private fun openGallery() {
    Blaster.dispatch("page_impression_ugc_video_pick_from_album", null)
    val videoIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
    videoIntent.addCategory(Intent.CATEGORY_OPENABLE)
    videoIntent.type = "video/mp4"
    // The action is replaced before launch, so the chooser offers ACTION_GET_CONTENT targets,
    // limited by the type to MP4 video.
    videoIntent.action = Intent.ACTION_GET_CONTENT
    startActivityForResult(
      Intent.createChooser(videoIntent, getString(R.string.O1)),
      REQUEST_CODE_PICK_VIDEO
    )
  }

  private fun requestRecordPermissionAndStart() {
    // Recording needs the camera and microphone as well as storage read access.
    checkPermissionAndRun(
      listOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE
      ), Runnable { startRecorder() }
    )
  }

  private fun showLoadError() {
    Toast.makeText(this, R.string.A0, Toast.LENGTH_SHORT).show()
    finishWithCancel()
  }

  private fun finishWithCancel() {
    // Clearing right after the callback means a listener set once is notified at most once.
    chooseListener?.onCancelled()
    chooseListener = null
    setResult(Activity.RESULT_CANCELED)
    finish()
  }

  private fun handleRecordResult(data: Intent?) {
    // The recorder returns its file path under this key; a missing or empty path counts as a
    // cancel.
    val filePath = data?.getStringExtra("VideoRecorderActivity.filePath")
    if (!TextUtils.isEmpty(filePath)) {
      startActivityForResult(createTrimmerIntent(this, filePath!!), REQUEST_CODE_TRIM_VIDEO)
    } else {
      finishWithCancel()
    }
  }

  private fun handlePickVideoResult(data: Intent?) {
    val source = data?.data
    if (source != null) {
      try {
        // Opened on the calling thread, so a failure to open is caught by the outer catch before
        // any coroutine starts.
        val inputStream = UriHelper.openInputStream2(this, source)
        // Named by the current time in milliseconds; for example, a copy made at millisecond 12345
        // becomes temp/12345.
        val destFile = File(VideoStorage.getTempDirectory(this),
          System.currentTimeMillis().toString())

        lifecycleScope.launch {

          try {
            withContext(Dispatchers.IO) {
              // Both streams are closed by use even if the copy throws.
              inputStream.use { input -> destFile.outputStream().use { input.copyTo(it) } }
            }
          } catch (e: IOException) {
            // Only an IOException from the copy shows the toast and cancels.
            showLoadError()
            return@launch
          }

          // If the activity is below STARTED when the copy ends, the trimmer is not launched and
          // nothing else happens, so the copied file stays in the temp folder.
          if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            startActivityForResult(
              createTrimmerIntent(
                this@PickVideoActivity,
                destFile.toString()
              ),
              REQUEST_CODE_TRIM_VIDEO
            )
          }

        }
      } catch (e: IOException) {
        showLoadError()
      }
    } else {
      finishWithCancel()
    }
  }

  private fun startRecorder() {
    startActivityForResult(
      Intent(this@PickVideoActivity, VideoRecorderActivity::class.java),
      REQUEST_CODE_RECORD_VIDEO
    )
  }

  private fun openAppSettings() {
    // Opens this app's system details page, where permanently denied permissions can be granted.
    // It then closes the picker without notifying the listener.
    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
    val uri = Uri.fromParts("package", packageName, null)
    intent.data = uri
    startActivity(intent)
    finish()
  }

  private fun showPermissionDeniedDialog() {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(getString(R.string.P0))
    builder.setMessage(getString(R.string.Q0))
    builder.setPositiveButton(getString(R.string.G1)) { dialog, _ ->
      dialog.cancel()
      openAppSettings()
    }
    builder.show()
  }

  /**
   * Used for both picked and recorded videos, so an override changes the editor for both routes.
   */
  open fun createTrimmerIntent(context: Context, videoPath: String): Intent {
    // currently we only support trimmer, modify here if you want to use other trimmer
    return VideoTrimmerActivity.createIntent(context, videoPath)
  }

  /**
   * The listener is notified only when both paths are present; the length defaults to 0 when
   * absent. Either way, the trimmer's data is passed on as this activity's RESULT_OK result.
   */
  open fun handleTrimResult(data: Intent?) {
    if (data != null) {
      val videoPath = data.getStringExtra("VideoTrimmerActivity.videoPath")
      val coverPath = data.getStringExtra("VideoTrimmerActivity.coverPath")
      val length = data.getLongExtra("VideoTrimmerActivity.lengthMS", 0)
      if (videoPath != null && coverPath != null) {
        chooseListener?.onVideoChosen(videoPath!!, coverPath!!, length)
      }
      chooseListener = null
      setResult(Activity.RESULT_OK, data)
      finish()
    } else {
      finishWithCancel()
    }
  }

  /**
   * Picking (100) copies the file and then trims (103). Recording (102) goes straight to trimming.
   * Trimming finishes the flow. Any non-OK result cancels the whole flow; RESULT_OK with an
   * unknown code does nothing.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // cache the intent result here for Activity recreation
    pendingResult = VideoData(requestCode, resultCode, data)
    super.onActivityResult(requestCode, resultCode, data)
    val isOK = resultCode == RESULT_OK
    if (isOK) {
      when (requestCode) {
        REQUEST_CODE_PICK_VIDEO -> handlePickVideoResult(data)

        REQUEST_CODE_RECORD_VIDEO -> handleRecordResult(data)

        REQUEST_CODE_TRIM_VIDEO -> handleTrimResult(data)
      }
    } else {
      finishWithCancel()
    }
    // clear cache all cases
    pendingResult = null
  }

  override fun onBackPressed() {
    // Back always cancels, so the listener is notified and RESULT_CANCELED is set.
    finishWithCancel()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    if (pendingResult != null) {
      outState.putSerializable(UNHANDLED_INTENT_RESULT_KEY, pendingResult)
    }
  }

  companion object {

    private const val UNHANDLED_INTENT_RESULT_KEY = "PickVideoActivity.unhandledIntentData"
    /**
     * Static, so it is shared across instances and survives recreation; it must be set before
     * results arrive to receive a callback.
     */
    private var chooseListener: VideoChooseListener? = null

    private const val REQUEST_CODE_PICK_VIDEO = 100
    private const val REQUEST_CODE_RECORD_VIDEO = 102
    private const val REQUEST_CODE_TRIM_VIDEO = 103

    @JvmStatic
    fun setChooseListener(listener: VideoChooseListener?) {
      chooseListener = listener
    }
  }

  /**
   * Serializable so it can go into the saved-state bundle; the Intent is kept as a field.
   */
  class VideoData(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
  ) : UnStripable(), Serializable

  interface VideoChooseListener {
    fun onVideoChosen(videoPath: String, coverPath: String, videoLength: Long)
    fun onCancelled()
  }

}
