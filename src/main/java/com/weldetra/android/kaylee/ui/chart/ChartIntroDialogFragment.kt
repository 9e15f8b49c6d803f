/*
 * Shows a frameless dialog that the user can't cancel, which loops a bundled intro video and
 * offers close and OK buttons that both dismiss it. The player is built in onViewCreated, bound to
 * the binding's video view and released in onDestroy. preparePlayer needs that player to exist, so
 * it runs after view creation and again on each onStart.
 */
package com.weldetra.android.kaylee.ui.chart

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetra.android.databinding.DialogChartIntroBinding
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseDialogFragment
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class ChartIntroDialogFragment : BaseDialogFragment() {
    lateinit var binding: DialogChartIntroBinding
    lateinit var player: SimpleExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_Nurture_Transparent)
        // Back presses and outside taps don't dismiss the dialog, so only the two buttons close
        // it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogChartIntroBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onStart() {
        // Reloads the source from the start each time the dialog becomes visible again.
        preparePlayer()
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's decoders and resources, so the player must not be used after this.
        player.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player = SimpleExoPlayer.Builder(requireContext()).build()
        binding.videoContainer.player = player

        preparePlayer()

        binding.close.setOnClickListener { dismiss() }
        binding.ok.setOnClickListener { dismiss() }
        // The call-to-action button only appears after a delay
        binding.ok.visibility = View.INVISIBLE
        // At 10000 ms, OK becomes visible 10 seconds after the view is created.
        binding.ok.postDelayed( {binding.ok.visibility = View.VISIBLE}, 10000)
    }

    fun preparePlayer() {
        val uri = Uri.parse("asset:///chart_intro_new_user.webm")
        // The null listener means no transfer events are reported.
        val dataSourceFactory = DefaultDataSourceFactory(
            requireContext(),
            Util.getUserAgent(requireContext(), "Nurture"),
            null
        )
        val source = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
        // Passing true resets playback to the start of the clip.
        player.setMediaSource(source, true)
        // Loops the single clip without end.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.playWhenReady = true
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    companion object
}
