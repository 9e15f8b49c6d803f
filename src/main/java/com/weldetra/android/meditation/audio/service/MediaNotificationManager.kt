/*
 * Turns the service's current metadata, playback state and session token into a media-style
 * Notification for the meditation player. The constructor clears notifications left over from an
 * earlier run of the service. buildNotification creates the channel when it is missing, then
 * returns a new Notification without posting it, so the caller must show it.
 */
package com.weldetra.android.meditation.audio.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver
import com.weldetra.android.nurture.R

/**
 * Builds the playback notification of the meditation player: the session's title and pack,
 * previous / play-pause / next actions sent as media buttons to the session.
 */
class MediaNotificationManager(private val service: AudioPlaybackService) {
  val notificationManager: NotificationManager =
    service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

  init {
    // Cancel all notifications to handle the case where the service was killed and restarted.
    notificationManager.cancelAll()
  }

  /**
   * The play or pause action is fixed at build time, so a new notification must be built whenever
   * the playback state changes.
   */
  fun buildNotification(
    metadata: MediaMetadataCompat,
    state: PlaybackStateCompat,
    token: MediaSessionCompat.Token
  ): Notification {
    // Channels exist only from Android O. The channel is created only when it is absent, and the
    // app cannot change its importance afterwards.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
      notificationManager.getNotificationChannel(CHANNEL_ID) == null
    ) {
      notificationManager.createNotificationChannel(
        NotificationChannel(CHANNEL_ID, "Meditation", NotificationManager.IMPORTANCE_LOW)
      )
    }
    // Only STATE_PLAYING counts as playing; paused, buffering or stopped states all show the Play
    // action.
    val isPlaying = state.state == PlaybackStateCompat.STATE_PLAYING
    val description = metadata.description
    // A tap opens the app's launch activity; if the package has none, contentIntent is null and
    // the tap does nothing.
    val launch = service.packageManager.getLaunchIntentForPackage(service.packageName)
    val contentIntent = launch?.let {
      PendingIntent.getActivity(service, REQUEST_CODE, it, PendingIntent.FLAG_IMMUTABLE)
    }
    // Compact view shows actions 0, 1 and 2 in the order they are added: previous, play or pause,
    // next. Dismissing the notification sends ACTION_STOP to the session.
    return NotificationCompat.Builder(service, CHANNEL_ID)
      .setStyle(
        androidx.media.app.NotificationCompat.MediaStyle()
          .setMediaSession(token)
          .setShowActionsInCompactView(0, 1, 2)
      )
      .setSmallIcon(R.drawable.ic_notification)
      .setContentTitle(description.title)
      .setContentText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM))
      .setContentIntent(contentIntent)
      .setDeleteIntent(
        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP)
      )
      .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      .addAction(
        android.R.drawable.ic_media_previous, "Previous",
        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
      )
      .addAction(
        if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,
        if (isPlaying) "Pause" else "Play",
        MediaButtonReceiver.buildMediaButtonPendingIntent(
          service,
          if (isPlaying) PlaybackStateCompat.ACTION_PAUSE else PlaybackStateCompat.ACTION_PLAY
        )
      )
      .addAction(
        android.R.drawable.ic_media_next, "Next",
        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
      )
      .build()
  }

  companion object {
    /**
     * Changing this id would create a second channel in the system settings.
     */
    private const val CHANNEL_ID = "com.weldetra.android.meditation.channel"
    private const val REQUEST_CODE = 501
  }
}
