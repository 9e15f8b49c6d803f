/*
 * Exposes a media browser service that gives a browsable root only to its own app and lists the
 * sessions of the currently selected pack as playable items. Client commands arrive through
 * MediaSessionCallback, which keeps a queue and the current session id and metadata, resolves
 * metadata through MusicLibrary and drives MediaPlayerAdapter. The adapter reports back through
 * MediaPlayerListener, which pushes state to the MediaSession and moves the service into and out
 * of the foreground with a notification. Injection must finish in onCreate before the adapter is
 * built, because the adapter is given mtInterface.
 */
package com.weldetra.android.meditation.audio.service

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import com.weldetra.android.meditation.audio.content.MusicLibrary
import com.weldetra.android.meditation.di.MTInterface
import com.weldetra.android.meditation.event.MeditationCompletedEvent
import com.weldetra.android.meditation.prefs.MTPrefs
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class AudioPlaybackService : MediaBrowserServiceCompat() {
  lateinit var mediaSession: MediaSessionCompat
  lateinit var playback: MediaPlayerAdapter
  lateinit var notificationManager: MediaNotificationManager
  /**
   * Set true the first time playback reaches PLAYING and false again on STOPPED, so
   * startForegroundService is called once per playing run.
   */
  private var isForeground: Boolean = false
  val logTag = "AudioPlaybackService"
  val sessionCallback: MediaSessionCallback = MediaSessionCallback()
  /**
   * Selects which pack onLoadChildren lists. It changes only in onPlayFromMediaId, and while it is
   * null the browser gets an empty list.
   */
  var currentPackId: String? = null
  lateinit var prefs: MTPrefs

  @Inject
  lateinit var mtInterface: MTInterface

  override fun onCreate() {
    // Runs before playback is constructed, since mtInterface is read when MediaPlayerAdapter is
    // created below.
    AndroidInjection.inject(this)
    super.onCreate()

    // Used by MediaPlayerListener to persist the set of completed sessions.
    prefs = MTPrefs(this)
    // Create a MediaSession
    mediaSession = MediaSessionCompat(this, logTag).apply {
      setCallback(sessionCallback)
      setFlags(
        MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
          MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS or
          MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
      )
    }

    // Set the session's token so that client activities can communicate with it.
    sessionToken = mediaSession.sessionToken

    // Dealt with playback notifications
    notificationManager = MediaNotificationManager(this)

    // Handle playback changes and foreground service status
    val mediaPlayerListener = MediaPlayerListener()
    playback = MediaPlayerAdapter(this, mediaPlayerListener, mtInterface)
    Timber.d("onCreate: AudioPlaybackService creating MediaSession, and MediaNotificationManager")
  }

  /**
   * This repeats the release done in onStop(): focus, then the receiver, then the player, then the
   * session.
   */
  override fun onDestroy() {
    super.onDestroy()
    Timber.d("onDestroy: ")
    // Release audio focus and the receiver, then stop the player
    playback.audioManager.abandonAudioFocus(playback.audioFocusHelper)
    // The flag is checked first because unregistering a receiver that is not registered throws
    // IllegalArgumentException.
    if (playback.receiverRegistered) {
      playback.context.unregisterReceiver(playback.receiver)
      playback.receiverRegistered = false
    }
    playback.onStop()
    mediaSession.release()
    Timber.d("onDestroy: MediaPlayerAdapter stopped, and MediaSession released")
  }

  override fun onGetRoot(
    clientPackageName: String,
    clientUid: Int,
    rootHints: Bundle?
  ): BrowserRoot? {
    // Only a caller from this same package gets a root. Returning null refuses the connection for
    // every other client.
    return if (packageName == clientPackageName) {
      BrowserRoot(MY_ROOT, null)
    } else {
      null
    }
  }

  override fun onLoadChildren(
    parentMediaId: String,
    result: Result<MutableList<MediaItem>>
  ) {
    Timber.d("onDestroy: AudioPlaybackService onLoadChildren: $currentPackId")
    // Copied into a local val so the null check below smart-casts.
    val curPackId = currentPackId
    val mediaItems = mutableListOf<MediaItem>()
    if (curPackId != null) {
      // Metadata is built once per pack and cached in MusicLibrary.metadataByPack, and later loads
      // reuse it. An unknown pack id caches nothing and yields an empty list.
      if (MusicLibrary.metadataByPack[curPackId] == null) {
        MusicLibrary.packages[curPackId]?.let {
          val metadataMap = HashMap<String, MediaMetadataCompat>()
          for (session in it.sessions) {
            val builder = MediaMetadataCompat.Builder()
            builder.putString("android.media.metadata.MEDIA_ID", session.id)
            builder.putString("android.media.metadata.TITLE", session.title)
            builder.putString("android.media.metadata.ALBUM", it.theme)
            builder.putLong("android.media.metadata.TRACK_NUMBER", session.index.toLong())
            builder.putLong(
              "android.media.metadata.DURATION",
              TimeUnit.MILLISECONDS.convert(session.duration.toLong(), TimeUnit.SECONDS)
            )
            builder.putString("android.media.metadata.GENRE", "Meditation")
            builder.putString("android.media.metadata.ARTIST", "Example Studio")
            builder.putString("android.media.metadata.MEDIA_URI", session.url)
            metadataMap[session.id] = builder.build()
          }
          MusicLibrary.metadataByPack[curPackId] = metadataMap
        }
      }
      MusicLibrary.metadataByPack[curPackId]?.forEach { item ->
        mediaItems.add(
          MediaItem(
            item.value.description,
            MediaItem.FLAG_PLAYABLE
          )
        )
      }
    }
    // Sent even when empty, so a client always receives a result.
    result.sendResult(mediaItems)
  }

  override fun onTaskRemoved(rootIntent: Intent?) {
    super.onTaskRemoved(rootIntent)
    // The user has removed our activity from the screen -- stop the audio itself.
    stopSelf()
  }

  inner class ServiceManager

  /**
   * Callback for the MediaSession
   */
  inner class MediaSessionCallback : MediaSessionCompat.Callback() {
    /**
     * Keyed by media id, so adding the same id again replaces its entry. Insertion order is what
     * setQueue publishes. The callbacks read it only for emptiness and membership, while skip
     * order comes from the pack's session list.
     */
    val queue = LinkedHashMap<String, MediaSessionCompat.QueueItem>()
    var currentMediaId: String? = null
    /**
     * Null means the current session still needs preparing; onPlay runs onPrepare whenever this is
     * null.
     */
    var currentMetadata: MediaMetadataCompat? = null

    override fun onPrepare() {
      // Until a session id has been chosen, preparing does nothing.
      currentMediaId ?: return
      Timber.d("MediaPlayer: AudioPlaybackService->onPrepare:$currentMediaId")
      if (queue.isEmpty()) return
      currentMetadata = MusicLibrary.getMetadata(currentMediaId!!)
      if (currentMetadata == null) return
      Timber.d("MediaPlayer: AudioPlaybackService->onPrepare->setMetaData")
      mediaSession.setMetadata(currentMetadata)
      // The session is reactivated here after onStop has set it inactive.
      if (!mediaSession.isActive) {
        mediaSession.isActive = true
      }
    }

    override fun onPlay() {
      Timber.d("MediaPlayer: AudioPlaybackService->onPlay")
      if (queue.isEmpty()) return
      if (currentMetadata == null) onPrepare()
      // Track the session played by user
      val sessionName = currentMetadata?.let { it.description.mediaId }
      sessionName?.let {
        Blaster.logWithTwoParams("button_click_meditation_pack_session_detail_play", "pack_id", MusicLibrary.getPackId(it), "session_id", sessionName)
      }
      playback.playFromMedia(currentMetadata)
    }

    override fun onPause() {
      currentMetadata?.description?.mediaId?.let {
        Blaster.logWithTwoParams("button_click_meditation_pack_session_detail_pause", "pack_id", MusicLibrary.getPackId(it), "session_id", it)
      }
      Timber.d("MediaPlayer: AudioPlaybackService->onPause")
      // Focus is kept while playOnAudioFocus is true and is abandoned only otherwise. The receiver
      // is always released.
      if (!playback.playOnAudioFocus) {
        playback.audioManager.abandonAudioFocus(playback.audioFocusHelper)
      }
      if (playback.receiverRegistered) {
        playback.context.unregisterReceiver(playback.receiver)
        playback.receiverRegistered = false
      }
      playback.onPause()
    }

    override fun onStop() {
      Timber.d("MediaPlayer: AudioPlaybackService->onStop")
      // Release audio focus and the receiver, then stop the player
      playback.audioManager.abandonAudioFocus(playback.audioFocusHelper)
      if (playback.receiverRegistered) {
        playback.context.unregisterReceiver(playback.receiver)
        playback.receiverRegistered = false
      }
      playback.onStop()
      mediaSession.isActive = false
    }

    override fun onSeekTo(position: Long) {
      val mediaPlayer: MediaPlayer? = playback.mediaPlayer
      if (mediaPlayer != null) {
        // When paused, the position is also stored on the adapter as well as being sent to the
        // player.
        if (!mediaPlayer.isPlaying) {
          playback.seekWhileNotPlaying = position.toInt()
        }
        mediaPlayer.seekTo(position.toInt())
        // Re-reports the adapter's current state after the seek.
        playback.setNewState(playback.state, false)
      }
    }

    override fun onSkipToPrevious() {
      // Looks up the pack of the current session. Non-premium users step only through free
      // sessions. With ids [a, b, c], current b gives a, while current a or an id not in the list
      // (index -1) gives a. An empty list or an unknown pack gives null.
      val curId = MusicLibrary.sessionPackIds[currentMediaId]
      currentMediaId = if (curId != null) {
        // Throws if a session maps to a pack id that has no package.
        val pack = checkNotNull(MusicLibrary.packages[curId])
        val availableSessionIds = if (!Swerve.getUserPlanManager().isPremium) {
          pack.sessions.filter { it.free }
        } else {
          pack.sessions
        }.map { it.id }
        when {
          availableSessionIds.isEmpty() -> null
          currentMediaId == null -> availableSessionIds.first()
          else -> {
            val idx = availableSessionIds.indexOf(currentMediaId)
            when {
              idx <= 0 -> availableSessionIds.first()
              else -> availableSessionIds[idx - 1]
            }
          }
        }
      } else {
        null
      }
      // Clearing the metadata makes onPlay() call onPrepare(), which loads metadata for the new currentMediaId.
      currentMetadata = null
      onPlay()
    }

    override fun onSkipToNext() {
      // Same lookup as onSkipToPrevious. With [a, b, c], current b gives c, and current c stays on
      // c. An id not in the list (index -1) fails the idx >= 0 test and goes to the last id, c.
      val curId = MusicLibrary.sessionPackIds[currentMediaId]
      currentMediaId = if (curId != null) {
        val pack = checkNotNull(MusicLibrary.packages[curId])
        val availableSessionIds = if (!Swerve.getUserPlanManager().isPremium) {
          pack.sessions.filter { it.free }
        } else {
          pack.sessions
        }.map { it.id }

        when {
          availableSessionIds.isEmpty() -> null
          currentMediaId == null -> availableSessionIds[0]
          else -> {
            val idx = availableSessionIds.indexOf(currentMediaId)
            when {
              idx < availableSessionIds.size - 1 && idx >= 0 -> availableSessionIds[idx + 1]
              else -> availableSessionIds.last()
            }
          }
        }
      } else {
        null
      }
      // Cleared so onPlay runs onPrepare for the new currentMediaId.
      currentMetadata = null
      onPlay()
    }

    // Callback for the session queue
    override fun onAddQueueItem(description: MediaDescriptionCompat) {
      val mediaId = description.mediaId ?: return
      Timber.d("MediaPlayer: AudioPlaybackService->onAddQueueItem:$mediaId")
      // The queue item id is derived from the description's hashCode.
      queue[mediaId] = MediaSessionCompat.QueueItem(description, description.hashCode().toLong())
      mediaSession.setQueue(queue.values.toList())
    }

    override fun onRemoveQueueItem(description: MediaDescriptionCompat?) {
      // A null description or a missing media id is ignored.
      val mediaId = description?.mediaId ?: return
      Timber.d("MediaPlayer: AudioPlaybackService->onRemoveQueueItem:$mediaId")
      queue.remove(mediaId)
      // Dropping the current id makes onPrepare() return early until another session is chosen.
      if (currentMediaId == mediaId) {
        currentMediaId = null
      }
      mediaSession.setQueue(queue.values.toList())
    }

    override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
      Timber.d("MediaPlayer: AudioPlaybackService->onPlayFromMediaId: $mediaId")
      // When the session belongs to a different pack, the call only switches currentPackId and
      // asks browsers to reload children, then returns without playing. A later call for a session
      // in that same pack reaches the code below.
      val id = MusicLibrary.getPackId(mediaId)
      if (this@AudioPlaybackService.currentPackId != id) {
        this@AudioPlaybackService.currentPackId = id
        notifyChildrenChanged(MY_ROOT)
        return
      }
      // Nothing plays until items have been added to the queue.
      if (queue.isEmpty()) return
      val curId = currentMetadata?.description?.mediaId
      // Switching to a different session first runs onStop(), which abandons audio focus, unregisters
      // the receiver and stops the player. Then onPrepareFromMediaId() loads the new metadata before playFromMedia.
      if (curId != mediaId) {
        onStop()
        onPrepareFromMediaId(mediaId, null)
      }

      // If the session is already the prepared one, the player is handed the same metadata without
      // being stopped.
      playback.playFromMedia(currentMetadata)
    }

    override fun onPrepareFromMediaId(mediaId: String, extras: Bundle?) {
      Timber.d("MediaPlayer: AudioPlaybackService->onPrepareFromMediaId: $mediaId")
      if (queue.isEmpty()) return
      // Ids that are not in the queue leave the current session and metadata unchanged.
      if (queue[mediaId] != null) {
        currentMetadata = MusicLibrary.getMetadata(mediaId)
        // If MusicLibrary has no metadata, currentMetadata is left null and currentMediaId is not
        // updated.
        if (currentMetadata == null) return
        currentMediaId = mediaId
        Timber.d("MediaPlayer: AudioPlaybackService->onPrepareFromMediaId->setMetaData")
        mediaSession.setMetadata(currentMetadata)
        if (!mediaSession.isActive) {
          mediaSession.isActive = true
        }
      }
    }
  }

  /**
   * Listener to providing the callbacks from [MediaPlayer].
   */
  inner class MediaPlayerListener : PlaybackInfoListener() {
    val serviceManager = ServiceManager()

    /**
     * This callback is treated as a session finishing. It records the id, reports the duration and
     * posts MeditationCompletedEvent.
     */
    override fun onMetadataChanged(metaData: MediaMetadataCompat?) {
      metaData ?: return
      val sessionId = metaData.description.mediaId ?: return
      val sessionDuration = metaData.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

      // Track meditation completed
      prefs.putStringSet(
        "meditation_completed_sessions",
        MusicLibrary.completedSessions.apply {
          // Mutates MusicLibrary.completedSessions in place and then persists the whole set.
          // Adding an id that is already there changes nothing.
          add(sessionId)
        }
      )
      // Milliseconds back to seconds, for example 600000 becomes 600.
      val sessionDurationInSecond = TimeUnit.MILLISECONDS.toSeconds(sessionDuration)
      mtInterface.setDuration(sessionDurationInSecond)
      Train.getInstance().postEvent(MeditationCompletedEvent(sessionId))
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
      // A null state throws here through the !! operator.
      Timber.d("MediaPlayer: AudioPlaybackService->MediaPlayerListener:onPlaybackStateChange, state: ${state!!.state}")
      // Report the state to the MediaSession
      mediaSession.setPlaybackState(state)

      // Decide foreground status
      when (state.state) {
        PlaybackStateCompat.STATE_PLAYING -> {
          val mediaMetadata =
            playback.currentMedia ?: throw IllegalStateException("Required value was null.")
          val notification = notificationManager.buildNotification(
            mediaMetadata,
            state,
            sessionToken!!
          )

          // Start the service in the foreground once, then show the notification
          if (!isForeground) {
            // Only the first PLAYING state of a run starts the service as a foreground service.
            // Later PLAYING states only refresh the notification through startForeground.
            ContextCompat.startForegroundService(
              this@AudioPlaybackService,
              Intent(this@AudioPlaybackService, AudioPlaybackService::class.java)
            )
            isForeground = true
          }

          // Uses the same notification id as the PAUSED branch, so pausing replaces this
          // notification rather than adding a second one.
          startForeground(
            412,
            notification
          )
        }
        PlaybackStateCompat.STATE_PAUSED -> {
          // Leave the foreground but keep the notification
          stopForeground(false)

          val mediaMetadata = checkNotNull(playback.currentMedia)
          val notification = notificationManager.buildNotification(
            mediaMetadata,
            state,
            sessionToken!!
          )
          // Update notification
          notificationManager.notificationManager.notify(
            412,
            notification
          )
        }
        PlaybackStateCompat.STATE_STOPPED -> {
          // Turn off all services including notification and foreground status
          stopForeground(true)
          // Stopping removes the notification, ends the service and resets isForeground, so the
          // next PLAYING state starts the foreground service afresh.
          stopSelf()
          isForeground = false
        }
      }
    }
  }

  companion object {
    /**
     * Returned by onGetRoot and passed to notifyChildrenChanged. onLoadChildren ignores the parent
     * id and always lists the current pack.
     */
    private const val MY_ROOT = "root"
  }
}
