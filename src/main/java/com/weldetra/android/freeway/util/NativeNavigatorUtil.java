/*
 * Builds navigation into React Native screens. Each method turns its arguments into a route path
 * and a bridge parameter map, then starts RNShellActivity or RNPremiumActivity, or returns an
 * Intent for the caller to launch. Paths come from fixed strings or from small helpers that append
 * an id or name to a base route. Every RNShellActivity call here gets a new empty map as its last
 * argument, and startWithParams and createIntentWithParams get the same params map in both
 * parameter slots.
 */
package com.weldetra.android.freeway.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.freeway.premium.RNPremiumActivity;
import com.weldetra.android.freeway.rn.RNShellActivity;
import com.weldetra.android.video.rest.Channel;

import java.io.File;
import java.util.List;

public class NativeNavigatorUtil {

  /**
   * Some routes are kept in static strings and the rest come from the private helpers below.
   * bookmarksPath holds the my_groups route and is used by openMyGroups, while openBookmarks uses
   * bookmarksPathValue.
   */
  private static String searchPath = "/community/search";
  private static String createTopicPath = "/community/topic/create";
  private static String createTopicPhotoPath = "/community/topic/create_photo";
  private static String bookmarksPath = "/community/my_groups";

  private static String weeklyReportPath() {
    return "/daily_essential/weekly-report";
  }

  public static Intent createWeeklyReportIntent(Context context, String reportType,
      String selectedDate) {
    // The same map fills both parameter slots, so report_type and date reach the screen through
    // each of them.
    WritableMap params = Arguments.createMap();
    params.putString("report_type", reportType);
    params.putString("date", selectedDate);
    return RNShellActivity.createIntentWithParams(context,
        weeklyReportPath(), params, params, Arguments.createMap());
  }

  private static String tagsPath(String tag) {
    // Tags and ids are appended without URL encoding, so a tag "a/b" gives
    // /daily_essential/tags/a/b, which has an extra segment.
    return "/daily_essential/tags/" + tag;
  }

  private static String productPath(String id) {
    return "/daily_essential/products/" + id;
  }

  private static String editProfilePath() {
    return "/community/edit_profile";
  }

  private static String userPath(long userId) {
    // For example, userId 42 gives /community/user/42.
    return "/community/user/" + userId;
  }

  private static String topicPath(long topicId) {
    return "/community/topic/" + topicId;
  }

  private static String groupPath(long groupId) {
    return "/community/group/" + groupId;
  }

  private static String replyCreatePath() {
    return "/community/reply/create";
  }

  private static String myPremiumPath() {
    return "/premium/my";
  }

  private static String premiumHomePath() {
    return "/premium/home";
  }

  private static String bookmarksPathValue() {
    return "/community/bookmarks";
  }


  public static void openUserProfile(Context context, long userId) {
    // The profile opens with both maps empty, because the user id travels only in the path.
    ReadableMap params = Arguments.createMap();
    RNShellActivity.start(context, userPath(userId), params, Arguments.createMap());
  }

  public static void openBookmarks(Context context) {
    RNShellActivity.start(context, bookmarksPathValue(), Arguments.createMap(),
        Arguments.createMap());
  }

  public static void openTopic(Context context, long topicId, long replyId) {
    // Delegates with commentsOnly set to false.
    openTopicWithCommentsFlag(context, topicId, replyId, false);
  }

  public static void openTopicWithPollResult(Context context, long topicId, long replyId,
      boolean commentsOnly, boolean showPollResult) {
    WritableMap params = Arguments.createMap();
    // -1 is the "no reply" value, and in that case the replyId key is left out entirely. Any other
    // id, 0 included, is sent as a string, so 1234 becomes "1234".
    if (replyId != -1) {
        String replyIdInput = String.valueOf(replyId);
        params.putString("replyId", replyIdInput);
    }

    params.putBoolean("commentsOnly", commentsOnly);
    params.putBoolean("showPollResult", showPollResult);

    RNShellActivity.start(context, topicPath(topicId), params,
        Arguments.createMap());
  }

  public static void openTopicWithCommentsFlag(Context context, long topicId,
      long replyId, boolean commentsOnly) {
    // Builds the same parameters as openTopicWithPollResult except showPollResult, which this map
    // does not contain.
    WritableMap params = Arguments.createMap();
    if (replyId != -1) {
      params.putString("replyId", String.valueOf(replyId));
    }
    params.putBoolean("commentsOnly", commentsOnly);
    RNShellActivity.start(context, topicPath(topicId), params, Arguments.createMap());
  }

  public static void openTopicComments(Context context, long topicId) {
    // Sets no replyId key and forces commentsOnly to true.
    WritableMap params = Arguments.createMap();
    params.putBoolean("commentsOnly", true);
    RNShellActivity.start(context, topicPath(topicId), params, Arguments.createMap());
  }

  public static void openCreateTopic(Context context, ReadableMap groupReadableMap) {
    // The caller's map is passed through as the screen parameters, so the caller supplies every
    // key.
    RNShellActivity.start(context, createTopicPath, groupReadableMap, Arguments.createMap());
  }

  public static void openCreateReply(Context context,
      ReadableMap replyToReadableMap) {
    RNShellActivity.start(context, replyCreatePath(), replyToReadableMap,
        Arguments.createMap());
  }

  public static void openEditProfile(Context context) {
    RNShellActivity.start(context, editProfilePath(), Arguments.createMap(), Arguments.createMap());
  }

  public static void openSearch(Context context, ReadableMap readableMap) {
    RNShellActivity.start(context, searchPath, readableMap, Arguments.createMap());
  }

  public static void openGroup(Context context, long groupId) {
    RNShellActivity.start(context, groupPath(groupId), Arguments.createMap(), Arguments.createMap());
  }

  public static void openPremiumHashtag(Context context, String hashtag, String pageSource) {
    // Premium routes go through RNPremiumActivity instead of the shell, with hashtag and
    // page_source in the parameter map.
    WritableMap params = Arguments.createMap();
    params.putString("hashtag", hashtag);
    params.putString("page_source", pageSource);
    RNPremiumActivity.start(context, premiumHomePath(), params, Arguments.createMap());
  }

  public static void openMyPremiumWithHashtag(Context context, String hashtag,
      final String pageSource) {
    // Uses the same parameters as openPremiumHashtag but targets the my-premium route.
    WritableMap params = Arguments.createMap();
    params.putString("hashtag", hashtag);
    params.putString("page_source", pageSource);
    RNPremiumActivity.start(context, myPremiumPath(), params, Arguments.createMap());
  }

  public static Intent createHashtagPremiumIntent(Context context, String hashtag,
      String pageSource) {
    // Returns the premium home Intent instead of starting it. This createIntent takes only one
    // parameter map.
    WritableMap params = Arguments.createMap();
    params.putString("hashtag", hashtag);
    params.putString("page_source", pageSource);
    return RNPremiumActivity.createIntent(context, premiumHomePath(), params);
  }

  public static Intent createShellIntent(Context context, String path) {
    // Builds a shell Intent for any path, with no parameters.
    return RNShellActivity.createIntent(context, path,
        Arguments.createMap(), Arguments.createMap());
  }

  public static void openDailyProduct(Context context, String id, String pageSource) {
    // Only page_source is sent, and the product id travels in the path: id "abc" routes to
    // /daily_essential/products/abc.
    WritableMap params = Arguments.createMap();
    params.putString("page_source", pageSource);
    RNShellActivity.startWithParams(context, productPath(id), params,
        params, Arguments.createMap());
  }

  public static void openDailyTag(Context context, String tag, String tab) {
    WritableMap params = Arguments.createMap();
    params.putString("tab", tab);
    RNShellActivity.startWithParams(context, tagsPath(tag), params, params,
        Arguments.createMap());
  }

  public static void openRnPage(Context context, String path, String source) {
    // Opens any path with only page_source set, so openRnPage(ctx, "/premium/home", "feed") sends
    // {page_source: "feed"}.
    WritableMap params = Arguments.createMap();
    params.putString("page_source", source);
    RNShellActivity.startWithParams(context, path, params, params, Arguments.createMap());
  }

  public static void openEditRegistryItem(Context context, String pageSource, String br_item_id) {
    WritableMap params = Arguments.createMap();
    params.putString("page_source", pageSource);
    // The item id is sent under the key br_item_uuid.
    params.putString("br_item_uuid", br_item_id);
    RNShellActivity.startWithParams(context, "/baby-registry/edit-registry-item", params, params,
        Arguments.createMap());
  }

  public static void openMyGroups(Context context) {
    RNShellActivity.start(context, bookmarksPath, Arguments.createMap(), Arguments.createMap());
  }

  public static void openVideoPost(Context context, List<Channel> channels,
      String videoEncodePath,
      String imageLocalPath, String source) {
    // Each channel becomes {tag: name} in the tags array, in list order, and an empty channel list
    // yields an empty array. This route sends the camel-case key pageSource, while the other
    // methods here use page_source.
    WritableMap params = Arguments.createMap();
    WritableArray tags = Arguments.createArray();
    for (Channel channel : channels) {
      WritableMap tag = Arguments.createMap();
      tag.putString("tag", channel.getName());
      tags.pushMap(tag);
    }

    params.putArray("tags", tags);

    params.putString("videoPath", videoEncodePath);

    WritableMap image = Arguments.createMap();
    image.putString("uri", Uri.fromFile(new File(imageLocalPath)).toString());

    params.putMap("image", image);

    params.putString("pageSource", source);

    RNShellActivity.start(context, createTopicPhotoPath, params, Arguments.createMap());
  }
}
