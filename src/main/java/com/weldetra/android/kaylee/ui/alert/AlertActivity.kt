/*
 * Shows appointments and reminders as two tabs in a ViewPager. The intent chooses the starting tab
 * and can carry a Reminder to announce. A floating button posts an add event for the visible tab
 * on the Train event bus. Page views and tab changes are reported through Blaster.dispatch. Tab
 * index 0 always means appointments and 1 means reminders, in the adapter, the page listener, the
 * button and the intent handling.
 */
package com.weldetra.android.kaylee.ui.alert

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.weldetra.android.databinding.ActivityAlertBinding
import com.weldetra.android.kaylee.event.reminder.AddApptClick
import com.weldetra.android.kaylee.event.reminder.AddReminderClick
import com.weldetra.android.kaylee.event.reminder.NewAppointmentAdded
import com.weldetra.android.kaylee.model.Reminder
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager
import com.weldetra.android.kaylee.ui.widget.OnSingleClickListener
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.utils.TouchwizUtil
import com.weldetra.log.Blaster

import dagger.android.AndroidInjection

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlertActivity : BaseActivity() {
  @Inject lateinit var userManager: UserManager
  @Inject lateinit var nativoAdsManager: NurtureNativoAdsManager

  lateinit var binding: ActivityAlertBinding
  var alertType: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate, so the injected managers are set before the base class or
    // restored fragments can use them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = ActivityAlertBinding
        .inflate(layoutInflater)
    setContentView(binding.root)

    Blaster.dispatch("page_impression_alert", null)
    setSupportActionBar(binding.toolbar)
    enableHomeAsUp()
    setTitle(R.string.nav_alert)

    // Starts the Nativo SDK for this activity and applies its debug settings; see
    // NurtureNativoAdsManager.initNativo.
    nativoAdsManager.initNativo(this)

    binding.tabLayout.setupWithViewPager(binding.viewPager)

    binding.viewPager.adapter = PagerAdapter(supportFragmentManager, this)

    // Only users whose isMajor is true see the add button; for everyone else it is GONE, so
    // neither add event can be posted.
    if (userManager.getUserOrDefault().isMajor) {
      binding.fab.visibility = View.VISIBLE
    } else {
      binding.fab.visibility = View.GONE
    }

    binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(position: Int,
                                  positionOffset: Float,
                                  positionOffsetPixels: Int) {
      }

      // Any index other than 0 counts as the reminder page; with two pages that is index 1.
      override fun onPageSelected(pos: Int) {
        if (pos == 0) {
          Blaster.dispatch("page_impression_appointment", null)
        } else {
          Blaster.dispatch("page_impression_reminder", null)
        }
      }

      override fun onPageScrollStateChanged(state: Int) {
      }
    })

    alertType = intent.getStringExtra(ALERT_TYPE_KEY)
    // A missing extra, or any label other than "REMINDER", opens tab 0. Example: createIntent(ctx,
    // AlertType.REMINDER, null) stores "REMINDER", so the pager starts at 1. The listener is
    // already attached at that point, so this change can itself send a reminder impression.
    binding.viewPager.currentItem = if (alertType == AlertType.REMINDER.label) 1 else 0

    binding.fab.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        // Any index other than 0 or 1 posts nothing.
        when (binding.viewPager.currentItem) {
          0 -> Train.getInstance().postEvent(AddApptClick())
          1 -> Train.getInstance().postEvent(AddReminderClick())
        }
      }
    })

    // Sets the launcher badge count to 0 each time the activity is created.
    TouchwizUtil.setBadgeCount(this, 0)

    // post the passed reminder as a newly added appointment after a short delay
    val reminder = intent.getSerializableExtra("reminder") as? Reminder
    if (reminder != null) {
      // The event is posted 1000 ms after onCreate. lifecycleScope cancels the coroutine if the
      // activity is destroyed before then, and then nothing is posted.
      lifecycleScope.launch {
        delay(1000L)
        Train.getInstance().postEvent(NewAppointmentAdded(reminder))
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // Finishes on the up arrow but still returns the base class result instead of true.
      android.R.id.home -> finish()
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * An inner class, so it holds a reference to the activity; context is used only to look up tab
   * titles.
   */
  inner class PagerAdapter constructor(fm: FragmentManager, val context: Context)
    : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {
      // Fixed at 2; it must stay in step with getItem, getPageTitle, the button's when and the
      // start-tab choice.
      return 2
    }

    override fun getItem(position: Int): Fragment {
      return if (position == 0) {
        // A new fragment is built on each call; the state adapter may call this again after a page
        // was destroyed.
        AppointmentFragment()
      } else ReminderFragment()
    }

    override fun getPageTitle(position: Int): CharSequence? {
      return context.getString(if (position == 0) R.string.alert_tab_title_appointment
      else R.string.alert_tab_title_reminder)
    }
  }

  companion object {
    const private val ALERT_TYPE_KEY = "ALERT_TYPE"

    /**
     * Stores type.label under ALERT_TYPE and adds the reminder only when non-null, under the
     * "reminder" key that onCreate reads.
     */
    @JvmStatic fun createIntent(context: Context, type: AlertType, reminder: Reminder?): Intent {
      val intent = Intent(context, AlertActivity::class.java)
      intent.putExtra(ALERT_TYPE_KEY, type.label)
      if (reminder != null) {
        intent.putExtra("reminder", reminder)
      }
      return intent
    }
  }
}
