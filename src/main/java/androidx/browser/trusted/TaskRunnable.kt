/*
 * Defers a set of unrelated callbacks behind one Runnable. The constructor stores an integer
 * selector plus a target and an argument. Later, run() casts both to the types its branch expects
 * and makes one call or a short sequence of calls. The only state is those three values. Casts to
 * non-null types throw ClassCastException or NullPointerException when the stored objects don't
 * match the branch, so each kind must be built with the right pair of objects. One branch does
 * blocking network I/O through sendData.
 */
package androidx.browser.trusted

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.MediaRecorder
import android.net.Uri
import android.util.Log
import android.view.Surface

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer

import app.notify.BellyAnimatorListener

import com.amazon.aps.shared.APSAnalytics
import com.amazon.aps.shared.analytics.APSEvent
import com.amazon.aps.shared.util.APSNetworkManager
import com.facebook.react.bridge.ReadableMap
import com.weldetra.android.freeway.modules.AppInfoModule
import com.weldetra.android.kaylee.model.Insight
import com.weldetra.android.kaylee.ui.alert.NotificationAdapter
import com.weldetra.android.kaylee.ui.genius.InsightAdapter
import com.weldetra.android.kaylee.ui.newhome.cards.PollCard
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.kaylee.ui.widget.CircleMaskedImageView
import com.weldetra.android.prime.community.bean.Topic
import com.weldetra.android.video.videoeditor.recorder.VideoRecorderActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.internal.InternalTokenResult

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.net.HttpURLConnection
import java.net.URL

import javax.net.ssl.HttpsURLConnection

import timber.log.Timber

/**
 * Runs one of several deferred callbacks, chosen by [kind], on [target] with [argument].
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        // Any kind outside 0 to 20 falls through to the else branch, which casts target to a token
        // change listener. A wrong kind therefore fails there with a ClassCastException rather
        // than being skipped.
        when (kind) {
            0 -> {
                TrustedWebActivityServiceConnectionPool
                    .a(target as TrustedWebActivityServiceConnectionPool?, argument as Uri?)
            }
            1 -> {
                ResourcesCompat.FontCallback
                    .b(target as ResourcesCompat.FontCallback?, argument as Typeface?)
            }
            2 -> {
                FragmentStrictMode.a(target as FragmentStrictMode.Policy?, argument as Violation?)
            }
            3 -> {
                FragmentStrictMode.b(target as String?, argument as Violation?)
            }
            4 -> {
                DispatchQueue
                    .a(target as DispatchQueue?, argument as Runnable?)
            }
            5 -> {
                ProfileInstallerInitializer
                    .a(target as ProfileInstallerInitializer?, argument as Context?)
            }
            6 -> {
                target as APSNetworkManager
                // The event may be null here; sendData then throws at its !! inside the try block
                // and only logs the error.
                val apsEvent = argument as APSEvent?
                sendData(apsEvent)
            }
            7 -> {
                AppInfoModule
                    .runSetOnboardingInfo(target as AppInfoModule?, argument as ReadableMap?)
            }
            8 -> {
                AppInfoModule
                    .runCreateEvent(target as AppInfoModule?, argument as Intent?)
            }
            9 -> {
                target as NotificationAdapter.NotificationItem
                argument as NotificationAdapter
                // The notification is hidden on the in-memory item first, and then that same
                // object is written through the adapter's database, so the stored record carries
                // the hidden state.
                target.notification.hide()
                argument
                    .db
                    .updateNotifications(target.notification)
            }
            10 -> {
                (target as InsightAdapter)
                    .dbModel
                    .updateInsights(argument as Insight)
            }
            11 -> {
                (target as PollCard)
                    .bindTopic(argument as Topic?)
            }
            12 -> {
                target as CircleMaskedImageView
                argument as KickCounterActivity
                // The start radius is a quarter of the measured height: a 400 px tall view gives
                // 100f. If the view has not been measured yet, this is 0.
                val startRadius = target.measuredHeight.toFloat() * 0.25f
                target.setImageTop(startRadius)
                target.invalidate()
                // The listener receives the same start radius that was just applied to the image
                // top, so both begin from one value.
                val listener = BellyAnimatorListener(argument, target, startRadius)
                argument.pulseAnimator.addUpdateListener(listener)
                // The pulse is started here only when the hint flag is false or absent (the
                // default is false); otherwise it is not started in this branch.
                val isShowHint = argument.timerPref.getBoolean("key.kick.hint", false)
                if (!isShowHint) {
                    argument.pulseAnimator.start()
                }
            }
            13 -> {
                target as MediaRecorder
                argument as VideoRecorderActivity
                // The recorder is started before the flag is set, so if start() throws,
                // isRecordingVideo stays false.
                target.start()
                Timber.d("mIsRecordingVideo = true, onConfigured")
                argument.isRecordingVideo = true
            }
            // Passing false to jobFinished tells the job scheduler that this job does not need to
            // be rescheduled.
            14 -> {
                (target as JobInfoSchedulerService)
                    .jobFinished(argument as JobParameters?, false)
            }
            15 -> {
                target as AudioRendererEventListener.EventDispatcher
                (target as AudioRendererEventListener.EventDispatcher)
                    .b
                    .w(argument as String?)
            }
            16 -> {
                (target as NetworkTypeObserver)
                (argument as NetworkTypeObserver.Listener)
                    .a((target as NetworkTypeObserver).b())
            }
            17 -> {
                target as VideoRendererEventListener.EventDispatcher
                (target as VideoRendererEventListener.EventDispatcher)
                    .b
                    .d(argument as String?)
            }
            18 -> {
                target as VideoRendererEventListener.EventDispatcher
                (target as VideoRendererEventListener.EventDispatcher)
                    .b
                    .c(argument as VideoSize?)
            }
            19 -> {
                target as VideoRendererEventListener.EventDispatcher
                (target as VideoRendererEventListener.EventDispatcher)
                    .b
                    .F(argument as Exception?)
            }
            20 -> {
                val sphericalGLSurfaceView = target as SphericalGLSurfaceView
                val texture = argument as SurfaceTexture
                // The previous texture and surface are captured before the fields are replaced so
                // they can be released after the swap.
                val oldTexture: SurfaceTexture? = sphericalGLSurfaceView.h
                val oldSurface: Surface? = sphericalGLSurfaceView.i
                val surface = Surface(texture)
                sphericalGLSurfaceView.h = texture
                sphericalGLSurfaceView.i = surface
                // Every listener gets the new surface before the old pair is released.
                for (listener in sphericalGLSurfaceView.b) {
                    listener.e(surface)
                }
                // Both are null the first time a texture arrives, in which case nothing is
                // released.
                if (oldTexture != null) {
                    oldTexture.release()
                }
                if (oldSurface != null) {
                    oldSurface.release()
                }
            }
            else -> {
                (target as TokenProvider.TokenChangeListener)
                    .a((argument as InternalTokenResult).a)
            }
        }
    }

    /**
     * Posts [apsEvent] to the analytics endpoint and reads the reply; failures are only logged.
     */
    private fun sendData(apsEvent: APSEvent?) {
        var httpsURLConnection: HttpsURLConnection? = null
        var bufferedOutputStream: BufferedOutputStream? = null
        var bufferedInputStream: BufferedInputStream? = null
        try {
            // The endpoint comes from a static string; a malformed value throws
            // MalformedURLException, which the catch below logs.
            val url = URL(APSAnalytics.d)
            // The cast needs an https URL; any other connection type throws ClassCastException and
            // ends up in the catch.
            httpsURLConnection = url.openConnection() as HttpsURLConnection
            if (APSNetworkManager.b(httpsURLConnection)) {
                val outputStream = httpsURLConnection.outputStream
                bufferedOutputStream = BufferedOutputStream(outputStream)
                // The serialized event is encoded as UTF-8, Kotlin's default for toByteArray(). A
                // null event throws NullPointerException here, inside the try.
                val bytes = apsEvent!!.b().toByteArray()
                bufferedOutputStream.write(bytes)
                bufferedOutputStream.flush()
                // The reply is read only on HTTP 200; any other code skips reading and goes
                // straight to cleanup.
                if (httpsURLConnection.responseCode == HttpURLConnection.HTTP_OK) {
                    val buffer = ByteArray(1024)
                    val inputStream = httpsURLConnection.inputStream
                    bufferedInputStream = BufferedInputStream(inputStream)
                    // One read call fills at most the 1024-byte buffer, so only up to that much of
                    // the reply is consumed.
                    bufferedInputStream.read(buffer)
                    String(buffer)
                }
            }
        } catch (e: Exception) {
            // Every failure ends here and nothing is rethrown, so the caller gets no signal that a
            // send failed.
            Log.e("APSNetworkManager", "Error in sendData: ", e)
        } finally {
            // This runs on success and failure alike; any stream not yet opened is passed as null.
            APSNetworkManager.a(bufferedInputStream, bufferedOutputStream, httpsURLConnection)
        }
    }
}
