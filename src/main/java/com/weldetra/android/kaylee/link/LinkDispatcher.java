/*
 * Takes a deep-link URI from its launching intent, logs it, sends the user to the screen the link
 * names, and usually finishes. onCreate logs the link to the server and to analytics and cancels
 * the notification that launched it. A user who is not linked, or whose user is not loaded, goes
 * to RootActivity instead. Otherwise dispatch first offers the URI to the shared community
 * matcher, then switches on the code from LinkMatcher. For most targets the isInAppLink flag
 * decides whether the screen opens on the current task or on a fresh task with HomeActivity
 * beneath it. The static builders write the extras that onCreate reads.
 */
package com.weldetra.android.kaylee.link;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.TaskStackBuilder;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.freeway.premium.Constants$FeatureTag;
import com.weldetra.android.freeway.rn.RNShellActivity;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.base.NurtureDataResponse;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.PremiumManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.ui.RootActivity;
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryActivity;
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity;
import com.weldetra.android.kaylee.ui.forecast.ForecastActivity;
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileActivity;
import com.weldetra.android.kaylee.ui.home.ChecklistsActivity;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment;
import com.weldetra.android.kaylee.ui.me.StatusChangeActivity;
import com.weldetra.android.kaylee.ui.me.UserProfileActivity;
import com.weldetra.android.kaylee.ui.premium.PremiumChapterActivity;
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity;
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity;
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;
import com.weldetra.android.kaylee.ui.widget.WebViewActivity;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.healthlib.GlowArticleActivity;
import com.weldetra.android.prime.healthlib.GlowArticleHomeActivity;
import com.weldetra.android.prime.link.BaseLinkMatcher;
import com.weldetra.android.prime.link.CommunityLinkDispatcher;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class LinkDispatcher extends BaseActivity {

  /**
   * Injected in onCreate before super.onCreate; userManager answers the user, partner and isMajor
   * checks, and nurtureAccounts the linked-account check.
   */
  @Inject UserManager userManager;
  @Inject NurtureAccounts nurtureAccounts;
  @Inject CommunityLinkDispatcher communityLinkDispatcher;
  @Inject EmailUsHelper emailUsHelper;
  /**
   * Used both to record each opened link and to reach the API for server redirects.
   */
  @Inject UserClient userClient;

  /**
   * Link codes that would open in a web view for an account that is not linked. They are boxed so
   * that Arrays.asList yields a List of Integer, which a HashSet can match against the int code; a
   * primitive array would become a single-element list.
   */
  private static final Integer[] webViewUriCodes = new Integer[] {
      100,
      101,
      102,
      103,
      104,
      105,
      106
  };

  /**
   * Read from the intent extra in onCreate. True means the link came from inside the app, so
   * targets start on the current task instead of over a rebuilt HomeActivity stack.
   */
  private boolean isInAppLink;

  /**
   * True only when the link code is in webViewUriCodes and the account is not linked; dispatch
   * then opens community-matched links in a web view.
   */
  private boolean isWebLink;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection has to happen before super.onCreate and before any injected field is read below.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    Uri data = intent.getData();

    // With no URI there is nothing to route, so no logging or dispatch happens.
    if (data == null) {
      return;
    }

    userClient.logDeepLink2(data.toString());

    // Intents from createIntent carry -1 here, the same as an intent that lacks the extra.
    int id = intent.getIntExtra("notificationId", -1);
    NotificationManager notificationManager = (NotificationManager)
        getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancel(id);

    isInAppLink = intent.getBooleanExtra("isInAppLink", false);
    HashMap<String, String> map = new HashMap<>();

    // Only a positive value counts as a notification type. Both the builders' 0 and the
    // missing-extra default of -1 skip the ntf_type entry and the click event.
    long notificationType = intent.getLongExtra("notificationType", -1);

    map.put("url", data.toString());
    if (notificationType > 0) {
      map.put("ntf_type", Long.toString(notificationType));
    }

    String notificationTag = intent.getStringExtra("notificationTag");
    if (!TextUtils.isEmpty(notificationTag)) {
      map.put("ntf_tag", notificationTag);
    }

    Blaster.logEvent("android_deep_link_open", map);
    // A system notification click must come from outside the app and carry a positive type. For
    // example, createIntent(ctx, uri, false, 5) logs both events, while the in-app default logs
    // only the open event.
    if (!isInAppLink && notificationType > 0) {
      Blaster.logEvent("android_sys_notification_click", map);
    }

    int uriCode = LinkMatcher.matchUriCode(data);

    isWebLink = new HashSet<>(Arrays.asList(webViewUriCodes)).contains(uriCode)
        && !nurtureAccounts.isLinked();
    // The link is not dispatched here; the user restarts at RootActivity on a cleared task.
    if (!nurtureAccounts.isLinked() || userManager.getUser() == null) {
      Intent rootActivity = new Intent(this, RootActivity.class);
      rootActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(rootActivity);
      return;
    }
    dispatch(data);
  }

  private void dispatch(Uri uri) {
    // Computed before the community check but used only by the switch below.
    int uriCode = LinkMatcher.matchUriCode(uri);
    // Links that BaseLinkMatcher recognises take precedence over every case in the switch. They go
    // to the community dispatcher along with a HomeActivity intent carrying the URI.
    if (BaseLinkMatcher.matchUriCode(uri) != UriMatcher.NO_MATCH) {
      if (isWebLink) {
        openInWebView(uri);
      } else {
        Intent simpleHomeIntent = HomeActivity.createIntent(this);
        simpleHomeIntent.setData(uri);
        communityLinkDispatcher.dispatch(this, simpleHomeIntent, uri,
            new LinkDispatcherInvalidUriHandler(this), isInAppLink);
      }
      return;
    }
    // Codes 102, 104, 105 and 106 have no case here, so like unknown links they reach
    // handleInvalidUrl.
    switch (uriCode) {
      case 1:
        openHomeWithStack(uri);
        break;
      case 2:
        openHomeWithPath(uri);
        break;
      case 100:
      case 101:
        openHomeWithUri(uri);
        break;
      case 103:
        openHomeWithUri(uri);
        break;
      case 200:
      case 201:
        openHome();
        break;
      case 300:
        openChecklist(uri);
        break;
      case 400:
        openFacebookPage();
        break;
      case 500:
        openHomeWithLink(uri);
        break;
      case 600:
        openInstagram();
        break;
      case 700:
        openPremium(uri);
        break;
      case 800:
        handleInvitePartner();
        break;
      case 900:
        openCommunityFeed();
        break;
      case 1000:
        openFeedback();
        break;
      case 1100:
        openDailyLog(uri);
        break;
      case 1200:
        openCommunity();
        break;
      case 1300:
        openStatus();
        break;
      case 1400:
        openArticle(uri);
        break;
      case 1500:
        openPremiumChapter();
        break;
      case 1501:
        openHealthLibHome();
        break;
      case 1502:
        openStatusChange();
        break;
      case 1504:
        requestServerRedirect(uri);
        break;
      case 1600:
        openForecast();
        break;
      case 1700:
        openBabyRegistry(uri);
        break;
      case 1701:
        openBornInfo(uri);
        break;
      case 1800:
        openReport(uri);
        break;
      case 1900:
        openReactNative(uri);
        break;
      case 2000:
        openHealthProfile(uri);
        break;
      case 3001:
        openKickCounter(uri);
        break;
      case 3002:
        openContractionTimer(uri);
        break;
      case 10000:
        // A redirect link names its real destination in the target parameter, which is parsed and
        // dispatched again; a target that is itself a redirect recurses once more. A missing
        // target opens home with the invalid-URL toast.
        String target = uri.getQueryParameter("target");
        if (target == null) {
          handleInvalidUrl(null);
        } else {
          dispatch(Uri.parse(target));
        }
        break;
      default:
        handleInvalidUrl(uri);
        break;
    }
  }

  private void openCommunity() {
    IntentUtils.openMainAppInMarket(this, "link");
    finish();
  }

  /**
   * An unknown link that still matches Patterns.WEB_URL goes to an outside app. Anything else,
   * including null, falls back to HomeActivity with a toast.
   */
  private void handleInvalidUrl(Uri uri) {
    if (uri != null && Patterns.WEB_URL.matcher(uri.toString()).matches()) {
      // a valid web link
      openExternalLink(this, uri);
      finish();
    } else {
      // uri is null or invalid, just open home
      startActivity(HomeActivity.createIntent(this));
      showToastResource(R.string.uri_handler_invalid_url, 0);
      finish();
    }
  }

  /**
   * Only in-app links can invite; a link from outside just closes. The activity stays open while a
   * dialog shows, and the dialog callbacks call finish.
   */
  private void handleInvitePartner() {
    if (!isInAppLink) {
      finish();
      return;
    }

    if (userManager.getPartner() == null) {
      Blaster.logEvent("button_click_invite_partner", ImmutableMap.<String, String>builder()
          .put("page_source", "notification")
          .build());
      // A value of 1 marks a verified email; any other value asks the user to verify first.
      if (new UserPref(this).getEmailVerified() == 1) {
        InvitePartnerDialogFragment.show2(getSupportFragmentManager(),
            this::onInvitePartnerDialog);
      } else {
        new AlertDialog.Builder(this)
            .setMessage(R.string.message_verify_email_before_invite)
            .setPositiveButton(R.string.button_verify_now, this::onVerifyEmailClicked)
            .setOnDismissListener(this::onVerifyEmailDismissed)
            .show();
      }
    } else {
      Toast.makeText(this, R.string.ready_have_partner, Toast.LENGTH_SHORT)
          .show();
      finish();
    }
  }

  private void onInvitePartnerDialog(DialogInterface dialogInterface) {
    finish();
    Intent intent = new Intent();
    intent.putExtra("aaa", InvitePartnerDialogFragment.class);
  }

  /**
   * The positive button sends the user to the profile screen to verify the email, then closes.
   */
  private void onVerifyEmailClicked(DialogInterface dialogInterface, int i) {
    startActivity(UserProfileActivity.Companion.createIntent(this));
    finish();
  }

  private void onVerifyEmailDismissed(DialogInterface dialogInterface) {
    finish();
  }

  /**
   * Success needs rc 0 and non-null data; the data is read as a URL string and opened outside the
   * app. Any other reply shows a server-error toast unless the activity is already finishing.
   * finish runs in both cases.
   */
  private void onDeepLinkResponse(NurtureDataResponse nurtureDataResponse) {
    if (nurtureDataResponse != null
        && nurtureDataResponse.getRc() == 0
        && nurtureDataResponse.getData() != null) {
      openExternalLink(this, Uri.parse((String) nurtureDataResponse.getData()));
    } else {
      if (!isFinishing()) {
        showToastText(getString(R.string.server_error), 0);
      }
    }
    finish();
  }

  /**
   * A failed call shows the no-network toast unless the activity is already finishing, then
   * closes.
   */
  private void onDeepLinkError(Throwable throwable) {
    if (!isFinishing()) {
      showToastText(getString(R.string.no_network_error), 0);
    }
    finish();
  }

  /**
   * Opens the link in WebViewActivity with the app name as its title.
   */
  private void openInWebView(Uri uri) {
    Intent webeViewIntent = WebViewActivity.newIntent(
        this,
        getString(R.string.app_name),
        uri.toString()
    );

    Intent homeIntent = HomeActivity.createIntent(this);
    homeIntent.setData(uri);

    int code = LinkMatcher.matchUriCode(uri);

    // Code 100 and links from outside the app get HomeActivity beneath the web view, so Back
    // returns home. Other in-app links push only the web view.
    if (code == 100 || !isInAppLink) {
      TaskStackBuilder.create(this)
          .addNextIntentWithParentStack(homeIntent)
          .addNextIntentWithParentStack(webeViewIntent)
          .startActivities();
    } else {
      startActivity(webeViewIntent);
    }

    finish();
  }

  /**
   * Defaults to an in-app link with notification type 0 and notification id -1.
   */
  public static Intent buildIntent(Context context, Uri uri) {
    return buildIntent(context, uri, true);
  }

  public static Intent buildIntent(Context context, Uri uri, boolean isInAppLink) {
    return createIntent(context, uri, isInAppLink, 0L);
  }

  /**
   * Keeps type 0, so onCreate logs no ntf_type, but the given id lets onCreate cancel that
   * notification.
   */
  public static Intent buildIntent(Context context, Uri uri, boolean isInAppLink,
      int notificationId) {
    return createIntentWithNotification(context, uri, isInAppLink, 0L, notificationId, null);
  }

  public static Intent createIntent(Context context, Uri uri, boolean isInAppLink, long type) {
    return createIntentWithNotification(context, uri, isInAppLink, type, -1, null);
  }

  /**
   * Writes the extras onCreate reads. The tag is added only when non-empty, which matches the
   * empty check there.
   */
  public static Intent createIntentWithNotification(Context context, Uri uri, boolean isInAppLink,
      long type, int notificationId, String notificationTag) {
    Intent intent = new Intent(context, LinkDispatcher.class);
    intent.setData(uri);
    intent.putExtra("isInAppLink", isInAppLink);
    intent.putExtra("notificationType", type);
    intent.putExtra("notificationId", notificationId);
    if (!TextUtils.isEmpty(notificationTag)) {
      intent.putExtra("notificationTag", notificationTag);
    }
    return intent;
  }

  /**
   * Opens the uri with an external app. A missing scheme becomes http and an upper-case scheme
   * is lower-cased first.
   */
  public static void openExternalLink(Context context, Uri uri) {
    // A URI with no scheme gets http so that ACTION_VIEW has a scheme to resolve.
    if (TextUtils.isEmpty(uri.getScheme())) {
      Uri.Builder updatedUri = uri.buildUpon();
      updatedUri.scheme("http");
      uri = updatedUri.build();
    }

    // After the step above the scheme is non-empty, so charAt(0) is in range. Only the first
    // character is tested: HTTPS and Https both become https, while hTTPS is left as it is.
    String scheme = uri.getScheme();
    if (Character.isUpperCase(scheme.charAt(0))) {
      Uri.Builder updatedUri = uri.buildUpon();
      updatedUri.scheme(scheme.toLowerCase());
      uri = updatedUri.build();
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Timber.e(e, "openExternalLink failed: %s", e.getMessage());
    }
  }

  private void openFeedback() {
    emailUsHelper.emailUs(this);
  }

  /**
   * In-app links start the target on the current task. Links from outside build a fresh task with
   * HomeActivity at the bottom and the target plus its declared parents above it, so Back leads
   * home.
   */
  private void startWithBackStack(Intent targetIntent) {
    if (isInAppLink) {
      startActivity(targetIntent);
    } else {
      Intent homeIntent = HomeActivity.createIntent(getApplicationContext());
      homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      TaskStackBuilder.create(getApplicationContext())
          .addNextIntent(homeIntent)
          .addNextIntentWithParentStack(targetIntent)
          .startActivities();
    }
  }

  private void openReactNative(Uri uri) {
    // Both option maps stay empty; the shell gets the whole URI as a string.
    WritableMap launchOptions = Arguments.createMap();
    WritableMap properties = Arguments.createMap();
    startWithBackStack(
        RNShellActivity.createIntent(this, uri.toString(), launchOptions, properties)
    );
    finish();
  }

  /**
   * HomeActivity receives the URI as its data and acts on the link itself; its parent stack is
   * rebuilt before it starts.
   */
  private void openHomeWithStack(Uri uri) {
    Intent homeIntent = HomeActivity.createIntent(this);
    homeIntent.setData(uri);
    TaskStackBuilder.create(this)
        .addNextIntentWithParentStack(homeIntent)
        .startActivities();
    finish();
  }

  private void openPremiumChapter() {
    startWithBackStack(new Intent(new Intent(this, PremiumChapterActivity.class)));
    finish();
  }


  private void openBornInfo(Uri uri) {
    // page_source may be absent, in which case null is passed on.
    String pageSource = uri.getQueryParameter("page_source");
    Intent intent = BornInfoActivity.Companion.createIntent(this, pageSource);
    if (isInAppLink) {
      startActivity(intent);
    } else {
      Intent homeIntent = HomeActivity.createIntent(this);
      TaskStackBuilder.create(this)
          .addNextIntent(homeIntent)
          .addNextIntentWithParentStack(intent)
          .startActivities();
    }
    finish();
  }


  private void openBabyRegistry(Uri uri) {
    String typeString = uri.getQueryParameter("type");
    String pageSource = uri.getQueryParameter("page_source");
    int type = -1;
    // Only a non-empty, all-digit value is parsed: type=3 gives 3, while type=-3 or type=abc
    // leaves -1. A missing page_source becomes link.
    if (!TextUtils.isEmpty(typeString) && TextUtils.isDigitsOnly(typeString)) {
      type = Integer.valueOf(typeString);
    }
    Intent intent = BabyRegistryActivity.Companion.createIntent(this,
        type, TextUtils.isEmpty(pageSource) ? "link" : pageSource);
    if (isInAppLink) {
      startActivity(intent);
    } else {
      Intent homeIntent = HomeActivity.createIntent(this);
      TaskStackBuilder.create(this)
          .addNextIntent(homeIntent)
          .addNextIntentWithParentStack(intent)
          .startActivities();
    }
    finish();
  }

  private void openChecklist(Uri uri) {
    // Logged before parsing, so invalid checklist links still count as received.
    Blaster.logEvent("button_click_checklist_notification_received", new HashMap<String, String>() {{
      put("uri", uri.toString());
    }});

    List<String> segments = uri.getPathSegments();
    int typeCode;
    try {
      // The last path segment is the tab index. An empty path or a non-number throws, and the link
      // is treated as invalid.
      typeCode = Integer.valueOf(segments.get(segments.size() - 1));
    } catch (Exception e) {
      handleInvalidUrl(uri);
      return;
    }

    Blaster.logEvent("button_click_checklist_notification_click", new HashMap<String, String>() {{
      // Logs the index one-based; for example, checklist/0 is reported as type 1.
      put("type", String.valueOf(typeCode + 1));
    }});

    Intent checklistIntent = new Intent(this, ChecklistsActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("tab num", typeCode);
    checklistIntent.putExtras(bundle);
    if (isInAppLink) {
      startActivity(checklistIntent);
    } else {
      Intent simpleHomeIntent = HomeActivity.createIntent(this);
      simpleHomeIntent.setData(uri);
      TaskStackBuilder.create(this)
          .addNextIntent(simpleHomeIntent)
          .addNextIntentWithParentStack(checklistIntent)
          .startActivities();
    }

    finish();
  }

  private void openHomeWithUri(Uri uri) {
    Intent homeIntent = HomeActivity.createIntent(this);
    homeIntent.setData(uri);
    TaskStackBuilder.create(this)
        .addNextIntentWithParentStack(homeIntent)
        .startActivities();
    finish();
  }

  private void openContractionTimer(Uri uri) {
    Intent intent = ContractionTimerActivity.Companion
        .createIntent(this, "link");
    startWithBackStack(intent);
    finish();
  }

  private void openDailyLog(Uri uri) {
    // Only a user for whom isMajor is true gets the daily log; others land on home.
    if (userManager.getUserOrDefault().isMajor()) {
      String query = uri.getQueryParameter("date");
      // Today is used when the date parameter yields no SimpleDate.
      SimpleDate simpleDate = SimpleDate.parse(query);
      startWithBackStack(
          DailyLogActivity.Companion.newIntent(
              this,
              simpleDate == null ? SimpleDate.today() : simpleDate,
              DailyLogActivity.TAB_LOG,
              "notification_link"
          )
      );
      finish();
    } else {
      openHome();
    }
  }

  private void openHome() {
    startActivity(HomeActivity.createIntent(this));
    finish();
  }

  private void openFacebookPage() {
    Intent i;
    try {
      // getPackageInfo throws when the named package is not installed, which switches to the web
      // page URL.
      this.getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
      i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
    } catch (Exception e) {
      i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
    }

    // Either target starts on a cleared new task.
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
        Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(i);
    finish();
  }

  private void openForecast() {
    // In-app starts pass a deeplink source, while the rebuilt stack for links from outside uses a
    // plain intent to ForecastActivity.
    if (isInAppLink) {
      startActivity(ForecastActivity.Companion.createIntent(this, "deeplink"));
    } else {
      Intent homeIntent = HomeActivity.createIntent(this);
      Intent forecastIntent = new Intent(this, ForecastActivity.class);
      TaskStackBuilder.create(this)
          .addNextIntent(homeIntent)
          .addNextIntentWithParentStack(forecastIntent)
          .startActivities();
    }
    finish();
  }

  private void openArticle(Uri uri) {
    List<String> segments = uri.getPathSegments();
    long articleId;
    try {
      // The article id is the last path segment read as a long; any parse failure goes to
      // handleInvalidUrl.
      articleId = Long.parseLong(segments.get(segments.size() - 1));
    } catch (Exception e) {
      handleInvalidUrl(uri);
      return;
    }
    // utm_source may be null and is passed on as the page source.
    String utmSource = uri.getQueryParameter("utm_source");
    startWithBackStack(new Intent(this, GlowArticleActivity.class)
        .putExtra("com.weldetra.android.prime.healthlib.extra.id", articleId)
        .putExtra("com.weldetra.android.prime.healthlib.article.key_page_source", utmSource));
    finish();
  }

  private void openHealthLibHome() {
    startWithBackStack(new Intent(this, GlowArticleHomeActivity.class));
    finish();
  }

  private void openHealthProfile(Uri uri) {
    startWithBackStack(new Intent(this, HealthProfileActivity.class));
    finish();
  }

  private void openInstagram() {
    // The first intent is limited to the named app package. If that app is missing,
    // ActivityNotFoundException switches to a plain web URL.
    try {
      Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/exampleaccount"));
      i.setPackage("com.instagram.android");
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(i);
    } catch (ActivityNotFoundException e) {
      Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/exampleaccount"));
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(i);
    }
    finish();
  }

  private void openKickCounter(Uri uri) {
    Intent intent = KickCounterActivity.Companion.createIntent(this, "link");
    startWithBackStack(intent);
    finish();
  }

  private void openCommunityFeed() {
    IntentUtils.openOwnMarket(this, "link");
    finish();
  }

  private void openPremium(Uri uri) {
    List<String> segments = uri.getPathSegments();
    // A missing source becomes app open url.
    String source = uri.getQueryParameter("source");
    if (source == null) {
      source = "app open url";
    }
    // The feature tag is the last path segment; an empty one falls back to the general tag.
    String featureTag = segments.get(segments.size() - 1);
    Timber.v("feature tag: %s, source: %s", featureTag, source);

    if (TextUtils.isEmpty(featureTag)) {
      featureTag = Constants$FeatureTag.GENERAL.getValue();
    }

    // In-app links let PremiumManager launch the upsell directly, while links from outside get
    // HomeActivity beneath the premium screen.
    if (isInAppLink) {
      PremiumManager.launchPremiumTrigger(this, featureTag, source);
    } else {
      Intent simpleHomeIntent = HomeActivity.createIntent(this);
      Intent premiumIntent = PremiumManager.createPremiumIntent2(this, featureTag, source);
      TaskStackBuilder.create(this)
          .addNextIntent(simpleHomeIntent)
          .addNextIntentWithParentStack(premiumIntent)
          .startActivities();
    }

    finish();
  }

  private void openHomeWithLink(Uri uri) {
    Intent homeIntent = HomeActivity.createIntent(this);
    homeIntent.setData(uri);
    TaskStackBuilder.create(this)
        .addNextIntentWithParentStack(homeIntent)
        .startActivities();
    finish();
  }

  private void openHomeWithPath(Uri uri) {
    Intent homeIntent = HomeActivity.createIntent(this);
    homeIntent.setData(uri);
    TaskStackBuilder.create(this)
        .addNextIntentWithParentStack(homeIntent)
        .startActivities();
    finish();
  }

  private void requestServerRedirect(Uri uri) {
    // The type parameter goes to the server unchanged, and is null if absent.
    String type = uri.getQueryParameter("type");

    // Runs on the schedulers from RXUtils and stops at PAUSE, so a reply that arrives after the
    // activity pauses reaches neither callback. The callbacks, not this method, call finish.
    userClient.apiProvider.get().getServerRedirect(type)
        .compose(RXUtils.applySchedulers())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.PAUSE))
        .subscribe(
            this::onDeepLinkResponse,
            this::onDeepLinkError
        );
  }

  private void openStatus() {
    openStatusChange();
  }

  private void openStatusChange() {
    Intent intent = new Intent(this, StatusChangeActivity.class);
    if (isInAppLink) {
      startActivity(intent);
    } else {
      startWithBackStack(intent);
    }
    finish();
  }

  private void openReport(Uri uri) {
    // report_type and date are passed on unparsed, and are null when absent.
    startWithBackStack(
        NativeNavigatorUtil.createWeeklyReportIntent(
            this,
            uri.getQueryParameter("report_type"),
            uri.getQueryParameter("date")
        )
    );
    finish();
  }
}
