/*
 * Receives push messages and turns qualifying ones into system notifications. onMessageReceived
 * normalizes the payload into a string map and dispatches receive events. It then filters on
 * title, body, type and the local hour, and builds a notification whose tap and action intents
 * come from the links JSON. An optional thumbnail is requested through fetchThumbnail and awaited
 * with a timeout. showNotification then dispatches display events, posts under a rotating id and
 * may schedule a sync, while notificationCounter in the companion object is shared by every
 * instance.
 */
package com.weldetra.android.kaylee.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.core.app.NotificationCompat
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.job.RegistrationJob
import com.weldetra.android.kaylee.job.SyncJob
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.nurture.R
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.log.Blaster
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.pollexor.Thumbor
import dagger.android.AndroidInjection
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.HashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject

class GcmReceiverService : FirebaseMessagingService() {
    companion object {
        /**
         * Keys read from the message data map; title and text must both be non-empty for a
         * notification to be built.
         */
        const val GCM_EXTRA_TITLE = "title"
        const val GCM_EXTRA_BODY = "text"
        const val GCM_EXTRA_LINKS = "links"
        const val GCM_EXTRA_TAG = "tag"
        const val GCM_EXTRA_NTF_TYPE = "ntf_type"
        const val GCM_EXTRA_THUMBNAIL = "thumbnail"

        private const val SHOW_NOTIFICATION_ITEM = "show_push_notification"
        /**
         * Thumbnail edge in dp, converted to pixels for the device density in fetchThumbnail.
         */
        private const val MAX_THUMB_SIZE_DP = 64
        private const val MAX_THUMB_WAITING_SEC = 6
        /**
         * Quiet-hour bounds, both inclusive in onMessageReceived: hours 22 to 23 and 0 to 6 are
         * rejected, so only hours 7 to 21 can post.
         */
        private const val DEFAULT_PREUI_HOUR_START = 6
        private const val DEFAULT_PREUI_HOUR_END = 22
        /**
         * Number of notification ids cycled through; with 3, the fourth posted notification reuses
         * id 0 and replaces the first if it is still showing.
         */
        private const val MAX_NOTIFICATION_ID = 3

        /**
         * Read and incremented in onMessageReceived to pick the next id, without any
         * synchronization.
         */
        @JvmField
        var notificationCounter = 0

        /** Creates the notification channel if it does not exist yet. */
        @JvmStatic
        fun ensureChannel(mNotificationManager: NotificationManager) {
            // Notification channels exist only from API 26, so older devices skip the lookup
            // entirely.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            // Creation happens only when the channel is absent, so the lights and vibration
            // settings apply at first creation and an existing channel is left untouched.
            if (mNotificationManager.getNotificationChannel("Nurture") == null) {
                val channel = NotificationChannel("Nurture", "Nurture", NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableLights(true)
                channel.enableVibration(true)
                mNotificationManager.createNotificationChannel(channel)
            }
        }
    }

    @Inject
    lateinit var thumbor: Thumbor

    @Inject
    lateinit var nurtureAccounts: NurtureAccounts

    override fun onCreate() {
        // Injection runs before super.onCreate so thumbor and nurtureAccounts are set before any
        // message callback can use them.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Timber.d("Received notification: " + message.toString())
        // Messages for an unlinked account are dropped before any event is dispatched.
        if (!nurtureAccounts.isLinked) {
            return
        }
        // When message.e is null, a map is rebuilt from the bundle message.d, keeping only String
        // values and skipping keys with the google. or gcm. prefix as well as from, message_type
        // and collapse_key; the result is written back to message.e so later reads reuse it.
        var data: Map<String, String>? = message.e
        if (data == null) {
            val map = ArrayMap<String, String>()
            val bundle = message.d
            for (key in bundle!!.keySet()) {
                val value = bundle.get(key)
                if (value is String) {
                    if (!(key.startsWith("google.") || key.startsWith("gcm.") || key == "from" || key == "message_type" || key == "collapse_key"
                        )
                    ) {
                        (map as MutableMap<String, String>)[key] = value
                    }
                }
            }
            data = map
            message.e = map
        }
        // A missing or non-numeric ntf_type stops the message here before any event is
        // dispatched.
        val ntfType = data.get(GCM_EXTRA_NTF_TYPE)?.toLongOrNull() ?: return
        val title = data.get(GCM_EXTRA_TITLE)
        val body = data.get(GCM_EXTRA_BODY)
        val links = data.get(GCM_EXTRA_LINKS)
        val tag = data.get(GCM_EXTRA_TAG)

        // The same map goes to both receive events and on to showNotification for the display
        // events, so all four carry the same type and tag.
        val receiveData = HashMap<String, String>()
        receiveData["ntf_type"] = ntfType.toString()
        if (!TextUtils.isEmpty(tag)) {
            receiveData["ntf_tag"] = tag!!
        }

        Blaster.dispatch("receive_push_notification", receiveData)
        Blaster.dispatch("android_sys_notification_receive", receiveData)
        // Negative types still produce receive events but never a notification.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(body) && ntfType >= 0) {
            val time = DateTime()
            val currentHour = time.hourOfDay
            // DateTime() uses the device's default time zone; at 06:30 the hour is 6 and the
            // message is rejected, while at 07:00 it passes.
            if (currentHour >= DEFAULT_PREUI_HOUR_END || currentHour <= DEFAULT_PREUI_HOUR_START) {
                Timber.d("Rejected: reason=DO NOT DISTURB, currentHour=$currentHour")
                return
            }
            // Counter values 0, 1, 2, 3 give ids 0, 1, 2, 0.
            val notificationId = notificationCounter % MAX_NOTIFICATION_ID
            notificationCounter++

            val parsedUrl = Uri.parse("http://glowing.com")
            // Tap target used only when links yields no entries; FLAG_IMMUTABLE is added from API
            // 31, where a mutability flag is required.
            val pendingLaunchApp =
                PendingIntent.getActivity(this, 0,
                    LinkDispatcher.buildIntent(this, parsedUrl, false, notificationId, ntfType, tag),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT else PendingIntent.FLAG_ONE_SHOT)
            val notificationBuilder = NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon_notification_green24x24)
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setColor(resources.getColor(R.color.green))
                .setChannelId("Nurture")
                .setContentText(body)
            // Malformed links JSON is logged and leaves this array empty, so the notification
            // falls back to pendingLaunchApp.
            var linksArray = JSONArray()
            if (links != null) {
                try {
                    linksArray = JSONArray(links)
                } catch (e: JSONException) {
                    Timber.e(e, e.toString())
                }
            }
            if (linksArray.length() > 0) {
                for (j in 0 until linksArray.length()) {
                    // An entry that is not an object leaves this empty object, whose optString
                    // gives empty text and url, so no action button is added for it.
                    var js = JSONObject()
                    try {
                        js = linksArray.getJSONObject(j)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Timber.e(e, e.toString())
                    }
                    val buttonTitle = js.optString("text")
                    val buttonUrl = Uri.parse(js.optString("url"))
                    val buttonIntent =
                        PendingIntent.getActivity(this, 0,
                            LinkDispatcher.buildIntent(this, buttonUrl, false, notificationId, ntfType, tag),
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
                    if (!TextUtils.isEmpty(buttonTitle)) {
                        notificationBuilder.addAction(0, buttonTitle, buttonIntent)
                    }
                    // The first entry's intent becomes the tap target even when its text is empty;
                    // for entries a and b, both become buttons and tapping the body opens a's url.
                    if (j == 0) {
                        notificationBuilder.setContentIntent(buttonIntent)
                    }
                }
            } else {
                notificationBuilder.setContentIntent(pendingLaunchApp)
            }

            val thumbnailUrl = data.get(GCM_EXTRA_THUMBNAIL)
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                try {
                    // Blocks this thread for up to MAX_THUMB_WAITING_SEC seconds; the future may
                    // complete with null, which leaves the notification without a large icon.
                    val thumbImage = fetchThumbnail(thumbnailUrl!!)[MAX_THUMB_WAITING_SEC.toLong(),
                        TimeUnit.SECONDS]
                    notificationBuilder.setLargeIcon(thumbImage)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: TimeoutException) {
                    e.printStackTrace()
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } finally {
                    // The finally block posts the notification whether the thumbnail arrived,
                    // timed out or failed.
                    showNotification(
                        notificationBuilder.build(), receiveData,
                        notificationId
                    )
                }
            } else {
                showNotification(
                    notificationBuilder.build(), receiveData,
                    notificationId
                )
            }
        } else {
            Timber.d("Rejected: reason=INVALID BODY.(" + title + "|" + body + "|" + ntfType)
        }
    }

    override fun onNewToken(s: String?) {
        super.onNewToken(s)
        Timber.d("Firebase token refreshed")
        // Clears the stored token value and schedules RegistrationJob on the application context.
        AppPrefs(this).putString("gcmToken", "")
        RegistrationJob.schedule(applicationContext)
    }

    /**
     * Requests the thumbnail at the given url as a bitmap.
     *
     * @param url url of the thumbnail
     * @return future completed with the bitmap, or with null on failure
     */
    fun fetchThumbnail(url: String): SettableFuture<Bitmap> {
        val thumbFuture = SettableFuture.create<Bitmap>()
        // For example, 64dp at a density of 3.0 gives 192, so Thumbor is asked for a 192x192
        // smart-cropped image.
        val thumbSizeDP = PixelUtils.dpToPixels(resources, MAX_THUMB_SIZE_DP).toInt()
        val urlBuilder = thumbor.buildImage(url).resize(thumbSizeDP, thumbSizeDP).smart()
        Fresco.getImagePipeline().fetchDecodedImage(
            ImageRequest.fromUri(
                urlBuilder.toUrl()
            ), null)
            .subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    // The bitmap is copied as immutable because the pipeline only guarantees it
                    // during this callback; a null config falls back to ARGB_8888, and a null
                    // result or a failure completes the future with null.
                    thumbFuture.set(bitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) })
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage?>?>) {
                    thumbFuture.set(null)
                }
            }, UiThreadImmediateExecutorService.getInstance())
        return thumbFuture
    }

    /**
     * Dispatches the two display events, makes sure the channel exists, then posts under id,
     * replacing any notification with the same id; when a linked account exists, a SyncJob is
     * enqueued with a 100 ms delay.
     */
    fun showNotification(
        notification: Notification,
        data: HashMap<String, String>,
        id: Int,
    ) {
        Blaster.dispatch(SHOW_NOTIFICATION_ITEM, data)
        Blaster.dispatch("android_sys_notification_display", data)

        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        ensureChannel(mNotificationManager)
        mNotificationManager.notify(id, notification)

        if (nurtureAccounts.linkedAccount != null) {
            SyncJob.enqueueDelayed(nurtureAccounts.context, 100L)
        }
    }
}
