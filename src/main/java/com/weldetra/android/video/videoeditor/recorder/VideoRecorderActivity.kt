/*
 * Records video from the first camera that the camera2 API lists, showing a live preview in a
 * texture view and writing the clip to a new temporary MP4 file whose path is returned as the
 * activity result. Control flow is driven by callbacks. When the texture becomes available,
 * openCamera takes the open/close semaphore, builds a CameraInfo holding sizes, orientation and a
 * MediaRecorder, and asks for the device. CameraStateCallback then stores the device, starts a
 * preview-only session and releases the semaphore. Record clicks switch between a record session
 * (preview plus recorder surfaces) and pausing or stopping. Saving stops the recorder and returns
 * currentFile. The fields cameraDevice, captureSession, cameraInfo and isRecordingVideo are shared
 * by all of these paths.
 */
package com.weldetra.android.video.videoeditor.recorder

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.weldetra.android.prime.R
import com.weldetra.android.video.videoeditor.VideoStorage
import com.weldetra.log.Blaster
import java.io.File
import java.io.IOException
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import timber.log.Timber

@SuppressWarnings("MissingPermission")
class VideoRecorderActivity : AppCompatActivity() {

  /**
   * Points at the file prepared by the latest setupMediaRecorder call; it stays null until a
   * record session has been set up, and in that case saving returns nothing.
   */
  private var currentFile: File? = null
  private var cameraDevice: CameraDevice? = null
  private var captureSession: CameraCaptureSession? = null
  /**
   * The builder last applied by updateRepeatingRequest, for either the preview or the record
   * session, so the flash toggle can re-issue the request that is currently live.
   */
  private var previewRequestBuilder: CaptureRequest.Builder? = null
  private var cameraInfo: CameraInfo? = null
  /**
   * Set to true only once the recorder has actually started or resumed; the record button and
   * onPause use it to decide whether to pause or stop.
   */
  private var isRecordingVideo = false
  private var flashSupported = false
  private var flashEnabled = false
  /**
   * Set on the first record click and never cleared, so from then on back presses ask for
   * confirmation.
   */
  private var recordingStarted = false
  private val progressTimer = ProgressTimer()

  /**
   * Taken by openCamera and held until a CameraStateCallback method releases it, or released
   * straight away when opening fails; closeCamera blocks on it so that closing cannot interleave
   * with a pending open.
   */
  private val cameraOpenCloseLock = Semaphore(1)
  private val stateCallback = CameraStateCallback()
  private val controlLayout by lazy { findViewById<View>(R.id.controlLayout) }
  private val timeTextView by lazy { findViewById<TextView>(R.id.timeTextView) }
  private val recordProgressBar by lazy { findViewById<RecordProgressBar>(R.id.recordProgressBar) }
  private val recordBtn by lazy { findViewById<ImageView>(R.id.recordBtn) }
  private val flashImageView by lazy { findViewById<ImageView>(R.id.flashImageView) }
  private val mTextureView by lazy { findViewById<AutoFitTextureView>(R.id.mTextureView) }
  private val backBtn by lazy { findViewById<View>(R.id.backBtn) }

  /**
   * Calls the superclass directly; calling the overridden onBackPressed would show the
   * confirmation dialog again.
   */
  private fun onExitConfirmed(di: DialogInterface, i: Int) {
    super.onBackPressed()
  }

  /**
   * Left empty so that choosing to keep recording only dismisses the dialog and changes no state.
   */
  private fun onDialogCancel(di: DialogInterface, i: Int) {}

  /**
   * Stops before returning so that MediaRecorder.stop finalises the file before its path is handed
   * back.
   */
  private fun onSaveClicked(view: View) {
    stopRecordVideo()
    returnRecordedVideo()
  }

  private fun onBackClicked(view: View) {
    onBackPressed()
  }

  private fun onRecordClicked(view: View) {
    // If we are recording, pause or stop it, otherwise start or resume recording.
    if (isRecordingVideo) {
      Blaster.logEvent("button_click_ugc_video_record_video_end")
      finishRecordingUi()
    } else {
      Blaster.logEvent("button_click_ugc_video_record_video_start")
      startRecording()
      recordingStarted = true
    }
  }

  @SuppressLint("MissingPermission")
  private fun openCamera() {
    if (isFinishing) return
    val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
    try {
      Timber.v("tryAcquire")
      // Waits at most 2.5 s on the calling thread; the RuntimeException thrown on timeout is not
      // matched by any handler below, so it propagates out of the method.
      if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
        throw RuntimeException("Time out waiting to lock camera opening.")
      }
      // Releases the device and recorder of an earlier open before new ones are made.
      closeCaptureSession()
      cameraDevice?.close()
      cameraDevice = null
      cameraInfo?.mMediaRecorder?.release()
      cameraInfo = null

      // Choose the first camera
      val cameraId = manager.cameraIdList[0]

      // Choose the sizes for camera preview and video recording
      val characteristics = manager.getCameraCharacteristics(cameraId)
      val map = characteristics
        .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
      val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
      // Releases the lock itself because the RuntimeException thrown next is not caught by the
      // handlers below.
      if (map == null) {
        cameraOpenCloseLock.release()
        throw RuntimeException("Cannot get available preview/video sizes")
      }

      val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
      val isFrontFacing = facing != null &&
          facing == CameraMetadata.LENS_FACING_FRONT
      // A null sensor orientation throws NullPointerException here, which the NPE handler below
      // catches and answers by releasing the lock.
      val cameraOrientation = getCameraOrientation(sensorOrientation!!, isFrontFacing)

      val sizes = CameraHelper.chooseOptimalSize(this, cameraOrientation, map)

      // At 90 or 270 degrees the frames are rotated, so the view uses height over width: a
      // 1280x720 size at 90 gives 720/1280 = 0.5625.
      if (cameraOrientation % 180 == 90) {
        mTextureView.setAspectRatio(sizes.height.toFloat() / sizes.width)
      } else {
        mTextureView.setAspectRatio(sizes.width.toFloat() / sizes.height)
      }

      // Set up MediaRecorder
      val mediaRecorder = MediaRecorder()
      cameraInfo =
        CameraInfo(isFrontFacing = isFrontFacing, mPreviewSize = sizes, mMediaRecorder = mediaRecorder, sensorOrientation = sensorOrientation)

      // Open a connection to the chosen camera
      manager.openCamera(cameraId, stateCallback, null)
      setupFlashControl(characteristics)
    } catch (e: CameraAccessException) {
      cameraOpenCloseLock.release()
      Timber.e("openCamera: Cannot access the camera.")
    } catch (e: NullPointerException) {
      cameraOpenCloseLock.release()
      // Currently an NPE is thrown when the Camera2API is used but not supported on the
      // device this code runs.
      Timber.e("Camera2API is not supported on the device.")
    } catch (e: InterruptedException) {
      // Reaching this handler means tryAcquire was interrupted, so no permit was taken and none is
      // released.
      throw RuntimeException("Interrupted while trying to lock camera opening.")
    }
  }

  /**
   * MediaRecorder.pause needs API 24; it keeps the same output file so that a later resume appends
   * to it.
   */
  @RequiresApi(Build.VERSION_CODES.N)
  private fun pauseRecordVideo() {
    cameraInfo?.mMediaRecorder?.pause()
    Timber.v("mIsRecordingVideo = false, pauseRecordVideo")
    isRecordingVideo = false
  }

  /**
   * From API 24 on, recording is paused and the save area is shown so the user can save or
   * continue. Below that, the recorder is stopped and the file is returned at once. If either path
   * throws, the recorder is reset and the save area is hidden.
   */
  private fun finishRecordingUi() {
    controlLayout.isEnabled = true
    controlLayout.visibility = View.VISIBLE
    timeTextView.visibility = View.GONE
    progressTimer.resume(recordProgressBar, timeTextView)

    // Stop recording
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        pauseRecordVideo()
        recordBtn.setImageResource(R.drawable.ic_capture_video)
      } else {
        stopRecordVideo()
        returnRecordedVideo()
      }
    } catch (e: Exception) {
      e.printStackTrace()
      isRecordingVideo = false
      cameraInfo?.mMediaRecorder?.reset()
      controlLayout.visibility = View.GONE
      recordBtn.setImageResource(R.drawable.ic_capture_video)
    }
    flashImageView.visibility = View.VISIBLE
  }

  @RequiresApi(Build.VERSION_CODES.N)
  private fun resumeRecordVideo() {
    cameraInfo?.mMediaRecorder?.resume()
    Timber.v("mIsRecordingVideo = true, resumeRecordVideo")
    isRecordingVideo = true
  }

  private fun startRecording() {
    flashImageView.visibility = View.GONE
    controlLayout.isEnabled = false
    controlLayout.visibility = View.GONE
    timeTextView.visibility = View.VISIBLE

    // Returns without starting anything if the camera has not finished opening, although the UI
    // above has already switched to the recording look.
    val cameraInfo = this.cameraInfo ?: return
    val cameraDevice = this.cameraDevice ?: return

    // On the first click resume throws because the recorder was never started, and it also throws
    // after stopRecordVideo has reset the recorder; the catch then builds a fresh record session,
    // which later calls start.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      try {
        resumeRecordVideo()
      } catch (e: Exception) {
        e.printStackTrace()
        createRecordingSession(cameraInfo, cameraDevice)
      }
    } else {
      createRecordingSession(cameraInfo, cameraDevice)
    }
    recordBtn.setImageResource(R.drawable.ic_stop_video)
    progressTimer.start(recordProgressBar, timeTextView)
  }

  /**
   * Reuses the launching intent as the result data and adds the absolute file path under
   * ARG_FILE_PATH.
   */
  private fun returnRecordedVideo() {
    Blaster.logEvent("button_click_ugc_video_record_video_save")
    val file = this.currentFile
    // With no file prepared yet, the save area is disabled and the activity stays open.
    if (file == null) {
      controlLayout.isEnabled = false
      return
    }
    val data = intent.putExtra(ARG_FILE_PATH, file.absolutePath)
    setResult(Activity.RESULT_OK, data)
    finish()
  }

  private fun setFlashIcon(enabled: Boolean) {
    if (enabled) {
      flashImageView.setImageResource(R.drawable.ic_flash_on)
    } else {
      flashImageView.setImageResource(R.drawable.ic_flash_off)
    }
  }

  private fun setupFlashControl(characteristics: CameraCharacteristics) {
    // A missing FLASH_INFO_AVAILABLE value counts as no flash, which hides the flash button for
    // good.
    flashSupported = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false
    if (!flashSupported) {
      flashImageView.visibility = View.GONE
    } else {
      setFlashIcon(flashEnabled)
      flashImageView.setOnClickListener { v -> onFlashClicked(v) }
    }
  }

  /**
   * The flag flips even before any session exists; updateRepeatingRequest applies it once a
   * session is configured.
   */
  private fun onFlashClicked(view: View) {
    flashEnabled = !flashEnabled
    setFlashIcon(flashEnabled)
    val builder = previewRequestBuilder ?: return
    updateRepeatingRequest(builder)
  }

  /**
   * Configures the media recorder and creates a new output file for it.
   */
  private fun setupMediaRecorder(
    isFront: Boolean,
    size: Size,
    mediaRecorder: MediaRecorder,
    sensorOrientation: Int
  ) {
    if (isFinishing) return
    // Reset brings the recorder back to its initial state so the setters can run again;
    // MediaRecorder requires this order: sources, format, encoders and parameters, output file,
    // then prepare.
    mediaRecorder.reset()
    // Step 1: Set sources
    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
    mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)

    // Step 2: Set output format and encoding
    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
    mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

    // Step 3: Set parameters
    mediaRecorder.setVideoEncodingBitRate(2048000)
    mediaRecorder.setAudioSamplingRate(16000)
    mediaRecorder.setVideoFrameRate(27)
    mediaRecorder.setVideoSize(size.width, size.height)
    mediaRecorder.setOrientationHint(getCameraOrientation(sensorOrientation, isFront))

    // Step 4: Set output file
    val newFile = CameraHelper.createVideoFile(VideoStorage.getTempDirectory(this))
    currentFile = newFile
    mediaRecorder.setOutputFile(newFile.absolutePath)

    // Throws IOException on failure, which createRecordingSession catches; the recorder's input
    // surface is usable only after this call.
    mediaRecorder.prepare()
  }

  /**
   * Creates a [CameraCaptureSession] for camera preview.
   */
  private fun createPreviewSession(previewSize: Size, cameraDevice: CameraDevice) {
    // Tests the field rather than the parameter, so onOpened has to store the device before it
    // calls this method.
    if (this.cameraDevice == null || !mTextureView.isAvailable) return

    try {
      closeCaptureSession()

      // We set up a CaptureRequest.Builder with the output Surface.
      val previewTexture = mTextureView.surfaceTexture
      // Makes the camera deliver frames to the texture at the chosen preview size instead of the
      // view's size.
      previewTexture!!.setDefaultBufferSize(previewSize.width, previewSize.height)
      val previewBuilder = cameraDevice
        .createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
      val previewSurface = Surface(previewTexture)
      previewBuilder.addTarget(previewSurface)

      // Here, we create a CameraCaptureSession for camera preview.
      cameraDevice
        .createCaptureSession(listOf(previewSurface), object : CameraCaptureSession.StateCallback() {

          override fun onConfigured(session: CameraCaptureSession) {
            // The session is stored first because updateRepeatingRequest does nothing while
            // captureSession is null.
            captureSession = session
            updateRepeatingRequest(previewBuilder)
          }

          override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
            Timber.e("onConfigureFailed: Failed ")
          }
        }, null)
    } catch (e: CameraAccessException) {
      e.printStackTrace()
    }
  }

  private fun createRecordingSession(cameraInfo: CameraInfo, cameraDevice: CameraDevice) {
    if (!mTextureView.isAvailable) return

    // The button stays disabled until the session reports configured or failed, which blocks a
    // second record request while one is being set up.
    recordBtn.isEnabled = false
    val previewSize = cameraInfo.mPreviewSize

    try {
      closeCaptureSession()
      setupMediaRecorder(
        isFront = cameraInfo.isFrontFacing,
        size = cameraInfo.mPreviewSize,
        mediaRecorder = cameraInfo.mMediaRecorder,
        sensorOrientation = cameraInfo.sensorOrientation
      )
      val texture = mTextureView.surfaceTexture
      texture!!.setDefaultBufferSize(previewSize.width, previewSize.height)

      // Set up Surfaces for the camera preview and MediaRecorder
      val previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
      val surfaces = ArrayList<Surface>()

      val previewSurface = Surface(texture)
      surfaces.add(previewSurface)
      previewBuilder.addTarget(previewSurface)

      val mediaRecorder = cameraInfo.mMediaRecorder
      val recorderSurface = mediaRecorder.surface
      surfaces.add(recorderSurface)
      previewBuilder.addTarget(recorderSurface)

      // Start a capture session
      // Once the session starts, we can update the UI and start recording
      cameraDevice.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {
        override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
          captureSession = cameraCaptureSession
          updateRepeatingRequest(previewBuilder)

          // start runs later from the view's message queue, so isRecordingVideo turns true only
          // after onConfigured has returned and after the button has been re-enabled.
          mTextureView.post {
            // Start recording
            mediaRecorder.start()
            Timber.v("mIsRecordingVideo = true, onConfigured")
            isRecordingVideo = true
          }
          recordBtn.isEnabled = true
        }

        override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
          Timber.e("onConfigureFailed: Failed")
          Timber.v("mIsRecordingVideo = false, onConfigureFailed")
          isRecordingVideo = false
          recordBtn.isEnabled = true
        }
      }, null)
    } catch (e: IOException) {
      e.printStackTrace()
      recordBtn.isEnabled = true
    } catch (e: CameraAccessException) {
      e.printStackTrace()
      recordBtn.isEnabled = true
    }
  }

  private fun stopRecordVideo() {
    try {
      // Frames are stopped before the recorder so that no further input reaches it while it is
      // stopping.
      captureSession?.stopRepeating()
      captureSession?.abortCaptures()
      captureSession = null
    } catch (e: CameraAccessException) {
      e.printStackTrace()
    }

    // Stop recording
    cameraInfo?.mMediaRecorder?.stop()
    cameraInfo?.mMediaRecorder?.reset()
    isRecordingVideo = false
  }

  /**
   * Applies the flash setting and sets the repeating request on the current capture session.
   */
  private fun updateRepeatingRequest(builder: CaptureRequest.Builder) {
    // Without a session, only the flag change survives; the next onConfigured applies it.
    val session = captureSession ?: return
    try {
      builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
      if (flashEnabled) {
        // Torch mode keeps the flash lit for every frame of the repeating request, not only during
        // a still capture.
        builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
      } else {
        builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
      }

      previewRequestBuilder = builder
      session.setRepeatingRequest(builder.build(), null, null)
    } catch (e: CameraAccessException) {
      e.printStackTrace()
    }
  }

  /**
   * Closes the camera and releases the media recorder.
   */
  private fun closeCamera() {
    try {
      cameraOpenCloseLock.acquire()
      closeCaptureSession()
      cameraDevice?.close()
      cameraDevice = null
      cameraInfo?.mMediaRecorder?.release()
      cameraInfo = null
    } catch (e: InterruptedException) {
      throw RuntimeException("Interrupted while trying to lock camera closing.")
    } finally {
      cameraOpenCloseLock.release()
    }
  }

  private fun closeCaptureSession() {
    captureSession?.close()
    captureSession = null
  }

  /**
   * Combines the device value with the sensor angle into degrees from 0 to 359. The +360 keeps the
   * sum non-negative after a front camera negates the device value. For example, a back camera
   * with a sensor angle of 90 in portrait reads orientation 1, which rounds to 0, giving (0 + 90 +
   * 360) % 360 = 90.
   */
  private fun getCameraOrientation(sensorOrientation: Int, isFront: Boolean): Int {
    var deviceRotation = this.resources.configuration.orientation
    deviceRotation = Math.round(deviceRotation / 90.toDouble()).toInt() * 90
    deviceRotation = if (deviceRotation == -1) {
      // Orientation is unknown. Assume the rotation is zero.
      0
    } else if (isFront) {
      // Front-facing camera produces a mirror image so the rotation direction is opposite
      -deviceRotation
    } else {
      deviceRotation
    }

    return (deviceRotation + sensorOrientation + 360) % 360
  }

  override fun onBackPressed() {
    if (recordingStarted) {
      AlertDialog.Builder(this)
        .setMessage(R.string.confirm_leave_rec_video)
        .setPositiveButton(R.string.leave) { di, i -> onExitConfirmed(di, i) }
        .setNegativeButton(R.string.keep_recording) { di, i -> onDialogCancel(di, i) }
        .show()
    } else {
      super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_video_recorder)

    val hasPermission = ContextCompat.checkSelfPermission(this,
      Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    // Fails with IllegalStateException if the camera permission has not been granted; this
    // activity never requests it.
    check(hasPermission)

    // init record button progress
    recordProgressBar.setMax(progressTimer.maxSeconds)

    controlLayout.setOnClickListener { v -> onSaveClicked(v) }
    backBtn.setOnClickListener { v -> onBackClicked(v) }
    recordBtn.setOnClickListener { v -> onRecordClicked(v) }
    // The camera is opened only once the texture exists, because both session types draw into its
    // SurfaceTexture.
    mTextureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
      override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        openCamera()
      }

      override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

      override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
      }

      override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }
  }

  override fun onPause() {
    if (isRecordingVideo) {
      // Leaving while recording pauses the recording on API 24 and later; on older versions it
      // stops the recording and returns the file.
      finishRecordingUi()
    }
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    Blaster.logEvent("page_impression_ugc_record_video")
  }

  override fun onDestroy() {
    // Releases the device and recorder; this is the only place outside openCamera where they are
    // freed.
    closeCamera()
    super.onDestroy()
  }

  /**
   * Every callback path releases the permit that openCamera acquired. onOpened relies on the
   * CameraInfo that openCamera created before requesting the device.
   */
  inner class CameraStateCallback : CameraDevice.StateCallback() {
    override fun onOpened(camera: CameraDevice) {
      val info = cameraInfo ?: return
      // Stored before createPreviewSession, which checks this field.
      cameraDevice = camera
      createPreviewSession(info.mPreviewSize, camera)
      cameraOpenCloseLock.release()
    }

    override fun onDisconnected(camera: CameraDevice) {
      cameraOpenCloseLock.release()
      camera.close()
      cameraDevice = null
    }

    override fun onError(camera: CameraDevice, error: Int) {
      cameraOpenCloseLock.release()
      camera.close()
      cameraDevice = null
      // A camera error ends the activity without setting a result.
      finish()
    }
  }

  /**
   * Holds the values fixed for one camera open; the MediaRecorder it carries is released when the
   * camera is reopened or closed.
   */
  class CameraInfo(
    val isFrontFacing: Boolean,
    val mPreviewSize: Size,
    val mMediaRecorder: MediaRecorder,
    val sensorOrientation: Int
  )

  companion object {
    /**
     * Extra key under which returnRecordedVideo stores the recorded file's absolute path.
     */
    const val ARG_FILE_PATH = "VideoRecorderActivity.filePath"

    private val ORIENTATIONS = SparseIntArray()

    init {
      ORIENTATIONS.append(Surface.ROTATION_270, 0)
      ORIENTATIONS.append(Surface.ROTATION_180, 90)
      ORIENTATIONS.append(Surface.ROTATION_90, 180)
      ORIENTATIONS.append(Surface.ROTATION_0, 270)
    }

    private val INVERSE_ORIENTATIONS = SparseIntArray()

    init {
      INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 0)
      INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 90)
      INVERSE_ORIENTATIONS.append(Surface.ROTATION_270, 180)
      INVERSE_ORIENTATIONS.append(Surface.ROTATION_180, 270)
    }
  }
}
