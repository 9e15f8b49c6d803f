/*
 * Copies the adapter's photo list, selected index, play flag and demo flag into the holder's
 * player view, which is paused first. With an empty list nothing is shown and playback stays
 * paused; otherwise the current photo is shown and play resumes if the flag is set.
 */
package com.weldetra.android.kaylee.ui.timelapse

internal class PlayerUpdater(
    private val holder: TimelapseActivity.PlayerViewHolder,
    private val adapter: TimelapseActivity.AlbumAdapter
) : Runnable {

    override fun run() {
        val pv = holder.playerView
        val photos = adapter.photos
        val index = adapter.selectedPosition
        val playing = adapter.playing
        val localPhoto = adapter.demoMode
        pv.pause()
        pv.currentIndex = index
        pv.photos = photos
        pv.localPhoto = localPhoto
        pv.playing = playing
        if (photos.size > 0) {
            pv.showCurrentPhoto()
            if (playing) {
                pv.play()
            } else {
                pv.pause()
            }
        }
    }
}
