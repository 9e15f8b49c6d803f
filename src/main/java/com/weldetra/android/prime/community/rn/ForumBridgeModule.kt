/*
 * Exposes forum features to React Native JavaScript as a native module: share checks and share
 * screens, chat screens, image saving, group creation and chat relation subscriptions through the
 * shared ChatManager. Methods that need a screen read the current activity first and do nothing,
 * or resolve false, when none is attached. Group creation is asynchronous: createGroup subscribes
 * to the prerequisite request, and the companion callbacks handle the outcome while holding the
 * activity only weakly. Factory carries the injected dependencies so a module can be built for a
 * given ReactApplicationContext.
 */
package com.weldetra.android.prime.community.rn

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.weldetra.android.blurr.chat.model.BlurrParticipant
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity
import com.weldetra.android.chat.ChatManager
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.modules.BaseReactContextBaseJavaModule
import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.prime.community.rest.GroupCreationPrerequisite
import com.weldetra.android.prime.community.rest.GroupService
import com.weldetra.android.prime.community.ui.GroupCreatorActivity
import com.weldetra.android.prime.community.utils.GuestChecker
import com.weldetra.android.prime.ui.widget.TopicShareSheet
import com.weldetra.android.prime.user.AccountMissingHandler
import com.weldetra.android.prime.user.UserInfo
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.android.trion.utils.ShareUtils
import com.weldetra.log.Blaster
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.google.common.base.Preconditions
import dagger.Lazy
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale
import rx.Observable
import rx.functions.Action1
import timber.log.Timber

class ForumBridgeModule(
  _appInfo: IAppInfo,
  reactAppContext: ReactApplicationContext,
  private val buildInfo: BuildInfo,
  private val groupService: GroupService,
  private val userInfoLazy: Lazy<UserInfo>,
  private val accountMissingHandlerLazy: Lazy<AccountMissingHandler>,
  private val photoStoreLazy: Lazy<PhotoStore>,
  private val chatManager: ChatManager
) : BaseReactContextBaseJavaModule(_appInfo, reactAppContext) {

  private val isGuest: Boolean
    get() {
      val isLoggedIn = GuestChecker.checkAccount(
        userInfoLazy.get(),
        accountMissingHandlerLazy.get(),
        currentActivityWrapper
      )
      return !isLoggedIn
    }

  @ReactMethod
  fun canShareTo(
    destinationPkgName: String?,
    imageUrl: String?,
    content: String?,
    link: String?,
    result: Promise
  ) {
    // Resolves false when no activity is attached. Otherwise a null or empty destination gives
    // false, and "sms" gives true without any query. Any other value is true only if an installed
    // activity handling the sample share intent belongs to a package in
    // TopicShareSheet.packagesFor.
    val activity = currentActivityWrapper as FragmentActivity?
    if (activity != null) {
      val hasImage = !TextUtils.isEmpty(imageUrl)
      var canShare = true
      if (destinationPkgName.isNullOrEmpty()) {
        canShare = false
      } else if (destinationPkgName != "sms") {
        val packageManager = activity.packageManager
        Timber.i("send intent 4")
        // Probe with a sample send intent to see which installed apps can handle it
        val resolveInfos = packageManager.queryIntentActivities(
          TopicShareSheet.createShareIntent(
            if (hasImage) Uri.parse("https://company.example") else null,
            "test"
          ),
          0
        )
        val packageNames = TopicShareSheet.packagesFor(destinationPkgName)
        // Example: if the query resolves activities in packages p1 and p2 and packagesFor contains
        // p2, the filter keeps one entry and canShare is true; with no overlap it is false.
        canShare = resolveInfos.filter { packageNames.contains(it.activityInfo.packageName) }.isNotEmpty()
      }
      result.resolve(canShare)
    } else {
      result.resolve(false)
    }
  }

  @ReactMethod
  fun chatWithUser(user: ReadableMap?) {
    // Returns silently when there is no user map or no activity. The checkArgument below throws
    // IllegalArgumentException if the current activity is not a FragmentActivity.
    if (user == null) {
      return
    }
    val wrapper = currentActivityWrapper
    if (wrapper == null) {
      return
    }
    Preconditions.checkArgument(wrapper is FragmentActivity)
    val activity = wrapper as FragmentActivity
    // The id is read as a string and parsed with Long.valueOf, so a non-numeric id throws
    // NumberFormatException before the chat screen opens.
    val participant = BlurrParticipant()
      .setName(user.getString("first_name"))
      .setGlowId(java.lang.Long.valueOf(user.getString("id")))
      .setAvatarUrl(user.getString("profile_image"))
    InitChatActivity.launch(activity, participant, 14)

    // Dispatched after the chat launch with the target user's id and a fixed source value; the
    // anonymous HashMap subclass fills these entries in its init block.
    Blaster.dispatch(
      "button_click_forum_click_chat_button",
      object : HashMap<String?, String?>() {
        init {
          put("tgt_user_id", "" + user.getString("id"))
          put("src", "forum_profile")
        }
      })
  }

  @ReactMethod
  fun clearSubscribeChatRelationChange() {
    for (username in chatManager.subscriptions.keys) {
      chatManager.unsubscribeRelations(username as String)
    }
  }

  @ReactMethod
  fun createGroup() {
    val activityWrapper = currentActivityWrapper ?: return
    // A WeakReference is captured instead of the activity, so the pending request does not keep
    // the activity alive; the callbacks return early once it has been collected.
    val activityRef = WeakReference(activityWrapper)
    val observable = groupService.prerequisiteGroupCreation()
    (AppHelpers.ioToMainThread(observable, observable) as Observable<GroupCreationPrerequisite>)
      .subscribe(
        Action1<GroupCreationPrerequisite> { onCreateGroupPrerequisite(activityRef, it) },
        Action1<Throwable> { onCreateGroupFailed(activityRef, it) }
      )
  }

  /**
   * React Native reads these constants when the module is set up and exposes them on the
   * JavaScript module object: the forum base URL, chat version 2 and video version 1.
   */
  override fun getConstants(): Map<String, Any> {
    val constants: MutableMap<String, Any> = HashMap()
    buildInfo.isDebug()
    constants[CONSTANT_KEY_BASE_URL] = "https://forum.company.example"
    constants[CONSTANT_KEY_CHAT_VERSION] = CHAT_VERSION
    constants[CONSTANT_KEY_VIDEO_VERSION] = VIDEO_VERSION
    return constants
  }

  /**
   * JavaScript reaches this module as NativeModules.ForumBridge, so changing this string breaks
   * every JS caller.
   */
  override fun getName(): String {
    return "ForumBridge"
  }

  @ReactMethod
  fun openChat() {
    val activityWrapper = currentActivityWrapper
    if (activityWrapper != null) {
      val intent = Intent(activityWrapper, ConversationActivity::class.java)
      activityWrapper.startActivity(intent)
    }
  }

  @SuppressLint("StaticFieldLeak")
  @ReactMethod
  fun saveImage(url: String) {
    // Saving runs on an AsyncTask background thread. An IOException from the photo store is
    // printed and makes the task result false.
    val task: AsyncTask<String, Void, Boolean> = object : AsyncTask<String, Void, Boolean>() {
      override fun doInBackground(vararg args: String): Boolean {
        try {
          photoStoreLazy.get().saveToGallery(currentActivity, Uri.parse(args[0]))
        } catch (e: IOException) {
          e.printStackTrace()
          return false
        }
        return true
      }

      override fun onPostExecute(aBoolean: Boolean) {
        super.onPostExecute(aBoolean)
      }
    }
    task.execute(url)
  }

  @ReactMethod
  fun share(subject: String, content: String, link: String) {
    val activity = currentActivityWrapper
    if (activity != null) {
      // Preferred packages in display order; they are matched against the lowercased resolved
      // package name.
      val packages = arrayOf(
        "com.twitter.android",
        "com.quora.android",
        "org.wordpress.android", "com.reddit.frontpage", "com.pinterest", "com.tumblr",
        "com.google.android.apps.plus", "com.facebook.katana", "com.google.android.apps.messaging"
      )
      val packageManager = activity.packageManager
      val shareIntent = Intent(Intent.ACTION_SEND)
      shareIntent.type = "text/plain"
      // Every activity that can receive plain-text ACTION_SEND is listed, and each becomes a
      // LabeledIntent built by ShareUtils with that app's label and icon.
      val constantResList = packageManager.queryIntentActivities(
        shareIntent,
        0
      )
      // Preferred apps come first, followed by every other app that handles text
      val intents = ArrayList<LabeledIntent>()
      val intents2 = ArrayList<LabeledIntent>()
      // The outer loop over the preferred list sets the order. Example: if the query returns
      // x.mail, then the sixth listed package, then the first, intents gets the first and then the
      // sixth, and x.mail goes to intents2.
      for (index in packages.indices) {
        val packageName = packages[index]
        for (j in constantResList.indices) {
          val resolveInfo = constantResList[j]
          val pname = resolveInfo.activityInfo.packageName
          if (pname.lowercase(Locale.getDefault()) == packageName) {
            intents.add(
              LabeledIntent(
                ShareUtils.buildShareIntent(pname, resolveInfo, content, link), pname,
                resolveInfo.loadLabel(packageManager),
                resolveInfo.icon
              )
            )
          }
        }
      }
      // Collects every resolved app that is not in the preferred list, keeping the query's order.
      for (i in constantResList.indices) {
        val resolveInfo = constantResList[i]
        val pname = resolveInfo.activityInfo.packageName
        var skip = false
        for (j in packages.indices) {
          val packageName = packages[j]
          if (pname.lowercase(Locale.getDefault()) == packageName) {
            skip = true
            break
          }
        }
        if (!skip) {
          intents2.add(
            LabeledIntent(
              ShareUtils.buildShareIntent(pname, resolveInfo, content, link), pname,
              resolveInfo.loadLabel(packageManager),
              resolveInfo.icon
            )
          )
        }
      }
      intents.addAll(intents2)
      val extraIntents = intents.toTypedArray()
      // The chooser target is an empty Intent, so the choices come from EXTRA_INITIAL_INTENTS,
      // with preferred apps first.
      val chooserIntent = Intent.createChooser(Intent(), subject)
      chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
      activity.startActivity(chooserIntent)
    }
  }

  @ReactMethod
  fun shareTo(topicId: String, destinationPkgName: String, imageUrl: String, link: String) {
    val activity = currentActivityWrapper as FragmentActivity?
    if (activity != null) {
      // React methods are called off the main thread, so the share sheet is shown through
      // runOnUiThread.
      activity.runOnUiThread {
        TopicShareSheet.show4(
          activity,
          destinationPkgName,
          imageUrl,
          link
        )
      }
    }
  }

  @ReactMethod
  fun startShare(destinationPkgName: String, imageUrl: String, link: String?) {
    val activity = currentActivityWrapper as FragmentActivity?
    if (activity != null) {
      // Uses the same main-thread hop as shareTo, but shows the sheet through the activity's
      // support FragmentManager.
      activity.runOnUiThread(Runnable {
        TopicShareSheet.showSheet(
          activity.supportFragmentManager,
          destinationPkgName,
          imageUrl
        )
      })
    }
  }

  @ReactMethod
  fun subscribeChatRelationChange(result: Promise) {
    // The promise resolves with whatever subscribeRelations returns.
    result.resolve(chatManager.subscribeRelations())
  }

  @ReactMethod
  fun unsubscribeChatRelationChange(username: String) {
    Timber.i("unsubscribeChatRelationChange: $username")
    chatManager.unsubscribeRelations(username)
  }

  /**
   * Holds the injected dependencies so a module can be built once a ReactApplicationContext
   * exists; create passes them through unchanged.
   */
  class Factory(
    @JvmField val appInfo: IAppInfo,
    @JvmField val buildInfo: BuildInfo,
    @JvmField val groupService: GroupService,
    @JvmField val userInfoLazy: Lazy<UserInfo>,
    @JvmField val accountMissingHandlerLazy: Lazy<AccountMissingHandler>,
    @JvmField val photoStoreLazy: Lazy<PhotoStore>,
    @JvmField val chatManager: ChatManager
  ) {
    fun create(reactContext: ReactApplicationContext): ForumBridgeModule {
      return ForumBridgeModule(appInfo, reactContext, buildInfo, groupService, userInfoLazy,
        accountMissingHandlerLazy, photoStoreLazy, chatManager)
    }
  }

  companion object {
    private const val CONSTANT_KEY_BASE_URL = "baseURL"
    private const val CONSTANT_KEY_CHAT_VERSION = "chatVersion"
    private const val CHAT_VERSION = 2
    private const val CONSTANT_KEY_VIDEO_VERSION = "videoVersion"
    private const val VIDEO_VERSION = 1

    @JvmStatic
    fun onCreateGroupFailed(activityRef: WeakReference<Activity>, e: Throwable) {
      // Only logs the error message, and only while the activity that started createGroup is still
      // alive; the user is shown nothing.
      if (activityRef.get() == null) {
        return
      }
      Timber.d("createGroup: %s", e.message)
    }

    @JvmStatic
    fun onCreateGroupPrerequisite(
      activityRef: WeakReference<Activity>,
      prerequisite: GroupCreationPrerequisite
    ) {
      if (activityRef.get() == null) {
        return
      }
      val activity = activityRef.get()!!
      // If the prerequisite is not qualified, its message is shown as a long toast on the
      // application context and the method stops. Otherwise GroupCreatorActivity is started for a
      // result, with the categories as an extra.
      if (!prerequisite.isQualified) {
        Toast.makeText(activity.applicationContext, prerequisite.message, Toast.LENGTH_LONG).show()
        return
      }
      val categories = prerequisite.categories
      val intent = Intent(activity, GroupCreatorActivity::class.java)
      intent.putExtra("categories", categories)
      activity.startActivityForResult(intent, 704)
    }
  }
}
