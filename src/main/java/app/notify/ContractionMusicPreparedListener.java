/*
 * Starts playback as soon as the media player reports it is prepared, and logs under the "music"
 * tag before and after. Preparing the player must happen elsewhere before this listener fires.
 */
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
     * The service sets this listener on its own player, so the prepared player is the service's.
     */
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Timber.Forest timber = Timber.Forest;
        // Timber's tag applies only to the next log call, so it is set again before the second
        // message.
        timber.tag("music");
        timber.d("player start");
        ContractionMusicService musicService = this.service;
        MediaPlayer player = mediaPlayer;
        // A null player is skipped rather than started, but both log lines are still written.
        if (player != null) {
            player.start();
        }
        timber.tag("music");
        timber.d("playing");
    }
}
