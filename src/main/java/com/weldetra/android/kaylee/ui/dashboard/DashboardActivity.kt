/*
 * Hosts a summary or medical-data dashboard for one day, read from the intent that newIntent
 * builds. onCreate reads the date, type and page source extras, sets a title from the user's role
 * and the date, and places a DashboardFragment given the same date and type. The add-log button
 * hands the type back to the caller as the result. The options menu offers PDF export unless the
 * data protection check blocks it, and each resume records when the dashboard was last opened.
 */
package com.weldetra.android.kaylee.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.weldetra.android.databinding.DashboardActivityBinding
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.HomeNavMenuPref
import com.weldetra.android.kaylee.ui.me.ExportPDFFragment
import com.weldetra.android.kaylee.ui.newhome.redesign.cards.MenuCardType
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import javax.inject.Inject
import timber.log.Timber

class DashboardActivity : BaseActivity() {
  lateinit var binding: DashboardActivityBinding
  lateinit var pageSource: String

  @Inject lateinit var userManager: UserManager
  @Inject lateinit var homeNavMenuPref: HomeNavMenuPref
  lateinit var appPrefs: AppPrefs

  lateinit var date: SimpleDate

  override fun onCreate(savedInstanceState: Bundle?) {
    // Dagger Android expects injection before super.onCreate; userManager and homeNavMenuPref are
    // used later in this method.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = DashboardActivityBinding.inflate(layoutInflater, null, false)
    setContentView(binding.root)
    pageSource = intent.getStringExtra("page.source") ?: ""

    setSupportActionBar(binding.toolbar)
    enableHomeAsUp()
    appPrefs = AppPrefs(applicationContext)

    date = intent.getParcelableExtra(DATE_EXTRA) ?: SimpleDate.now()
    // Only 0 counts as the summary; any other value gets the medical title and menu card, and is
    // passed to the fragment unchanged.
    val type = intent.getIntExtra("type", TYPE_SUMMARY)

    val currentUser = userManager.user
    val titleRes =
      if (currentUser != null && !currentUser.isMajor) {
        val partnerName = userManager.partner?.firstName ?: ""
        if (type == TYPE_SUMMARY) {
          if (!TextUtils.isEmpty(partnerName)) {
            "$partnerName's summary"
          } else {
            "Your partner's summary"
          }
        } else {
          if (!TextUtils.isEmpty(partnerName)) {
            "$partnerName's medical data"
          } else {
            "Your partner's medical data"
          }
        }
      } else if (type == TYPE_SUMMARY) {
        getString(R.string.dashboard_title_summary)
      } else {
        getString(R.string.dashboard_title_medical)
      }
    val date = date
    val calendar = GregorianCalendar()
    // calendarEpochSeconds is scaled to milliseconds, and the title then ends in month/day, so day
    // 5 of month 3 appends ·03/05.
    calendar.timeInMillis = date.calendarEpochSeconds() * 1000
    val sdf1 = SimpleDateFormat("MM/dd")
    sdf1.calendar = calendar
    val formatted = sdf1.format(calendar.time)
    title = titleRes + "·" + formatted
    binding.root.findViewById<View>(R.id.addLogButton).setOnClickListener {
      // Returns the dashboard type to the caller with RESULT_OK, then closes.
      setResult(RESULT_OK, Intent().putExtra("type", type))
      finish()
    }

    val fragmentManager = supportFragmentManager
    val fragmentTransaction = fragmentManager.beginTransaction()
    val args = Bundle()
    args.putParcelable(DashboardFragment.argDateKey, date)
    args.putInt(DashboardFragment.argTypeKey, type)
    val fragment = DashboardFragment()
    fragment.arguments = args
    // commitNowAllowingStateLoss adds the fragment synchronously and does not throw if state was
    // already saved; each onCreate replaces whatever fragment the container held.
    fragmentTransaction.replace(R.id.fragmentContainer, fragment).commitNowAllowingStateLoss()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.dashboard_menu, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> finish()
      R.id.action_export_pdf -> {
        // When this returns true, export is not started: the blocked attempt is logged and a
        // warning dialog is shown instead.
        if (userManager.updateDataProtectionState()) {
          Blaster.logWithParam("page_impression_offline_mode_function_not_work", "action",
              "export pdf report")
          AlertDialog.Builder(this, R.style.Theme_Nurture_DailyLog)
              .setMessage(R.string.data_protection_warning_change_not_support)
              .setPositiveButton(R.string.normal_ok, null)
              .show()
        } else {
          Timber.d("EXPORT PDF")
          Blaster.dispatch("button_click_home_dashboard_download_pdf", null)
          val fragmentManager = supportFragmentManager
          ExportPDFFragment.showExportDialog(fragmentManager, null, null,
              userManager.getUserOrDefault().isEmailVerified, this)
        }
        return true
      }
      else -> {
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    Blaster.logWithParam("page_impression_dashboard", "page_source", pageSource)
    // The open time is stored in milliseconds, while the menu card's last-seen time below is in
    // seconds.
    appPrefs.putLong(System.currentTimeMillis(), appPrefs.lastOpenDashboardMsKey)
    val type = intent.getIntExtra("type", TYPE_SUMMARY)
    homeNavMenuPref.setLastSeenTimestamp(
        if (type == TYPE_SUMMARY) MenuCardType.TREND else MenuCardType.MEDICAL,
        System.currentTimeMillis() / 1000)
  }

  companion object {
    private const val TYPE_SUMMARY = 0
    const val DATE_EXTRA = "com.weldetra.android.kaylee.date"

    @JvmStatic
    @JvmOverloads
    fun newIntent(
      context: Context,
      date: SimpleDate = SimpleDate.now(),
      type: Int = 0,
      pageSource: String = ""
    ): Intent {
      val intent = Intent(context, DashboardActivity::class.java)
      // These keys must match the ones onCreate reads; @JvmOverloads gives Java callers versions
      // that omit the trailing defaults.
      intent.putExtra(DATE_EXTRA, date)
      intent.putExtra("type", type)
      intent.putExtra("page.source", pageSource)
      return intent
    }
  }
}
