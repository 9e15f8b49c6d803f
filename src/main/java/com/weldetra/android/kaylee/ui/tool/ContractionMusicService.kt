/*
 * Runs a foreground service that loops a music track during a contraction timer session and stops
 * itself once the stored timer time is more than two minutes old. The action arrives as a string
 * extra. Start builds the notification, the MediaPlayer and its data source; mute and unmute only
 * change the volume. A cached mp3 in the app's external music directory is played when present.
 * Otherwise the remote URL is streamed while a background job downloads it to a temp file, then
 * renames it into the cache for later starts.
 */
package com.weldetra.android.kaylee.ui.tool

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.text.TextUtils

import app.notify.ContractionMusicPreparedListener
import app.notify.UiCompatHelper

import com.weldetra.android.kaylee.prefs.TimerPref
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.utils.RequestUtils

import dagger.android.AndroidInjection

import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class ContractionMusicService: Service() {

    private var player: MediaPlayer? = null
    /**
     * Set when prepareAsync is issued, not when preparation finishes; onDestroy reads it to decide
     * whether the player needs a reset.
     */
    private var prepared = false
    /**
     * Holds the last mute request; onDestroy calls stop on the player only while this is true.
     */
    private var muted = false
    /**
     * Cancelled both in onDestroy and by the watchdog task that it schedules.
     */
    private val timer = Timer()
    /**
     * Both jobs are kept so a repeated start command can cancel the previous prepare and download
     * before launching new ones.
     */
    private var startMusicJob: Job? = null
    private var downloadJob: Job? = null

    @Inject lateinit var pref: TimerPref

    companion object {
        private const val TAG = "music"

        /**
         * Shared by every instance; true from onCreate until the end of onDestroy.
         */
        var running: Boolean = false
    }

    /**
     * The muted flag records the request and the volume follows it: 0 silences both channels and
     * 1 restores full volume.
     */
    private fun setMuted(mute: Boolean) {
        Timber.tag(TAG).d("mute:%s", mute)
        this.muted = mute
        this.player?.setVolume(if (mute) 0.0f else 1.0f, if (mute) 0.0f else 1.0f)
    }

    /**
     * Binding is refused, so the service is driven only through start commands.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        // Populates pref before any start command reads it.
        AndroidInjection.inject(this)
        super.onCreate()
        running = true
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.tag(TAG).d("stop")
        stopForeground(true)
        timer.cancel()
        startMusicJob?.cancel()
        // Reset applies only to a player that had prepareAsync issued; release runs for any player
        // either way.
        if (this.prepared) {
            this.prepared = false
            if (this.muted) {
                Timber.tag(TAG).d("player stop")
                this.player?.stop()
            }
            this.muted = false
            Timber.tag(TAG).d("player reset")
            this.player?.reset()
        }
        this.player?.release()
        this.player = null
        running = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            // A null intent, which a sticky restart can deliver, is skipped, and an unknown or
            // missing action matches no branch.
            when (intent.getStringExtra("com.weldetra.android.nurture.contraction.music.action")) {
                "com.weldetra.android.nurture.contraction.music.start" -> {
                    // Stops the service once more than two minutes have passed since the stored contraction timer time
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            // Runs on the Timer's thread every second from the start; a stored
                            // value of 1,000,000 ms keeps the service alive until the clock passes
                            // 1,120,000 ms.
                            val timer = pref.getLong2("key.contraction.timer")
                            if ((System.currentTimeMillis() - timer) > 120000L) {
                                // The local val timer holds the stored time, so the field has to
                                // be reached through the qualified this.
                                this@ContractionMusicService.timer.cancel()
                                stopSelf()
                            }
                        }
                    }, 0L, 1000L)

                    val delegateIntent = Intent(this, ContractionTimerActivity::class.java)
                    // FLAG_IMMUTABLE is required from API 31 (S); earlier versions pass no flags.
                    val pendingIntent = PendingIntent.getActivity(
                        this, 0, delegateIntent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                    )
                    // From API 26 a channel must exist before a notification can be posted, so it
                    // is created and registered before the builder is made.
                    val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val ch = UiCompatHelper.createMusicNotificationChannel().apply {
                            UiCompatHelper.setChannelLightColor(this)
                            UiCompatHelper.setLockscreenHidden(this)
                        }
                        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.createNotificationChannel(ch)
                        UiCompatHelper.createMusicNotificationBuilder(this)
                    } else {
                        Notification.Builder(this)
                    }
                    val notification = notificationBuilder
                        .setContentTitle(getText(R.string.contraction_timer_title))
                        .setContentText(getText(R.string.kick_counter_recording))
                        .setSmallIcon(R.drawable.ic_contractions_timer_notification)
                        .setContentIntent(pendingIntent)
                        .build()
                    // Promotes the service to the foreground with notification id 1001, so
                    // playback continues while the notification is shown.
                    startForeground(1001, notification)

                    val name = intent.getStringExtra("com.weldetra.android.nurture.contraction.music.name") ?: ""
                    // The URL extra goes through RequestUtils::apiBaseUrl only when present; a
                    // missing one becomes empty, which skips the download below.
                    var url = intent.getStringExtra("com.weldetra.android.nurture.contraction.music.url")?.let(RequestUtils::apiBaseUrl) ?: ""
                    Timber.tag(TAG).d("start")
                    // Releases a player left from an earlier start command before a new one
                    // replaces it.
                    this.player?.release()
                    this.player = MediaPlayer().apply {
                        setAudioAttributes(
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                .build()
                        )
                    }
                    // Looping keeps the track repeating until the service is destroyed.
                    this.player?.isLooping = true

                    val dir = getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                    val dirPath = dir?.absolutePath
                    // A name of calm gives calm.mp3 inside the music directory; with no such
                    // directory the path is empty, exists() is false and the remote URL is kept.
                    val destFile = File(if (dirPath == null) "" else "/$dirPath/$name.mp3")
                    if (destFile.exists()) url = destFile.path
                    else {
                        val tempDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                        val tempDirPath = tempDir?.absolutePath
                        // The download is written under a separate -temp name, so a partial file
                        // is never found at the cache path on the next start.
                        val tempPath = if (tempDirPath != null) "/$tempDirPath/$name-temp.mp3" else ""
                        val destPath = destFile.path
                        // Without a temp path or a URL nothing is downloaded, but url is still
                        // handed to the player below.
                        if (!TextUtils.isEmpty(tempPath) && !TextUtils.isEmpty(url)) {
                            Timber.tag(TAG).d("download start")
                            downloadJob?.cancel()
                            // Runs on the IO dispatcher in GlobalScope; onDestroy does not cancel
                            // this job.
                            downloadJob = GlobalScope.launch(Dispatchers.IO) {
                                val mp3 = File(tempPath)
                                // Leftover temp and cache files are deleted so the copy starts
                                // from an empty file.
                                if (mp3.exists()) {
                                    Timber.tag(TAG).d("download delete temp file")
                                    mp3.delete()
                                }
                                val destMp3 = File(destPath)
                                if (destMp3.exists()) {
                                    Timber.tag(TAG).d("download delete dest file")
                                    destMp3.delete()
                                }
                                val fos = FileOutputStream(mp3)
                                var urlConnection: InputStream? = null
                                try {
                                    val up = URL(url)
                                    urlConnection = up.openStream()
                                    val dis = DataInputStream(urlConnection)
                                    val buffer = ByteArray(1024)
                                    var length: Int
                                    Timber.tag(TAG).d("download start writing temp file")
                                    while (true) {
                                        // Copies 1 KB at a time until read returns -1 at end of
                                        // stream.
                                        length = dis.read(buffer)
                                        if (length <= 0) {
                                            break
                                        }
                                        fos.write(buffer, 0, length)
                                    }
                                    Timber.tag(TAG).d("download stop writing temp file")
                                    urlConnection?.close()
                                    Timber.tag(TAG).d("download rename temp file to dest file")
                                    // The cache file appears only after the full copy; on any
                                    // caught error the rename is skipped and the temp file stays.
                                    mp3.renameTo(File(destPath))
                                    Timber.tag(TAG).d("download complete")
                                } catch (e: MalformedURLException) {
                                    Timber.tag("download music").e("malformed url error: %s", e.message)
                                } catch (e: IOException) {
                                    Timber.tag("download music").e("io error: %s", e.message)
                                } catch (e: SecurityException) {
                                    Timber.tag("download music").e("security error: %s", e.message)
                                } finally {
                                    // Closes the streams on the error paths too; the input stream
                                    // may already have been closed on success.
                                    fos.close()
                                    urlConnection?.close()
                                }
                            }
                        }
                    }
                    Timber.tag(TAG).d("player set data source")
                    // Runs right after the download is launched, so this start plays from the
                    // remote URL unless the cache file already existed.
                    this.player?.setDataSource(url)
                    startMusicJob?.cancel()
                    // prepared is set before prepareAsync, so onDestroy resets the player even if
                    // preparation has not finished; ContractionMusicPreparedListener receives the
                    // ready callback.
                    startMusicJob = GlobalScope.launch(Dispatchers.Main) {
                        this@ContractionMusicService.prepared = true
                        Timber.tag(TAG).d("player prepare")
                        this@ContractionMusicService.player?.setOnPreparedListener(ContractionMusicPreparedListener(this@ContractionMusicService))
                        this@ContractionMusicService.player?.prepareAsync()
                    }
                }
                "com.weldetra.android.nurture.contraction.music.mute" -> setMuted(true)                    // 静音
                "com.weldetra.android.nurture.contraction.music.unmute" -> setMuted(false)
            }
        }
        // The base Service returns START_STICKY for current targets, so a killed service may be
        // restarted with the null intent handled above.
        return super.onStartCommand(intent, flags, startId)
    }
}
