package app.notify;

import android.media.MediaPlayer;

import com.weldetra.android.kaylee.ui.tool.ContractionMusicService;

import timber.log.Timber;

public final class ContractionMusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ContractionMusicService service;

    public ContractionMusicPreparedListener(ContractionMusicService contractionMusicService) {
        this.service = contractionMusicService;
    }

    /**
     * isPlaying becomes true even when the service has no player and nothing was started.
     */
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Timber.Forest timber = Timber.Forest;
        // Logging happens before the start attempt and again after it, whether or not a player
        // existed.
        timber.tag("music");
        timber.d("player start");
        ContractionMusicService musicService = this.service;
        // Starts the service's own player rather than the prepared argument
        MediaPlayer player = musicService.mediaPlayer;
        if (player != null) {
            player.start();
        }
        timber.tag("music");
        timber.d("playing");
        musicService.isPlaying = true;
    }
}
