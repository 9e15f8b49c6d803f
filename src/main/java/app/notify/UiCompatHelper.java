/*
 * Gathers Android API 26 calls in one place: a low-importance notification channel and a matching
 * builder, a picture-in-picture params builder, TextView auto-size and font variation,
 * configuration colour mode and colour-space bitmaps. Callers are expected to check the API level
 * before calling in.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.widget.TextView;

public final class UiCompatHelper {
    /**
     * The id "contraction_music" must match the one in createMusicNotificationBuilder, or built
     * notifications will not land on this channel. IMPORTANCE_LOW lets the notification show
     * without sound.
     */
    public static NotificationChannel createMusicNotificationChannel() {
        return new NotificationChannel("contraction_music", "Contraction Music Service", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setLockscreenHidden(NotificationChannel channel) {
        // 0 is Notification.VISIBILITY_PRIVATE, so the channel's notifications appear on the lock
        // screen with their content hidden, not fully hidden.
        channel.setLockscreenVisibility(0);
    }

    public static void setChannelLightColor(NotificationChannel channel) {
        // -16776961 is 0xFF0000FF, opaque blue in ARGB.
        channel.setLightColor(-16776961);
    }

    public static Notification.Builder createMusicNotificationBuilder(Context context) {
        return new Notification.Builder(context, "contraction_music");
    }

    public static void noOp() {
    }

    public static PictureInPictureParams.Builder createPictureInPictureBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void setAutoSizeUniform(TextView view, int min, int max, int step) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so min, max and step are pixels, not sp.
        view.setAutoSizeTextTypeUniformWithConfiguration(min, max, step, 0);
    }

    public static void setAutoSizePresets(TextView view, int[] sizes) {
        // Preset sizes are also read as pixels, because unit 0 is used here too.
        view.setAutoSizeTextTypeUniformWithPresetSizes(sizes, 0);
    }

    public static void setFontVariation(TextView view, String variation) {
        view.setFontVariationSettings(variation);
    }

    public static void setColorMode(Configuration config, int colorMode) {
        config.colorMode = colorMode;
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        // Passing null DisplayMetrics leaves the bitmap at the default density.
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }
}
