/*
 * Bridges named events from JavaScript into the app's greenrobot EventBus, and also handles one
 * request to open another app. publishEvent logs the call, matches eventName against fixed
 * strings, reads any fields it needs from the ReadableMap and posts a matching event object. Names
 * not listed are ignored. Sticky posts keep the last event so that subscribers registering later
 * still receive it, while plain posts reach only current subscribers.
 */
package com.weldetra.android.freeway.modules

import android.content.ActivityNotFoundException
import android.content.Intent
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.pubsub.event.AddGemToHomeEvent
import com.weldetra.android.freeway.pubsub.event.AskTopicCreateEvent
import com.weldetra.android.freeway.pubsub.event.BabyRegistryChangeEvent
import com.weldetra.android.freeway.pubsub.event.BabyRegistryToCreateEvent
import com.weldetra.android.freeway.pubsub.event.CommunityRedDotEvent
import com.weldetra.android.freeway.pubsub.event.CommunityUpvoteEvent
import com.weldetra.android.freeway.pubsub.event.NotificationReadEvent
import com.weldetra.android.freeway.pubsub.event.NotificationRefreshEvent
import com.weldetra.android.freeway.pubsub.event.ReplyCreatedEvent
import com.weldetra.android.freeway.pubsub.event.TPBRInterviewEvent
import com.weldetra.android.freeway.pubsub.event.UserProfileUpdatedEvent
import com.weldetra.android.freeway.pubsub.event.UserVotePollEvent
import com.weldetra.android.freeway.util.RnMapUtil
import com.weldetra.android.prime.community.bean.Topic
import com.weldetra.android.prime.utils.IntentUtil
import com.google.gson.Gson
import de.greenrobot.event.EventBus
import org.json.JSONException
import timber.log.Timber

class NativePubSubModule(
  appInfo: IAppInfo,
  context: ReactApplicationContext
) : BaseReactContextBaseJavaModule(appInfo, context) {

  override fun getName() = "PubSubEmitter"

  @ReactMethod
  fun publishEvent(eventName: String, map: ReadableMap) {
    Timber.i(
      "NativePubSub publish event : %s , data: %s",
      eventName,
      map
    )

    // This is the application context, not an activity, so starting an activity from it below
    // needs FLAG_ACTIVITY_NEW_TASK.
    val context = reactApplicationContext
    when (eventName) {
      "baby_registry_to_create" -> EventBus.getDefault().post(
        BabyRegistryToCreateEvent(
          map.getInt("channelType")
        )
      )

      "event_user_profile_updated" -> EventBus.getDefault().postSticky(
        UserProfileUpdatedEvent()
      )

      "notification_list_refresh" -> EventBus.getDefault().post(
        NotificationRefreshEvent()
      )

      "tpbr_start_interview" -> {
        val eventData = map.getString("channel")
        EventBus.getDefault().post(
          TPBRInterviewEvent(
            eventData
          )
        )
      }

      "event_community_user_upvote" -> EventBus.getDefault().post(
        CommunityUpvoteEvent()
      )

      "event_show_community_red_dot" -> EventBus.getDefault().postSticky(
        CommunityRedDotEvent()
      )

      "ask_topic_create_success" -> EventBus.getDefault().post(
        AskTopicCreateEvent(
          map.getString("question_id")
        )
      )

      "REPLY_CREATED",
      "SUBREPLY_ADDED",
      -> EventBus.getDefault().postSticky(
        ReplyCreatedEvent()
      )

      "LX_EVENT_ADD_GEM_TO_HOME" -> EventBus.getDefault().postSticky(
        AddGemToHomeEvent()
      )

      "notification_items_read" -> {
        // Throws if notificationIds is absent. The list's elements are copied into a String array,
        // so a non-String element makes toArray throw ArrayStoreException.
        val array = map.getArray("notificationIds")!!
          .toArrayList()
          .toArray(arrayOf<String>())
        EventBus.getDefault().post(
          NotificationReadEvent(
            array
          )
        )
      }

      "LAUNCH_APP" -> {
        val packageId: String? = map.getString("packageId")
        // getPackageInfo throws for a package that is not installed, so any throwable counts as
        // not installed, as does a null or empty packageId.
        val isInstalled = try {
          if (packageId.isNullOrEmpty()) {
            false
          } else {
            context.packageManager.getPackageInfo(packageId, 0) != null
          }
        } catch (e: Throwable) {
          false
        }
        // If the app is installed but has no launch intent, nothing happens. If its launch
        // activity cannot be started, the code falls back to the app's store page.
        if (isInstalled) {
          val intent = context.packageManager.getLaunchIntentForPackage(packageId!!)
          if (intent != null) {
            try {
              intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
              context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
              IntentUtil.openAppInStore(context, packageId)
            }
          }
        } else {
          // orEmpty gives the store helper a non-null String when packageId was null.
          IntentUtil.openAppInStore(context, packageId.orEmpty())
        }
      }

      "event_user_vote_poll" -> try {
        // The whole map becomes JSON, then the nested topic object is turned back into text and
        // parsed by Gson into a Topic. A missing topic key raises JSONException, which is printed
        // and the event is dropped.
        val json = RnMapUtil.toJsonObject(map)
        val topic1 = Gson().fromJson(
          json.getJSONObject("topic").toString(),
          Topic::class.java
        ) as Topic
        EventBus.getDefault().postSticky(
          UserVotePollEvent(
            topic1
          )
        )
      } catch (e: JSONException) {
        e.printStackTrace()
      }

      "BR_CHANGED_GENERAL" -> EventBus.getDefault().post(
        BabyRegistryChangeEvent()
      )
    }
  }
}
