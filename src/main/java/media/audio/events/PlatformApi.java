/*
 * Static helpers that set fixed values on audio track, text layout and playback parameter objects,
 * create PlaybackParams, and fetch the UiModeManager service. The setters return the platform
 * call's result, so callers can chain further settings.
 */
package media.audio.events;

import android.app.Application;
import android.app.UiModeManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.text.StaticLayout;

public final class PlatformApi {
    public static AudioTrack.Builder audioTrackBuilderWithTransferMode(AudioTrack.Builder builder) {
        return builder.setTransferMode(1);
    }

    public static StaticLayout.Builder withHyphenationFrequency(StaticLayout.Builder builder) {
        return builder.setHyphenationFrequency(1);
    }

    public static StaticLayout.Builder withLineSpacing(StaticLayout.Builder builder) {
        // An extra spacing of 0 and a multiplier of 1 leave the layout's line height unchanged.
        return builder.setLineSpacing(0.0f, 1.0f);
    }

    public static PlaybackParams newPlaybackParams() {
        return new PlaybackParams();
    }

    public static PlaybackParams playbackParamsWithAudioFallbackMode(PlaybackParams playbackParams) {
        return playbackParams.setAudioFallbackMode(2);
    }

    public static Object getUiModeManager(Application application) {
        // The return type is Object, so callers must cast; the platform returns null when the
        // service is not available.
        return application.getSystemService(UiModeManager.class);
    }

    public static void noOp() {
    }
}
