/*
 * Routes an incoming community link to the screen it names. dispatch stores the calling activity,
 * the original intent and the launch mode in fields, matches the uri to a code with
 * BaseLinkMatcher, and calls one open method. Most open methods build a target intent from the
 * uri's path segments and query parameters and pass it to launchIntent, which starts it either
 * alone or behind the original intent in a built back stack. Each path finishes the calling
 * activity after starting the new screen, except openGotoLink when goto is missing or empty.
 */
package com.weldetra.android.prime.link;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.facebook.react.bridge.Arguments;
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity;
import com.weldetra.android.freeway.premium.DebugPremiumStatus;
import com.weldetra.android.freeway.rn.RNShellActivity;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.video.dailymotion.DailyMotionVideoListActivity;
import com.weldetra.android.video.videolist.VideoListActivity2;
import com.weldetra.android.prime.user.UserInfo;

import dagger.Lazy;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class CommunityLinkDispatcher {
  /**
   * Set by injection; the dispatcher itself does not read it.
   */
  public Lazy<UserInfo> userInfo;
  private BaseActivity activity;
  /**
   * When true, the target is started on top of the current task and no back stack is built for it.
   */
  private boolean directLaunch;

  // the original intent which be the static parent of backstack
  private Intent intent;

  public interface CommunityInvalidUriHandler {
  }

  public interface PushLinkDispatcherFactory {
  }

  private void launchIntent(Intent launchIntent) {
    if (directLaunch) {
      activity.startActivity(launchIntent);
    } else {
      // The original intent goes first so that pressing back from the target returns to it;
      // addNextIntentWithParentStack also inserts any parent activities declared for the target.
      TaskStackBuilder.create(activity).addNextIntent(intent).addNextIntentWithParentStack(launchIntent).startActivities();
    }
    // The dispatching activity is closed in both modes so that it does not stay under the opened
    // screen.
    activity.finish();
  }

  private void openBookmark(Uri uri) {
    openHomeStack(uri);
  }

  /**
   * Restarts the original intent with its declared parent stack instead of opening a new screen;
   * the uri is not read.
   */
  private void openHomeStack(Uri uri) {
    TaskStackBuilder.create(activity).addNextIntentWithParentStack(intent).startActivities();

    activity.finish();
  }

  private void openTopic(Uri uri) {
    // Only the exact value "1" selects video detail; any other value, or no parameter, opens the
    // uri in the shell.
    boolean isVideo = Objects.equals(uri.getQueryParameter("video"), "1");
    if (isVideo) {
      openVideoDetail(uri);
    } else {
      openNativeUrl(uri);
    }
  }

  private void openConversation(final Uri uri) {
    Timber.v("#ForumLinkDp viewConversation uri:%s", uri);
    // No data from the uri is put on the intent, so every request or push link lands on the same
    // conversation screen.
    final Intent conversationIntent = new Intent(activity, ConversationActivity.class);
    launchIntent(conversationIntent);
  }

  private void openDailyMotionList(Uri uri) {
    // A null query becomes an empty string so the contains checks below cannot throw; each
    // parameter whose name does not appear keeps its default.
    String query = uri.getQuery() == null ? "" : uri.getQuery();
    String anchorVideoId = "";
    if (query.contains("anchor_video_id")) {
      anchorVideoId = uri.getQueryParameter("anchor_video_id");
    }
    String playlistId = "";
    if (query.contains("playlist_id")) {
      playlistId = uri.getQueryParameter("playlist_id");
    }
    String ownerId = "";
    if (query.contains("owner_id")) {
      ownerId = uri.getQueryParameter("owner_id");
    }
    String source = "";
    if (query.contains("page_source")) {
      source = uri.getQueryParameter("page_source");
    }
    boolean showComments = false;
    if (query.contains("show_comments")) {
      showComments = uri.getBooleanQueryParameter("show_comments", false);
    }
    // -1 means no reply: reply_id=42 gives 42, while reply_id=-5 or reply_id=abc fails
    // isDigitsOnly and keeps -1, so parseLong only sees digit strings.
    long replyId = -1;
    if (query.contains("reply_id")) {
      String replyIdText = uri.getQueryParameter("reply_id");
      if (!TextUtils.isEmpty(replyIdText) && TextUtils.isDigitsOnly(replyIdText)) {
        replyId = Long.parseLong(replyIdText);
      }
    }

    Intent videoListIntent =
        DailyMotionVideoListActivity.Companion.createIntent(activity, anchorVideoId, playlistId, ownerId,
            source, showComments).putExtra(DailyMotionVideoListActivity.REPLY_ID, replyId);
    launchIntent(videoListIntent);
  }

  /**
   * Uses the same two launch modes as launchIntent, with the debug premium screen as the target.
   */
  private void openDebugPremium() {
    Intent premiumIntent = new Intent(activity, DebugPremiumStatus.class);
    if (directLaunch) {
      activity.startActivity(premiumIntent);
    } else {
      TaskStackBuilder.create(activity).addNextIntent(intent).addNextIntentWithParentStack(premiumIntent).startActivities();
    }

    activity.finish();
  }

  private void openGotoLink(Uri uri) {
    // open RN of shell Activity
    String target = uri.getQueryParameter("goto");
    // A missing or empty goto parameter starts nothing and leaves the current activity open.
    if (target != null && target.length() > 0) {
      Intent shellIntent = NativeNavigatorUtil.createShellIntent(activity, target);
      launchIntent(shellIntent);
    }
  }

  private void openNativeUrl(Uri uri) {
    // The whole uri string, with scheme and query, is passed to the shell.
    Intent shellIntent = NativeNavigatorUtil.createShellIntent(activity, uri.toString());
    launchIntent(shellIntent);
  }

  private void openReactNative(Uri uri) {
    // open the uri in the RN shell with empty arguments
    RNShellActivity.start(activity, uri.toString(), Arguments.createMap(), Arguments.createMap());

    // Unlike launchIntent, no back stack is built here, whatever directLaunch is.
    activity.finish();
  }

  private void openVideoList(Uri uri) {
    // Needs at least one path segment; for a path like /videos/tag/cooking the last segment,
    // cooking, becomes the slug.
    List<String> paths = uri.getPathSegments();
    String tagSlug = paths.get(paths.size() - 1);
    // No topic id (-1): the list shows the tag's videos under the tag's name.
    Intent videoListIntent = VideoListActivity2.Companion.createIntent(activity, -1L, tagSlug, null,
        false);
    launchIntent(videoListIntent);
  }

  private void openVideoDetail(Uri uri) {
    List<String> paths = uri.getPathSegments();
    // The id follows "topic": a topic link may end in the topic's title.
    String topidId = paths.get(paths.indexOf("topic") + 1);

    String simpleId = uri.getQueryParameter("tag");
    String source = uri.getQueryParameter("page_source");
    // show_comments counts only as "1", but a valid numeric reply_id below turns it on anyway, so
    // a link to a reply always opens the comments.
    boolean showComments = Objects.equals(uri.getQueryParameter("show_comments"), "1");
    String replyIdText = uri.getQueryParameter("reply_id");
    long replyId = -1;
    if (!TextUtils.isEmpty(replyIdText) && TextUtils.isDigitsOnly(replyIdText)) {
      replyId = Long.parseLong(replyIdText);
      showComments = true;
    }
    // For a path like /topic/123/title the segment after topic, 123, must be all digits, or
    // parseLong throws NumberFormatException.
    Intent videoListIntent = VideoListActivity2.Companion.createIntent(activity, Long.parseLong(topidId), simpleId,
        source, showComments)
        .putExtra("REPLY_ID", replyId);
    launchIntent(videoListIntent);
  }

  /**
   * Must run before any open method, since it sets the activity, intent and mode they all read;
   * each call overwrites the previous values. Codes not listed fall to the default and open the
   * uri in the shell.
   */
  public void dispatch(BaseActivity activity, Intent intent, Uri uri, CommunityInvalidUriHandler invalidUriHandler, boolean directLaunch) {
    this.activity = activity;
    this.intent = intent;
    this.directLaunch = directLaunch;
    switch (BaseLinkMatcher.matchUriCode(uri)) {
      // home feed
      case BaseLinkMatcher.HOME:
      case BaseLinkMatcher.CATEGORIES:
        openHomeStack(uri);
        break;
      case BaseLinkMatcher.TOPIC_ID:
        // Community conversation
        openTopic(uri);
        break;
      case BaseLinkMatcher.TOPIC_ID_TITLE:
        // Bookmark
        openBookmark(uri);
        break;
      // instant messaging
      case BaseLinkMatcher.REQUEST:
      case BaseLinkMatcher.VENDOR_PUSH:
        // new message notification/conversation
        openConversation(uri);
        break;

      // RN
      case BaseLinkMatcher.PRODUCT_LIST:
      case BaseLinkMatcher.LUCKY_SPIN:
      case BaseLinkMatcher.TAG_LIST:
      case BaseLinkMatcher.OFFER_DETAIL:
      case BaseLinkMatcher.OFFERS_LIST:
      case BaseLinkMatcher.QUESTION_FORM:
      case BaseLinkMatcher.ANSWER_FORM:
      case BaseLinkMatcher.PRODUCTS_BY_TAG:
      case BaseLinkMatcher.PRODUCT_DETAIL:
      case BaseLinkMatcher.DAILY_ESSENTIAL_WEEKLY_REPORT:
        openNativeUrl(uri);
        break;
      case BaseLinkMatcher.GO_TO:
        // open RN of shell Activity
        openGotoLink(uri);
        break;
      case BaseLinkMatcher.REACT_NATIVE:
        // oia
        openReactNative(uri);
        break;
      case BaseLinkMatcher.VIDEO_TOPIC_ID_TITLE:
        openVideoDetail(uri);
        break;
      case BaseLinkMatcher.VIDEO_TAG_TITLE:
        openVideoList(uri);
        break;
      case BaseLinkMatcher.DEBUG_PREMIUM:
        openDebugPremium();
        break;
      case BaseLinkMatcher.DAILYMOTION_VIDEO_LIST:
        openDailyMotionList(uri);
        break;
      default:
        openNativeUrl(uri);
        break;
    }
  }
}
