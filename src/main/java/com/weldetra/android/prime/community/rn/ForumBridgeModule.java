/*
 * Native module that lets forum screens written in JavaScript open chat, start a chat with a given
 * user, save an image, share content and begin group creation, and read a base URL and version
 * constants. Most bridge methods first fetch the current activity through the base class wrapper
 * and return without effect when it is null, so calls made while no activity is in front are
 * dropped silently. Dependencies arrive through the nested Factory, which adds the React context
 * only at creation time. User info, the account-missing handler and the photo store are held as
 * Lazy, so each is resolved on first use.
 */
package com.weldetra.android.prime.community.rn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity;
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.modules.BaseReactContextBaseJavaModule;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.GroupCreatorActivity;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.ui.widget.TopicShareSheet;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.android.trion.utils.ShareUtils;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import dagger.Lazy;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ForumBridgeModule extends BaseReactContextBaseJavaModule {
  private final BuildInfo buildInfo;
  private final GroupService groupService;
  private final Lazy<UserInfo> userInfoLazy;
  private final Lazy<AccountMissingHandler> accountMissingHandlerLazy;
  private final Lazy<PhotoStore> photoStoreLazy;

  public ForumBridgeModule(IAppInfo appInfo, ReactApplicationContext reactContext,
      BuildInfo buildInfo,
      GroupService groupService, Lazy<UserInfo> userInfoLazy,
      Lazy<AccountMissingHandler> accountMissingHandlerLazy,
      Lazy<PhotoStore> photoStoreLazy) {
    super(appInfo, reactContext);
    this.buildInfo = buildInfo;
    this.groupService = groupService;
    this.userInfoLazy = userInfoLazy;
    this.accountMissingHandlerLazy = accountMissingHandlerLazy;
    this.photoStoreLazy = photoStoreLazy;
  }

  /**
   * React Native registers the module under this string, so JavaScript reaches it as ForumBridge
   * and every JS caller depends on this exact name.
   */
  @Override public String getName() {
    return "ForumBridge";
  }

  @ReactMethod
  public void openChat() {
    // Without a foreground activity there is nothing to start the conversation screen from, so the
    // call is ignored.
    final Activity reactActivity = getCurrentActivityWrapper();
    if (reactActivity == null) return;

    ConversationActivity.start(reactActivity);
  }

  /**
   * @return true if it's guest
   */
  private boolean isGuest() {
    return !GuestChecker.checkAccount(userInfoLazy.get(), accountMissingHandlerLazy.get(),
        getCurrentActivityWrapper());
  }

  @ReactMethod
  public void chatWithUser(final ReadableMap params) {
    // A null map from JavaScript ends the call before any activity lookup.
    if (params == null) return;

    final Activity reactActivity = getCurrentActivityWrapper();
    if (reactActivity == null) return;

    // Guava throws IllegalArgumentException when the activity is not a FragmentActivity, which the
    // cast passed to presentFor relies on.
    Preconditions.checkArgument(reactActivity instanceof FragmentActivity);

    // The map must carry string fields first_name, id and profile_image; id is parsed as a number,
    // so "42" becomes 42L, while a non-numeric id throws NumberFormatException before the chat
    // screen is requested.
    BlurrParticipant participant = new BlurrParticipant()
        .setName(params.getString("first_name"))
        .setGlowId(Long.valueOf(params.getString("id")))
        .setAvatarUrl(params.getString("profile_image"));
    InitChatActivity.presentFor((FragmentActivity) reactActivity, participant, 14);

    // The click is logged only after the chat screen has been requested, with the target id as
    // JavaScript sent it and a fixed source of forum_profile.
    Blaster.logEventWithParams("button_click_forum_click_chat_button", new HashMap<String, String>() {{
      put("tgt_user_id", String.valueOf(params.getString("id")));
      put("src", "forum_profile");
    }});
  }

  @ReactMethod
  @SuppressLint("StaticFieldLeak")
  public void saveImage(String imageUrl) {
    // Saving runs on a background thread; the URL string passed to execute arrives as params[0]
    // and is parsed into a Uri there.
    new AsyncTask<String, Void, Boolean>() {
      @Override protected Boolean doInBackground(String... params) {
        try {
          photoStoreLazy.get().saveToGallery(getCurrentActivity(), Uri.parse(params[0]));
        } catch (IOException e) {
          e.printStackTrace();
          return false;
        }
        return true;
      }

      @Override protected void onPostExecute(Boolean succeed) {
        super.onPostExecute(succeed);
        new StringBuilder().append("result: ").append(succeed ? "succeed" : "fail");
      }
    }.execute(imageUrl);
  }

  @ReactMethod
  public void canShareTo(String title, String text, String list, String url, Promise promise) {
    // The promise is resolved with the share sheet's answer when an activity exists, otherwise
    // with false.
    FragmentActivity activity = (FragmentActivity) getCurrentActivityWrapper();
    if (activity != null) {
      // The last argument says whether text is non-empty; TextUtils.isEmpty treats both null and
      // "" as empty, so either one passes false.
      promise.resolve(TopicShareSheet.canShareTo(activity, title, !TextUtils.isEmpty(text) ));
      return;
    }
    promise.resolve(false);
  }

  @ReactMethod
  public void shareTo(final String title, final String url, final String list, final String webUrl) {
    final FragmentActivity activity = (FragmentActivity) getCurrentActivityWrapper();

    if (activity != null) {
      // Bridge methods are not invoked on the main thread, so showing the share sheet is posted to
      // the captured activity's UI thread.
      activity.runOnUiThread(new Runnable() {
        @Override public void run() {
          TopicShareSheet.shareTo(activity, title, url, list);
        }
      });
    }
  }

  @ReactMethod
  public void startShare(final String title, final String url, final String webUrl) {
    final FragmentActivity activity = (FragmentActivity) getCurrentActivityWrapper();
    if (activity != null) {
      // As in shareTo, the sheet is shown on the UI thread, here through the activity's support
      // fragment manager.
      activity.runOnUiThread(new Runnable() {
        @Override public void run() {
          TopicShareSheet.showWithText(activity.getSupportFragmentManager(), title, url);
        }
      });
    }
  }

  @ReactMethod
  public void share(String title, String content, String url) {
    Activity reactActivity = getCurrentActivityWrapper();
    if (reactActivity != null) {
      // Unlike the two methods above, this call runs directly on the calling thread.
      ShareUtils.share(reactActivity, title, content, url);
    }
  }

  @ReactMethod
  public void createGroup() {
    final Activity activity = getCurrentActivityWrapper();
    if (activity == null) return;

    // The callbacks capture only a weak reference, so a pending group check does not keep a
    // finished activity in memory, and both callbacks return early once it has been collected.
    final WeakReference<Activity> reference = new WeakReference<>(activity);
    groupService.prerequisiteGroupCreation()
        .b(RXUtils.applySchedulers())
        .O(prerequisite -> {
          if (reference.get() == null) return;

          Activity receiver = reference.get();
          // An unqualified user sees the server message as a long toast, shown with the
          // application context, and no creator screen opens.
          if (!prerequisite.isQualified()) {
            Toast.makeText(receiver.getApplicationContext(),
                prerequisite.getMessage(), Toast.LENGTH_LONG).show();
            return;
          }
          // The creator screen receives the categories from the prerequisite, and 704 is the
          // request code its result comes back with in onActivityResult.
          receiver.startActivityForResult(
              GroupCreatorActivity.createIntent(receiver, prerequisite.getCategories()),
              704);
        }, throwable -> {
          if (reference.get() == null) return;

          // Errors are only logged; JavaScript receives no failure signal from this call.
          Timber.e(throwable, "createGroup");
        });
  }

  private static final String CONSTANT_KEY_BASE_URL = "baseURL";
  private static final String CONSTANT_KEY_CHAT_VERSION = "chatVersion";
  private static final String CONSTANT_KEY_VIDEO_VERSION = "videoVersion";
  private static final int CHAT_VERSION = 2;
  private static final int VIDEO_VERSION = 1;

  /**
   * React Native hands these values to JavaScript as constants on the module: the base URL from
   * BuildInfo plus the fixed chat and video versions, 2 and 1.
   */
  @Override public Map<String, Object> getConstants() {
    Map<String, Object> constants = new HashMap<>();
    constants.put(CONSTANT_KEY_BASE_URL, buildInfo.getBaseUrl());
    constants.put(CONSTANT_KEY_CHAT_VERSION, CHAT_VERSION);
    constants.put(CONSTANT_KEY_VIDEO_VERSION, VIDEO_VERSION);
    return constants;
  }

  /**
   * Holds every dependency except the React context, which exists only once React Native builds
   * its packages, so a module can be built later through create.
   */
  public static class Factory {
    private final IAppInfo appInfo;
    private final BuildInfo buildInfo;
    private final GroupService groupService;
    private final Lazy<UserInfo> userInfoLazy;
    private final Lazy<AccountMissingHandler> accountMissingHandlerLazy;
    private final Lazy<PhotoStore> photoStoreLazy;

    Factory(IAppInfo appInfo, BuildInfo buildInfo,
        GroupService groupService,
        Lazy<UserInfo> userInfoLazy,
        Lazy<AccountMissingHandler> accountMissingHandlerLazy,
        Lazy<PhotoStore> photoStoreLazy) {
      this.appInfo = appInfo;
      this.buildInfo = buildInfo;
      this.groupService = groupService;
      this.userInfoLazy = userInfoLazy;
      this.accountMissingHandlerLazy = accountMissingHandlerLazy;
      this.photoStoreLazy = photoStoreLazy;
    }

    /**
     * Each call returns a new module that shares the same injected dependencies.
     */
    public ForumBridgeModule create(ReactApplicationContext reactContext) {
      return new ForumBridgeModule(appInfo, reactContext, buildInfo,
          groupService, userInfoLazy, accountMissingHandlerLazy, photoStoreLazy);
    }
  }
}
