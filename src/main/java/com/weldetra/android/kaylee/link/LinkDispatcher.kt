/*
 * Routes a deep-link URI from the launching intent to the screen or action it names. onCreate
 * cancels and logs the notification the link came from, reports the link, then passes the URI to
 * the handler lambdas in list order until one returns true. Handlers first check sign-in state.
 * They then match the URI against the DeepLink table in the companion UriMatcher or the
 * BaseLinkMatcher codes, try host rewrites and app or web fallbacks, and end with a catch-all. The
 * in_app extra, written by buildIntent, decides whether targets open directly or above a Home back
 * stack, and most branches finish this activity once they have started something.
 */
package com.weldetra.android.kaylee.link

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.UriMatcher
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.TaskStackBuilder

import com.facebook.react.bridge.Arguments
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity
import com.weldetra.android.freeway.premium.DebugPremiumPurchase
import com.weldetra.android.freeway.premium.DebugPremiumStatus
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.api.base.NurtureDataResponse
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.RootActivity
import com.weldetra.android.kaylee.ui.alert.AlertActivity
import com.weldetra.android.kaylee.ui.alert.AlertType
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryActivity
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileActivity
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.insight.InsightV2Activity
import com.weldetra.android.kaylee.ui.brasavia.BrasaViaActivity
import com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment
import com.weldetra.android.kaylee.ui.me.SettingsActivity
import com.weldetra.android.kaylee.ui.me.StatusChangeActivity
import com.weldetra.android.kaylee.ui.medication.MedicationActivity
import com.weldetra.android.kaylee.ui.premium.PremiumChapterActivity
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper
import com.weldetra.android.kaylee.ui.widget.WebViewActivity
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.healthlib.GlowArticleActivity
import com.weldetra.android.prime.healthlib.GlowArticleHomeActivity
import com.weldetra.android.prime.link.BaseLinkMatcher
import com.weldetra.android.prime.link.CommunityLinkDispatcher
import com.weldetra.android.prime.link.LinkDispatcherUtil
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.video.dailymotion.DailyMotionVideoListActivity
import com.weldetra.android.video.videolist.VideoListActivity2
import com.weldetra.log.Blaster
import com.google.common.collect.ImmutableMap

import dagger.android.AndroidInjection

import java.util.Objects

import javax.inject.Inject

import rx.Observable

import timber.log.Timber

/**
 * Routing activity whose extras are produced by the companion's buildIntent; every handler below
 * reads the same intent through isInApp.
 */
class LinkDispatcher : BaseActivity() {

  /**
   * dispatcherBase overwrites this shared dispatcher's activity, nextIntent and isInApp fields
   * before every use, so nothing from an earlier link carries over.
   */
  @Inject lateinit var communityLinkDispatcher: CommunityLinkDispatcher
  @Inject lateinit var userManager: UserManager
  @Inject lateinit var account: NurtureAccounts
  @Inject lateinit var userClient: UserClient
  @Inject lateinit var emailUsHelper: EmailUsHelper

  // dispatches uri to corresponding handler
  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, the order dagger-android expects, so every @Inject
    // field is set before any handler reads it.
    AndroidInjection.inject(this)

    super.onCreate(savedInstanceState)
    // An intent without data has nothing to route, so the activity closes without logging or
    // reporting anything.
    val uri = intent.data ?: run {
      finish()
      return
    }
    if (uri.toString() == null) {
      Timber.d("escape external null")
      Blaster.logWithParam("android_deep_link_open_invalid", "url", uri.toString())
      finish()
      return
    }

    // Defaults of 0 mean the link did not come from a notification; buildIntent writes -1 as its
    // own default id.
    val notifyId = intent.getIntExtra("com.weldetra.android.baby.notify_id", 0)
    val notifyType = intent.getLongExtra("com.weldetra.android.baby.notify_type", 0L)
    val notifyTag = intent.getStringExtra("com.weldetra.android.baby.notify_tag")
    // Only positive ids are cancelled, so the -1 written by createIntent leaves every notification
    // untouched.
    if (notifyId > 0) {
      (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notifyId)
    }
    // Example: url "x", type 3 and tag "t" give {url, ntf_type "3", ntf_tag "t"}; with type 0 the
    // map holds only the url.
    val params = mutableMapOf("url" to uri.toString())
    if (notifyType > 0L) {
      params["ntf_type"] = notifyType.toString()
      if (!notifyTag.isNullOrEmpty()) {
        params["ntf_tag"] = notifyTag.toString()
      }
      // A system notification click is logged only when the link was opened from outside the app.
      if (!isInApp) {
        Blaster.dispatch("android_sys_notification_click", params)
      }
    }
    // Every URI that reaches this point is logged and reported before routing, whether or not a
    // handler later accepts it.
    Blaster.dispatch("android_deep_link_open", params)
    userClient.reportDeepLink(uri.toString())
    // dispatcherInvalid is last and always returns true, so the list never falls through without
    // handling.
    dispatch(uri)
  }

  /**
   * CHART_RN also calls this with a nested target, so that URI runs through the sign-in checks
   * again.
   */
  private fun dispatch(uri: Uri): Boolean {
    for (handler in handlers) {
      if (handler.invoke(uri)) {
        return true
      }
    }
    return false
  }

  /**
   * Defaults to false, so links from outside get the Home back stack, while buildIntent defaults
   * to true.
   */
  private val isInApp: Boolean
    get() = intent.getBooleanExtra("com.weldetra.android.baby.in_app", false)

  // outside the app the home screen is put below the target
  private fun navigateTo(intent: Intent) {
    // In-app targets stack on the current task; otherwise Home is put first and the target is
    // added with its declared parent stack, so Back returns into the app.
    if (isInApp) {
      startActivity(intent)
    } else {
      TaskStackBuilder.create(this)
          .addNextIntent(HomeActivity.createIntent(this))
          .addNextIntentWithParentStack(intent)
          .startActivities()
    }
    finish()
  }

  // not logged in: start the root activity, which handles the login
  private val dispatcherNotSignIn = fun(uri: Uri): Boolean {
    // This also fires when the account is linked but no user is loaded, and returning true drops
    // the link itself.
    if (!account.isLinked || userManager.user == null) {
      val i = Intent(this, RootActivity::class.java)
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      startActivity(i)
      return true
    }
    return false
  }

  /**
   * Returns true for every matched DeepLink type, even where the branch shows nothing; unmatched
   * URIs return false so later handlers can try them.
   */
  private val dispatcherApp = fun(uri: Uri): Boolean {
    Timber.d("dispatcher $uri")
    val match = matcher.match(uri)
    if (match == UriMatcher.NO_MATCH) return false
    // The matcher registers each path with the enum ordinal as its code, so indexing values() with
    // the code recovers the type.
    val type = DeepLink.values()[match]
    when (type) {
      DeepLink.NEWS -> {
        val url = uri.toString()
        navigateTo(RNShellActivity.createIntent(this, url, null, Arguments.createMap()))
      }
      DeepLink.PREMIUM -> navigateTo(Intent(this, PremiumChapterActivity::class.java))
      DeepLink.BORN -> {
        navigateTo(BornInfoActivity.createIntent(this, LinkDispatcherUtil.getSource(uri, "deep_link")))
      }
      DeepLink.REGISTRY -> {
        val type = uri.getQueryParameter("type")
        val page = uri.getQueryParameter("page_source")
        // Example: "3" gives 3, while null, "", "-2" or "abc" give -1, because isDigitsOnly
        // rejects the minus sign.
        val intType = if (!type.isNullOrEmpty() && TextUtils.isDigitsOnly(type)) {
          Integer.valueOf(type)
        } else -1
        // A missing or empty page_source becomes "link".
        val pageSource = if (TextUtils.isEmpty(page)) "link" else page
        navigateTo(BabyRegistryActivity.createIntent(this, intType, pageSource!!))
      }
      DeepLink.TOOLS_CONTRACTION -> {
        val i = Intent(this, ContractionTimerActivity::class.java)
        i.putExtra("page.source", LinkDispatcherUtil.getSource(uri, "deep_link"))
        i.putExtra("show_records", false)
        navigateTo(i)
      }
      DeepLink.DAILY -> {
        // Only isMajor users reach the daily log; other users get Home started directly, with no
        // back stack, whatever isInApp says.
        if (userManager.getUserOrDefault().isMajor) {
          val date = SimpleDate.parse(uri.getQueryParameter("date"))
          val notificationSource = LinkDispatcherUtil.getSource(uri, "notification_link")
          // A null date from parse, such as when the query has no date, falls back to today.
          navigateTo(DailyLogActivity.newIntent2(this, date ?: SimpleDate.now(), 0, notificationSource))
        } else {
          startActivity(HomeActivity.createIntent(this))
          finish()
        }
      }
      DeepLink.RATE -> {
        IntentUtils.openMainAppInMarket(this, LinkDispatcherUtil.getSource(uri, "deep_link"))
        finish()
      }
      DeepLink.SHARE_FACEBOOK -> {
        // getPackageInfo throws when the named package is not installed, and the catch then picks
        // the web URL instead of the app scheme.
        val intent = try {
          applicationContext.packageManager.getPackageInfo("com.facebook.katana", 0)
          Intent(Intent.ACTION_VIEW,
              Uri.parse("fb://page/000000000000000"))
        } catch (ignored: Exception) {
          Intent(Intent.ACTION_VIEW,
              Uri.parse("https://www.facebook.com/vendor"))
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // A launch failure is swallowed, so the activity finishes either way.
        try {
          startActivity(intent)
        } catch (e: Throwable) {
        }

        finish()
      }
      DeepLink.EMAIL -> {
        // Unlike most branches, this one does not call finish here.
        emailUsHelper.emailUs(this)
      }
      DeepLink.INSIGHT -> {
        navigateTo(InsightV2Activity.createIntent(this, "link", null, 1))
      }
      DeepLink.APPOINTMENT -> {
        navigateTo(AlertActivity.createIntent(this, AlertType.APPOINTMENT, null))
      }
      DeepLink.REMIND -> {
        navigateTo(AlertActivity.createIntent(this, AlertType.REMINDER, null))
      }
      DeepLink.HEALTH_ARTICLE -> {
        try {
          // Example: a path ending in "/123" gives article 123. A non-numeric last segment, or no
          // segments at all, which makes last() throw, goes to dispatcherInvalid, which toasts and
          // finishes.
          val lastPath = uri.pathSegments.last()
          val articleID = lastPath.toLong()
          val queryParameter = uri.getQueryParameter("utm_source")
          val intent = Intent(this, GlowArticleActivity::class.java)
          intent.putExtra("com.weldetra.android.prime.healthlib.extra.id", articleID)
          intent.putExtra("com.weldetra.android.prime.healthlib.article.key_page_source", queryParameter)
          navigateTo(intent)
        } catch (e: Throwable) {
          dispatcherInvalid(uri)
        }

      }
      DeepLink.HEALTH_ARTICLE_HOME ->
        navigateTo(Intent(this, GlowArticleHomeActivity::class.java))
      DeepLink.HEALTH_PROFILE -> {
        navigateTo(Intent(this, HealthProfileActivity::class.java))
      }
      DeepLink.INSIGHT1v1 -> {
        navigateTo(InsightV2Activity.createIntent(this, LinkDispatcherUtil.getSource(uri, "deep_link"), null))
      }
      DeepLink.KICK_COUNTER -> {
        val i = Intent(this, KickCounterActivity::class.java)
        i.putExtra("page.source", LinkDispatcherUtil.getSource(uri, "deep_link"))
        i.putExtra("show_records", false)
        navigateTo(i)
      }
      DeepLink.MEDICATION -> {
        val date = SimpleDate.now()
        val intent = Intent(applicationContext, MedicationActivity::class.java)
        intent.putExtra("date", date)
        navigateTo(intent)
      }
      DeepLink.PARTNER -> {
        // Partner invites only act inside the app; from outside the activity simply closes.
        if (isInApp) {
          if (userManager.partner == null) {
            Blaster.dispatch("button_click_invite_partner", ImmutableMap.Builder<String, String>()
                .put("page_source", "notification").build())
            // The invite dialog is shown only when the stored flag equals 1; any other value gets
            // the verify-email prompt instead.
            val verified = UserPref(this).emailVerified == 1
            if (verified) {
              // The activity stays open while either dialog is visible and finishes when the
              // dialog is dismissed.
              InvitePartnerDialogFragment.show2(supportFragmentManager,
                  DialogInterface.OnDismissListener {
                    finish()
                  })
            } else {
              AlertDialog.Builder(this)
                  .setMessage(R.string.message_verify_email_before_invite)
                  .setPositiveButton(R.string.button_verify_now
                  ) { p1, p2 -> }
                  .setOnDismissListener {
                    finish()
                  }
                  .show()
            }
          } else {
            // A user who already has a partner gets a toast and no dialog.
            Toast.makeText(this, R.string.ready_have_partner, Toast.LENGTH_SHORT).show()
            finish()
          }
        } else {
          finish()
        }
      }
      DeepLink.CHART -> {
        navigateTo(BrasaViaActivity.createIntent(this, null, LinkDispatcherUtil.getSource(uri, "deep_link")))
      }
      DeepLink.CHART_RN -> {
        // target holds a whole link, decoded by getQueryParameter, which is run through the full
        // handler list; a missing target returns dispatcherInvalid's result.
        val target = Uri.parse(uri.getQueryParameter("target") ?: return dispatcherInvalid(uri))
        dispatch(target)
      }
      DeepLink.INDIVIDUAL_PURCHASE -> {
        val item = uri.getQueryParameter("type")
        // Asks the server for a redirect URL for the type parameter.
        val serverRedirect = userClient.api.get().getServerRedirect(item)
        @Suppress("UNCHECKED_CAST")
        val observable = androidx.core.content.ContentHelpers.ioToMainThread(serverRedirect, serverRedirect)
            as Observable<NurtureDataResponse<String>>
        // The subscription ends at PAUSE, so a result arriving after the activity is paused is
        // dropped.
        BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.PAUSE, observable)
            .subscribe({ data ->
              if (data != null && data.rc == 0 && data.data != null) {
                val url = Uri.parse(data.data)
                LinkDispatcherUtil.openExternalLink(this, url, false)
              } else if (!isFinishing) {
                postOnUiThread(Toast.LENGTH_SHORT, getString(R.string.server_error))
              }
              finish()
            }, { finish() })
      }
      DeepLink.PROFILE_NOTIFICATION -> {
        navigateTo(Intent(this, SettingsActivity::class.java))
      }
      DeepLink.ABOUT -> {
        IntentUtils.openMarket(this, this.packageName, "link")
        finish()
      }
      DeepLink.WEEKLY_REPORT -> {
        val reportType = uri.getQueryParameter("report_type")
        val date = uri.getQueryParameter("date")

        // The same props map is passed as both RN shell arguments.
        val props = Arguments.createMap().apply {
          putString("report_type", reportType)
          putString("date", date)
        }
        val intent = RNShellActivity.createIntent(this, "/daily_essential/weekly-report",
            props, props)
        navigateTo(intent)
      }
      // both status change links
      else -> {
        navigateTo(Intent(this, StatusChangeActivity::class.java))
      }
    }
    // Any matched type counts as handled, including branches that only start something
    // asynchronously.
    return true
  }

  // community link
  private val dispatcherBase = fun(uri: Uri): Boolean {
    Timber.d("dispatcherBase $uri")

    val dp = communityLinkDispatcher
    val next = HomeActivity.createIntent(this)
    next.data = uri
    val inApp = isInApp

    // Codes outside this set return false, so the host rewrite and web fallbacks still get the
    // URI.
    val uriMatcher = BaseLinkMatcher.uriMatcher
    val handled = when (uriMatcher.match(uri)) {
      in 100..109, 122, 123, in 130..140, 150, 199, 200, 4000, 4001 -> true
      else -> false
    }
    if (!handled) return false

    // nextIntent is Home carrying the original URI as data, which branches 100, 101 and 103
    // launch.
    dp.activity = this
    dp.nextIntent = next
    dp.isInApp = inApp
    when (uriMatcher.match(uri)) {
      107, 108 -> {
        Timber.d("#ForumLinkDp viewConversation uri:%s", uri)
        dp.navigateTo(Intent(dp.activity, ConversationActivity::class.java))
      }
      122 -> {
        val pathSegments = uri.pathSegments
        val tag = pathSegments[pathSegments.size - 1]
        val intent = Intent(dp.activity, VideoListActivity2::class.java)
        intent.putExtra("TAG", tag)
        dp.navigateTo(intent)
      }
      // Video links go to the shared dispatcher's openVideo.
      123 -> dp.openVideo(uri)
      133 -> {
        val target = uri.getQueryParameter("goto")
        // An empty or missing goto leaves the activity open, but the link still counts as handled.
        if (target != null && target.length > 0) {
          dp.navigateTo(RNShellActivity.createIntent(dp.activity, target, null, Arguments.createMap()))
        }
      }
      150 -> {
        // Each parameter is read only when its name appears as a substring of the raw query;
        // otherwise it becomes "", false or -1.
        val query = uri.query ?: ""
        val videoId = if (query.contains("anchor_video_id")) uri.getQueryParameter("anchor_video_id") else ""
        val playListId = if (query.contains("playlist_id")) uri.getQueryParameter("playlist_id") else ""
        val ownerId = if (query.contains("owner_id")) uri.getQueryParameter("owner_id") else ""
        val pageSource = if (query.contains("page_source")) uri.getQueryParameter("page_source") else ""
        val showComments = if (query.contains("show_comments")) {
          uri.getBooleanQueryParameter("show_comments", false)
        } else false
        val replyId = if (query.contains("reply_id")) uri.getQueryParameter("reply_id").toLong() else -1L
        val intent = DailyMotionVideoListActivity.createIntent(dp.activity, videoId, playListId, ownerId,
            pageSource, showComments)
        // Example: reply_id=42 adds SHOW_COMMENT true and REPLY_ID 42; without reply_id the value
        // is -1 and neither extra is added.
        if (replyId >= 0L) {
          intent.putExtra("SHOW_COMMENT", true)
          intent.putExtra("REPLY_ID", replyId)
        }
        dp.navigateTo(intent)
      }
      199 -> {
        // Started directly rather than through dp.navigateTo, so no Home stack is built even from
        // outside the app.
        RNShellActivity.start(dp.activity, uri.toString(), null, Arguments.createMap())
        dp.activity.finish()
      }
      200 -> {
        val pathSegments = uri.pathSegments
        val name = pathSegments[pathSegments.size - 1]
        val source = LinkDispatcherUtil.getSource(uri, "deep_link")
        dp.navigateTo(NativeNavigatorUtil.createIntent(dp.activity, name, source))
      }
      4000 -> dp.navigateTo(Intent(dp.activity, DebugPremiumStatus::class.java))
      4001 -> dp.navigateTo(Intent(dp.activity, DebugPremiumPurchase::class.java))
      100, 101, 103 -> {
        // Home itself receives the link as data and is launched with its parent stack.
        TaskStackBuilder.create(dp.activity)
            .addNextIntentWithParentStack(dp.nextIntent)
            .startActivities()
        dp.activity.finish()
      }
      102 -> {
        // Only the exact value "1" opens the video player; any other value opens the RN shell.
        if (Objects.equals(uri.getQueryParameter("video"), "1")) {
          dp.openVideo(uri)
        } else {
          dp.navigateTo(RNShellActivity.createIntent(dp.activity, uri.toString(), null, Arguments.createMap()))
        }
      }
      else -> {
        dp.navigateTo(RNShellActivity.createIntent(dp.activity, uri.toString(), null, Arguments.createMap()))
      }
    }
    return true
  }

  private val dispatcherBaseNotSignIn = fun (uri: Uri): Boolean {
    val handledLinks = setOf(100, 101, 102, 103, 104, 105, 106)
    val uriType = BaseLinkMatcher.uriMatcher.match(uri)

    // Listed first, so a user with no linked account and codes 100 to 106 gets a web view instead
    // of dispatcherNotSignIn's login screen; unlike that handler, a missing user alone does not
    // trigger it.
    if (!account.isLinked && uriType in handledLinks) {
      startActivity(WebViewActivity.newIntent(this, getString(
          com.karumi.dexter.R.string.app_name), uri.toString()))
      finish()
      return true
    }
    return false
  }

  private val dispatcherInstagram = fun(uri: Uri): Boolean {
    // The authority must match exactly, so other host spellings fall through to later handlers.
    if (uri.authority != "instagram.com") return false
    Timber.d("dispatcherInstagram $uri")
    val path = uri.path
    // try the user path first, then the plain path
    if (!startInstagram("http://instagram.com/_u" + path)) {
      // Whether or not either attempt launches, the link is treated as handled and the activity
      // closes.
      startInstagram("http://instagram.com" + path)
    }
    finish()
    return true
  }

  /**
   * Returns false only for ActivityNotFoundException, that is, when no activity in that package
   * accepts the URL; other exceptions are not caught.
   */
  private fun startInstagram(url: String): Boolean {
    try {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
      intent.setPackage("com.instagram.android")
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      return false
    }

    return true
  }

  private val dispatcherBasePackGlowSubDomain = fun(uri: Uri): Boolean {
    Timber.d("dispatchBasePackGlowSubDomain $uri")
    if (uri.authority != "app.vendor.example") {
      return false
    }
    // Example: a URI on this host is rebuilt with scheme https and the base host, keeping path and
    // query, then handed to dispatcherBase; a false result lets later handlers see the original
    // URI.
    val builder = uri.buildUpon()
    builder.scheme("https")
    builder.authority("vendor.example")
    val uri = builder.build()
    return dispatcherBase(uri)
  }

  private val dispatcherExternal = fun(uri: Uri): Boolean {
    Timber.d("dispatcherExternal $uri")
    // WEB_URL must match the whole string, not just a part of it.
    val uriMatcher = Patterns.WEB_URL.matcher(uri.toString())
    if (uriMatcher.matches()) {
      // The activity finishes whatever openExternalLink returns, and a false result still lets
      // dispatcherInvalid run.
      val handled = LinkDispatcherUtil.openExternalLink(this, uri, true)
      finish()
      return handled
    }
    return false
  }

  /**
   * Catch-all that always returns true. It, like every handler lambda, must be declared above
   * handlers, which reads these properties when the activity is constructed.
   */
  private val dispatcherInvalid = fun(uri: Uri): Boolean {
    Timber.d("dispatcherInvalid $uri")
    // From outside the app Home is started first, so the toast appears over the app instead of
    // over nothing.
    if (!isInApp) {
      val i = HomeActivity.createIntent(this)
      startActivity(i)
    }
    postOnUiThread(R.string.uri_handler_invalid_url, Toast.LENGTH_SHORT)
    finish()

    Blaster.logWithParam("android_deep_link_open_invalid", "url",
        uri.toString())
    return true
  }

  /*
   * list of single-input validator and handler lambdas
   * return true to stop processing
   */
  private val handlers = listOf(
      dispatcherBaseNotSignIn,
      dispatcherNotSignIn,
      dispatcherApp,
      dispatcherBase,
      dispatcherBasePackGlowSubDomain,
      dispatcherInstagram,
      dispatcherExternal,
      dispatcherInvalid
  )

  companion object {
    /*
     * Uri to the matching type in DeepLink.
     */
    private val matcher by lazy {
      // Each DeepLink path is registered under both hosts with the enum ordinal as its code. The
      // table is built once, on first use, and shared by all instances.
      UriMatcher(UriMatcher.NO_MATCH).apply {
        DeepLink.values().forEach { type ->
          type.paths.forEach { path: String ->
            addURI("app.vendor.example", path, type.ordinal)
            addURI("vendor.example", path, type.ordinal)
          }
        }
      }
    }

    // The defaults mark the link as in-app with no notification: id -1, type 0 and no tag, so
    // onCreate cancels nothing and logs no notification click.
    fun createIntent(context: Context, data: Uri) = buildIntent(context, data)

    fun buildIntent(context: Context, data: Uri, inApp: Boolean = true,
                    notifyId: Int = -1, notifyType: Long = 0L, notifyTag: String? = null): Intent {
      val intent = Intent(context, LinkDispatcher::class.java)
      intent.data = data
      intent.putExtra("com.weldetra.android.baby.in_app", inApp)
      intent.putExtra("com.weldetra.android.baby.notify_id", notifyId)
      intent.putExtra("com.weldetra.android.baby.notify_type", notifyType)
      // The tag extra is written only when non-empty, so onCreate reads null otherwise.
      if (!notifyTag.isNullOrEmpty()) {
        intent.putExtra("com.weldetra.android.baby.notify_tag", notifyTag)
      }
      return intent
    }
  }
}
