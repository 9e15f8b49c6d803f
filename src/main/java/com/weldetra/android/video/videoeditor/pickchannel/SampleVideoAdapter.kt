/*
 * Lists sample videos as cover images and plays one inline with ExoPlayer when its cover is
 * tapped. Each holder owns at most one player; playVideo creates it and stopVideo releases it, and
 * the playing flag keeps both from repeating. The adapter remembers the holder it last started and
 * stops it when another cover is tapped. Any holder that leaves the window is stopped as well. A
 * VideoPlaybackListener on each player swaps the cover and the video as the playback state
 * changes.
 */
package com.weldetra.android.video.videoeditor.pickchannel

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.SampleVideoItemBinding
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.video.events.VideoLoseFocusEvent
import com.weldetra.android.video.rest.VideoTopic
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor

class SampleVideoAdapter(
    private val context: Context,
    private val videoList: ArrayList<VideoTopic>,
    private val videoCache: SimpleCache,
    private val thumbor: Thumbor
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  // The row whose cover was tapped last; it is stopped when another row starts playing.
  private var playingHolder: SampleVideoVideoHolder? = null

  override fun getItemCount(): Int {
    return videoList.size
  }

  override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int
  ) {
    val videoHolder = holder as SampleVideoVideoHolder
    val topic = videoList[position]

    // dimens is the pixel size of 1 dp, used to scale the thumbnail request.
    val dimens = PixelUtils.dpToPixels(
        videoHolder.binding.root.context.resources,
        1
    )

    // An empty or null image clears the bitmap, so a recycled row does not keep the previous
    // topic's cover.
    if (TextUtils.isEmpty(topic.image)) {
      videoHolder.binding.backgroundImage.setImageBitmap(null)
    } else {
      // The dp-to-pixel factor is truncated by toInt; where 1 dp is 2.625 px, it becomes 2 and a
      // 320 by 180 image is requested.
      val thumborUrl = thumbor.buildImage(topic.image)
          .resize(
              160 * dimens.toInt(),
              90 * dimens.toInt()
          )
          .toUrl()

      Picasso.with(videoHolder.binding.root.context)
          .load(thumborUrl)
          .into(
              videoHolder.binding.backgroundImage,
              null
          )

    }

    // The listener is set again on every bind and captures this position's topic, so a recycled
    // holder plays its new topic.
    videoHolder.binding.backgroundImage.setOnClickListener {
      // Tapping the row that is already playing skips stopVideo, and playVideo then returns early.
      if (playingHolder !== videoHolder) {
        playingHolder?.stopVideo()
      }
      playingHolder = videoHolder
      videoHolder.playVideo(
          topic,
          videoCache
      )
    }

  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): RecyclerView.ViewHolder {
    val inflate = LayoutInflater.from(context)
        .inflate(
            R.layout.sample_video_item,
            parent,
            false
        )
    val binding = SampleVideoItemBinding.bind(inflate)
    return SampleVideoVideoHolder(binding)
  }


  /**
   * Stopping here releases the player of a row scrolled off screen; if playingHolder still points
   * at it, a later stopVideo on it returns early.
   */
  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    val videoHolder = holder as SampleVideoVideoHolder
    super.onViewDetachedFromWindow(videoHolder)
    videoHolder.stopVideo()
  }

  class SampleVideoVideoHolder(val binding: SampleVideoItemBinding) :
      RecyclerView.ViewHolder(binding.root) {
    // whether the video is playing
    var playing = false
    var player: SimpleExoPlayer? = null

    fun playVideo(
        video: VideoTopic,
        videoCache: SimpleCache
    ) {
      if (playing) return
      playing = true

      // The spinner stays visible until the listener reports STATE_READY.
      binding.progressBar.visibility = View.VISIBLE

      val exoPlayer = SimpleExoPlayer.Builder(binding.root.context)
          .build()
      exoPlayer.addListener(VideoPlaybackListener(this))
      binding.playerView.player = exoPlayer

      // play through the cache
      val dataSourceFactory = CacheDataSource.Factory()
          .setCache(videoCache)
          .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
      exoPlayer.setMediaSource(
          ProgressiveMediaSource.Factory(dataSourceFactory)
              .createMediaSource(MediaItem.fromUri(video.videoUrl))
      )
      exoPlayer.prepare()
      exoPlayer.playWhenReady = true
      player = exoPlayer
    }

    fun stopVideo() {
      // Returns early for a row that is not playing, so repeated stops and detaches do nothing.
      if (!playing) return

      player?.playWhenReady = false
      player?.release()
      // The reference is dropped after release, so the next playVideo builds a fresh player.
      player = null

      binding.backgroundImage.visibility = View.VISIBLE
      binding.playButton.visibility = View.VISIBLE
      binding.progressBar.visibility = View.GONE
      playing = false
    }

    /**
     * Stops this row when the event names a different adapter position, leaving only the row at
     * that position playing.
     */
    fun onEventMainThread(evt: VideoLoseFocusEvent) {
      if (evt.position != adapterPosition) {
        stopVideo()
      }
    }
  }

}
