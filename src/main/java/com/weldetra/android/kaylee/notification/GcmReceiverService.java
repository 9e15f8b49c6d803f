/*
 * Receives Firebase push messages and turns valid ones into system notifications. onCreate injects
 * the dependencies first. onMessageReceived drops messages for an unlinked account, logs receipt,
 * and rejects bad bodies and quiet-hour arrivals. It then builds a notification whose tap target
 * and buttons open links through LinkDispatcher, optionally waits for a Thumbor-resized thumbnail,
 * and hands the result to showNotification, which posts it and syncs the account. A token refresh
 * clears the saved token and schedules RegistrationJob.
 */
package com.weldetra.android.kaylee.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.job.RegistrationJob;
import com.weldetra.android.kaylee.link.LinkDispatcher;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.nurture.R;
import com.weldetra.android.swerve.util.PixelUtils;
import com.weldetra.log.Blaster;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.pollexor.Thumbor;

import dagger.android.AndroidInjection;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class GcmReceiverService extends FirebaseMessagingService {

  /**
   * The same ID is used by ensureDefaultChannel and by the builder in onMessageReceived, so
   * notifications land in the channel created here.
   */
  public static final String NURTURE_CHANNEL_ID = "Nurture";
  /**
   * Process-wide counter that restarts at 0 with the process; only its value modulo 3 is used.
   */
  private static int requestCounter = 0;

  // The Thumbor dependency is required to perform the image transform
  @Inject Thumbor thumbor;
  @Inject NurtureAccounts nurtureAccounts;

  /**
   * On API 26 and above, creates a high-importance channel with a green light and vibration, but
   * only when no channel with this ID exists. An existing channel is left untouched, so changed
   * settings here do not reach it. Below API 26 it does nothing.
   */
  public static void ensureChannel(NotificationManager nm, String channelId, String title) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (nm.getNotificationChannel(channelId) == null) {
        NotificationChannel nc = new NotificationChannel(channelId,
            title,
            NotificationManager.IMPORTANCE_HIGH);
        nc.setLightColor(Color.GREEN);
        nc.enableVibration(true);
        nm.createNotificationChannel(nc);
      }
    }
  }

  public static void ensureDefaultChannel(NotificationManager nm) {
    ensureChannel(nm, NURTURE_CHANNEL_ID, "Nurture");
  }

  /**
   * Requests the URL through Thumbor, resized to a 64 dp square (192 px at 3x density), and
   * completes the future with a copy of the bitmap, or with null on failure.
   */
  private SettableFuture<Bitmap> loadThumbnail(String url) {
    SettableFuture<Bitmap> future = SettableFuture.create();

    int size = (int) PixelUtils.dpToPixels(getResources(), 64);
    ImageRequest imageRequest = ImageRequest.fromUri(thumbor.buildImage(url)
        .resize(size, size)
        .smart().toUrl());

    DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
        .fetchDecodedImage(imageRequest, null);

    dataSource.subscribe(new BaseBitmapDataSubscriber() {
      @Override
      protected void onNewResultImpl(Bitmap bitmap) {
        // The pipeline releases the bitmap when this returns, so the notification gets a copy.
        future.set(bitmap == null ? null : bitmap.copy(
            bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false));
      }

      @Override
      protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        future.set(null);
      }
    }, UiThreadImmediateExecutorService.getInstance());

    return future;
  }

  /**
   * Both display events are logged before posting, and an account sync follows every posted
   * notification.
   */
  void showNotification(Notification notification, Map<String, String> params, int
      requestNumber) {
    Blaster.logEvent("show_push_notification", params);
    Blaster.logEvent("android_sys_notification_display", params);

    NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    ensureDefaultChannel(nm);
    nm.notify(requestNumber, notification);
    nurtureAccounts.syncAccount();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so thumbor and nurtureAccounts are set before the base
    // service starts any work.
    AndroidInjection.inject(this);
    super.onCreate();
  }

  @Override
  public void onMessageReceived(RemoteMessage message) {
    super.onMessageReceived(message);
    Timber.v("Received notification: " + message.toString());

    // Messages for an unlinked account are dropped before any event is logged.
    if (!nurtureAccounts.isLinked()) {
      return;
    }

    Map<String, String> params = message.getData();
    // ntf_type must be present and numeric, or the message is rejected. Negative values are
    // rejected below.
    long type;
    try {
      type = Long.parseLong(params.get("ntf_type"));
    } catch (NumberFormatException e) {
      Timber.e("Rejected: reason=INVALID TYPE(" + params.get("ntf_type") + ")");
      return;
    }
    String title = params.get("title");
    String msg = params.get("text");
    String jsonActionString = params.get("links");
    final Map<String, String> stats = new HashMap<>();
    stats.put("ntf_type", Long.toString(type));
    String tag = params.get("tag");
    if (!TextUtils.isEmpty(tag)) {
      stats.put("ntf_tag", tag);
    }
    // Receipt is logged before the body and quiet-hour checks, so rejected messages are still
    // counted.
    Blaster.logEvent("receive_push_notification", stats);
    Blaster.logEvent("android_sys_notification_receive", stats);

    // Unexpected
    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(msg) || type < 0) {
      Timber.e("Rejected: reason=INVALID BODY.(" + title + "|" + msg + "|" + type);
      return;
    }

    // Uses device local time. Hours 22, 23 and 0 through 6 are rejected, so a message at 06:59 is
    // dropped and one at 07:00 is shown.
    int hour = new DateTime().getHourOfDay();
    if (hour >= 22 || hour <= 6) {
      Timber.e("Rejected: reason=DO NOT DISTURB, currentHour=" + hour);
      return;
    }

    // IDs cycle 0, 1, 2, 0. Because notify replaces a notification that has the same ID, the
    // fourth message replaces the first.
    final int requestNumber = requestCounter++ % 3;

    Intent launchIntent = LinkDispatcher.createIntentWithNotification(this,
        Uri.parse("http://glowing.com"),
        false, type, requestNumber, tag);

    // Used only when the links list is empty or missing. Otherwise the first link entry supplies
    // the tap target.
    final PendingIntent defaultIntent = PendingIntent.getActivity(this, 0, launchIntent,
        PendingIntent.FLAG_ONE_SHOT);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
        .setSmallIcon(R.drawable.ic_notification)
        .setContentTitle(title)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
        .setAutoCancel(true)
        .setColor(getResources().getColor(R.color.green))
        .setChannelId(NURTURE_CHANNEL_ID)
        .setContentText(msg);

    JSONArray action = new JSONArray();

    // A missing or malformed links string leaves the array empty, which falls back to
    // defaultIntent.
    if (jsonActionString != null) {
      try {
        action = new JSONArray(jsonActionString);
      } catch (JSONException e) {
        Timber.e(e, e.toString());
      }
    }

    if (action.length() > 0) {
      for (int a = 0; a < action.length(); a++) {
        JSONObject actionJson = new JSONObject();

        // If an entry is not an object, actionJson stays empty, so its text and URL read as empty
        // and no button is added. As entry 0, it still becomes the tap target.
        try {
          actionJson = action.getJSONObject(a);
        } catch (JSONException e) {
          e.printStackTrace();
          Timber.e(e, e.toString());
        }


        String actionTitle = actionJson.optString("text");
        String uri = actionJson.optString("url");
        Uri dest = Uri.parse(uri);

        launchIntent = LinkDispatcher.createIntentWithNotification(this, dest,
            false, type, requestNumber, tag);
        PendingIntent intent = PendingIntent.getActivity(this, 0, launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);

        if (!TextUtils.isEmpty(actionTitle)) {
          builder.addAction(0, actionTitle, intent);
        }
        // Only the first entry decides what tapping the body opens; later entries only add
        // buttons.
        if (a == 0) {
          builder.setContentIntent(intent);
        }
      }
    } else {
      builder.setContentIntent(defaultIntent);
    }

    final String thumbnail = params.get("thumbnail");
    if (!TextUtils.isEmpty(thumbnail)) {
      try {
        // Waits at most 6 seconds. A null bitmap, a timeout or an error leaves the large icon
        // unset.
        Bitmap bitmap = loadThumbnail(thumbnail).get(6, TimeUnit.SECONDS);

        builder.setLargeIcon(bitmap);
      } catch (InterruptedException e) {
        e.printStackTrace();
      } catch (TimeoutException e) {
        e.printStackTrace();
      } catch (ExecutionException e) {
        e.printStackTrace();
      } finally {
        // Posting sits in finally, so the notification still appears, without a large icon, when
        // the thumbnail wait fails.
        showNotification(builder.build(), stats, requestNumber);
      }
    } else {
      showNotification(builder.build(), stats, requestNumber);
    }
  }

  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);
    Timber.v("Firebase token refreshed");

    // The stored token is cleared before the registration job is scheduled.
    AppPrefs.create(this).setGcmToken("");
    RegistrationJob.Companion.schedule(this);
  }
}
