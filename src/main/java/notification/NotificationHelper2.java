/*
 * Static one-call wrappers around Android notification channels, audio focus, vibration, receiver
 * registration and StrictMode. They hold no state, so calls can come in any order. Channel
 * settings still take effect only if made before the channel is registered with the
 * NotificationManager.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.StrictMode;
import android.os.VibrationEffect;

public final class NotificationHelper2 {
   public static NotificationChannel createNurtureChannel() {
      // The system keeps the importance a channel was first
      // created with, so editing it here does not change existing channels.
      return new NotificationChannel("Nurture", "Nurture", NotificationManager.IMPORTANCE_HIGH);
   }

   public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
      // Returns null when no channel with this id has been created for the app.
      return notificationManager.getNotificationChannel("com.google.android.gms.availability");
   }

   public static NotificationChannel createAvailabilityChannel(final String name) {
      // Uses the id that getAvailabilityChannel looks up, so registering this channel makes it
      // what that method returns.
      return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
   }

   public static AudioFocusRequest.Builder createAudioFocusBuilder() {
      // AUDIOFOCUS_GAIN requests focus of unknown duration; other settings are left to the
      // returned builder.
      return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
   }

   public static AudioFocusRequest.Builder copyAudioFocusBuilder(final AudioFocusRequest audioFocusRequest) {
      // The builder starts prefilled from the given request, so only changed fields need setting.
      return new AudioFocusRequest.Builder(audioFocusRequest);
   }

   public static VibrationEffect createOneShotVibration(final long ms) {
      // DEFAULT_AMPLITUDE leaves strength to the device.
      return VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE);
   }

   public static void hideBadge(final NotificationChannel notificationChannel) {
      // Has effect only before the channel is registered with the NotificationManager.
      notificationChannel.setShowBadge(false);
   }

   public static void registerPrivateReceiver(
      final Context context, final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter
   ) {
      // RECEIVER_NOT_EXPORTED: other apps cannot send broadcasts to this receiver.
      context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
   }

   public static void requestAudioFocus(final AudioManager audioManager, final AudioFocusRequest audioFocusRequest) {
      // The manager's granted, failed or delayed result is not returned.
      audioManager.requestAudioFocus(audioFocusRequest);
   }

   public static void enableUnbufferedIoDetection(final StrictMode.ThreadPolicy.Builder builder) {
      // Changes the given builder in place; nothing is detected until the built policy is set.
      builder.detectUnbufferedIo();
   }

   public static NotificationChannel createOfflineChannel() {
      // IMPORTANCE_LOW shows notifications without sound.
      return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", NotificationManager.IMPORTANCE_LOW);
   }
}
