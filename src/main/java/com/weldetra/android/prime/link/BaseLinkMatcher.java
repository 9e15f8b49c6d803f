/*
 * Maps deep-link URIs on two hosts to integer codes through one static UriMatcher built when the
 * class loads. In getMatcher's patterns, # matches a single numeric segment and * matches any
 * single segment, while matchUriCode returns the code of the matching route. Some registered
 * codes, namely 104, 105, 106, 109, 200 and 4001, have no named constant here.
 */
package com.weldetra.android.prime.link;

import android.content.UriMatcher;
import android.net.Uri;

public class BaseLinkMatcher {
  /**
   * The field is filled once, during class initialisation, by calling getMatcher.
   */
  public static final UriMatcher uriMatcher = getMatcher();

  // The codes the matcher below gives each kind of link.
  public static final int HOME = 100;
  public static final int CATEGORIES = 101;
  public static final int TOPIC_ID = 102;
  public static final int TOPIC_ID_TITLE = 103;
  public static final int REQUEST = 107;
  public static final int VENDOR_PUSH = 108;
  public static final int VIDEO_TAG_TITLE = 122;
  public static final int VIDEO_TOPIC_ID_TITLE = 123;
  public static final int LUCKY_SPIN = 130;
  public static final int OFFER_DETAIL = 131;
  public static final int OFFERS_LIST = 132;
  public static final int GO_TO = 133;
  public static final int PRODUCT_LIST = 134;
  public static final int QUESTION_FORM = 135;
  public static final int ANSWER_FORM = 136;
  public static final int TAG_LIST = 137;
  public static final int PRODUCTS_BY_TAG = 138;
  public static final int PRODUCT_DETAIL = 139;
  public static final int DAILY_ESSENTIAL_WEEKLY_REPORT = 140;
  public static final int DAILYMOTION_VIDEO_LIST = 150;
  public static final int REACT_NATIVE = 199;
  public static final int DEBUG_PREMIUM = 4000;

  /**
   * The code of the link, or -1 (UriMatcher.NO_MATCH) for a link this matcher does not know.
   */
  public static int matchUriCode(Uri uri) {
    return uriMatcher.match(uri);
  }
  /**
   * A new matcher holding the routes below; kaylee's LinkMatcher adds the app's own routes to its
   * copy, so that this class's matchUriCode knows only the community routes.
   */
  protected static UriMatcher getMatcher() {
    // The root node gets -1 (NO_MATCH), so a bare host or any unregistered path also yields -1.
    UriMatcher uriMatcher = new UriMatcher(-1);
    String.format("http://%s/%s", "mainsite.example", "chat/vendor/push");
    // On either host, "baby-registry/x" and "baby-registry/x/y" both yield 199, the REACT_NATIVE
    // code.
    uriMatcher.addURI("deeplink.giftlist.example", "baby-registry/*/*", 199);
    uriMatcher.addURI("deeplink.giftlist.example", "baby-registry/*", 199);
    uriMatcher.addURI("mainsite.example", "baby-registry/*", 199);
    uriMatcher.addURI("mainsite.example", "baby-registry/*/*", 199);
    uriMatcher.addURI("mainsite.example", "chat/request", 107);
    uriMatcher.addURI("mainsite.example", "chat/vendor/push", 108);
    uriMatcher.addURI("mainsite.example", "community", 100);
    // Here "community/group/5" yields 104, but "community/group/abc" yields -1 because # accepts
    // only digits.
    uriMatcher.addURI("mainsite.example", "community/group/#", 104);
    uriMatcher.addURI("mainsite.example", "community/topic/#", 102);
    // Both "community/topic/42" and "community/topic/42/any-title" yield 102.
    uriMatcher.addURI("mainsite.example", "community/topic/#/*", 102);
    // The word "create" fails the numeric # route above, so it falls through to this literal route
    // and yields 109.
    uriMatcher.addURI("mainsite.example", "community/topic/create", 109);
    uriMatcher.addURI("mainsite.example", "community/user/#", 105);
    // The word "follower" is not numeric, so it skips the 105 route and yields 106.
    uriMatcher.addURI("mainsite.example", "community/user/follower", 106);
    uriMatcher.addURI("mainsite.example", "community/video/tag/*", 122);
    uriMatcher.addURI("mainsite.example", "community/video/topic/#", 123);
    uriMatcher.addURI("mainsite.example", "daily_essential", 134);
    uriMatcher.addURI("mainsite.example", "daily_essential/ask_question", 135);
    // For example, "daily_essential/product_question/7/add_answer" yields 136.
    uriMatcher.addURI("mainsite.example", "daily_essential/product_question/#/add_answer",
        136);
    uriMatcher.addURI("mainsite.example", "daily_essential/products/*", 139);
    uriMatcher.addURI("mainsite.example", "daily_essential/tags", 137);
    // The bare "daily_essential/tags" yields 137, and adding one more segment yields 138.
    uriMatcher.addURI("mainsite.example", "daily_essential/tags/*", 138);
    uriMatcher.addURI("mainsite.example", "daily_essential/weekly-report", 140);
    uriMatcher.addURI("mainsite.example", "dailymotion/videos", 150);
    uriMatcher.addURI("mainsite.example", "debug/premium_status", 4000);
    uriMatcher.addURI("mainsite.example", "debug/premium_purchase", 4001);
    // Both "forum" and "community" map to 100, the HOME code.
    uriMatcher.addURI("mainsite.example", "forum", 100);
    // The bookmark route shares code 103 with the TOPIC_ID_TITLE constant.
    uriMatcher.addURI("mainsite.example", "forum/bookmark", 103);
    uriMatcher.addURI("mainsite.example", "forum/category/#", 101);
    uriMatcher.addURI("mainsite.example", "forum/group/#", 104);
    uriMatcher.addURI("mainsite.example", "forum/topic/#", 102);
    uriMatcher.addURI("mainsite.example", "forum/topic/#/*", 102);
    uriMatcher.addURI("mainsite.example", "offers/#/detail", 131);
    uriMatcher.addURI("mainsite.example", "offers/list", 132);
    uriMatcher.addURI("mainsite.example", "offers/lucky_spin", 130);
    // The single segment "rn" yields 133, the GO_TO code.
    uriMatcher.addURI("mainsite.example", "rn", 133);
    uriMatcher.addURI("mainsite.example", "offers/#/detail", 131);
    uriMatcher.addURI("mainsite.example", "offers/list", 132);
    uriMatcher.addURI("mainsite.example", "offers/lucky_spin", 130);
    // Both "premium" and "premium/anything" yield 200.
    uriMatcher.addURI("mainsite.example", "premium", 200);
    uriMatcher.addURI("mainsite.example", "premium/*", 200);
    return uriMatcher;
  }
}
