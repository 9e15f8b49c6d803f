/*
 * Plays one media uri, passed in as an intent extra, with ExoPlayer and shows playback progress on
 * a progress bar. onCreate builds the player and binds it to the player view. Once the player
 * reports it is ready, a Handler loop recomputes the percentage every 100 ms until the media ends.
 * releasePlayer cancels that loop and releases the player; it runs on navigation click, back press
 * and destroy.
 */
package com.weldetra.android.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.weldetra.android.prime.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import com.google.android.exoplayer2.util.Util

class VideoPreviewActivity : AppCompatActivity() {

    private var player: SimpleExoPlayer? = null
    private var handler = Handler()
    /**
     * Assigned only at the end of initPlayer, after a uri extra was found; the player listener and
     * updateProgressBar both post it.
     */
    private lateinit var updateProgress: Runnable

    // Picks the source type from the last path segment of the uri
    private fun createMediaSource(uri: Uri): MediaSource {
        Util.getUserAgent(this@VideoPreviewActivity, "Nurture")
        // The checks are substring matches made in this order: "clip.mp4" becomes progressive,
        // "live.m3u8" becomes HLS, and anything else, such as "stream.mpd", is treated as DASH.
        return if (uri.lastPathSegment!!.contains("mp3") || uri.lastPathSegment!!.contains("mp4")) {
            // Every branch reads through FileDataSourceFactory, so data is loaded from local
            // files.
            ProgressiveMediaSource.Factory(FileDataSourceFactory()).createMediaSource(MediaItem.fromUri(uri))
        } else if (uri.lastPathSegment!!.contains("m3u8")) {
            HlsMediaSource.Factory(FileDataSourceFactory()).createMediaSource(uri)
        } else {
            val dashChunkSourceFactory = DefaultDashChunkSource.Factory(FileDataSourceFactory())
            DashMediaSource.Factory(dashChunkSourceFactory, FileDataSourceFactory()).createMediaSource(uri)
        }
    }

    companion object {
        private const val EXTRA_URI = "URI"

        fun start(context: Context, videoUri: Uri) {
            val intent = Intent(context, VideoPreviewActivity::class.java)
            // Read back with getParcelableExtra in initPlayer.
            intent.putExtra(EXTRA_URI, videoUri)
            context.startActivity(intent)
        }
    }

    private fun onNavigationClicked(v: View) {
        releasePlayer()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.l)

        setSupportActionBar(findViewById(R.id.R5))
        findViewById<Toolbar>(R.id.R5).setNavigationOnClickListener { v -> onNavigationClicked(v) }
        initPlayer()
    }

    private fun initPlayer() {
        player = SimpleExoPlayer.Builder(this@VideoPreviewActivity).build()

        val exoPlayerView = findViewById<PlayerView>(R.id.v6)
        exoPlayerView.player = player
        // Without the extra, the player is bound to the view but never prepared, and the progress
        // loop is never set up.
        val uri = intent.getParcelableExtra<Uri?>(EXTRA_URI) ?: return

        val videoSource = createMediaSource(uri)
        player?.setPlayWhenReady(true)
        player?.prepare(videoSource)
        player?.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                playbackState.toString()
                // STATE_READY starts the polling loop at once, and STATE_ENDED removes its pending
                // post, which stops it.
                when (playbackState) {
                    Player.STATE_ENDED -> handler.removeCallbacks(updateProgress)
                    Player.STATE_READY -> {
                        handler.postDelayed(updateProgress, 0)
                    }
                }
            }
        })
        val progressBar = findViewById<ProgressBar>(R.id.K3)
        progressBar.progress = 0


        updateProgress = Runnable { updateProgressBar() }

    }

    fun updateProgressBar() {
        // Percentage of the duration played: at 30000 ms of 120000 ms this is 0.25 * 100 = 25.
        val progress = (player!!.currentPosition.toFloat() / player!!.duration * 100).toInt()

        (findViewById<ProgressBar>(R.id.K3)).progress = progress
        handler.postDelayed(updateProgress, 100)
    }

    fun releasePlayer() {
        // Clearing every pending post first stops updateProgressBar before player becomes null,
        // since that method dereferences player with !!.
        handler.removeCallbacksAndMessages(null)
        player?.stop()
        player?.release()
        // Nulling the player makes a second call, such as a back press followed by onDestroy, skip
        // stop and release.
        player = null
    }

    override fun onBackPressed() {
        releasePlayer()
        finish()
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }
}
