/*
 * Collects details about a birth as a list of onboarding cells and saves them once every answer is
 * in. onCreate injects dependencies and gets the shared PostpartumOnboarding, PregnancyCache and
 * HealthProfile objects. It then builds BornInfoAdapter, whose cells read those objects each time
 * the list is built. After each refresh the adapter enables the bottom button only when the
 * answers are complete. save() copies the onboarding answers into the health profile and pregnancy
 * cache, persists them, sets several flags and starts a push with its success and error callbacks
 * already attached.
 */
package com.weldetra.android.kaylee.ui.signup

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.signup.BornInfoActionRunnable
import app.signup.BornInfoResultRunnable
import app.signup.BornInfoSelectorListener
import app.signup.SavePregnancyRunnable
import com.weldetra.android.databinding.BornInfoActivityBinding
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.PostpartumOnboarding
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.sync.Pusher
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem
import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter
import com.weldetra.android.kaylee.ui.widget.PushTask
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.TimeUtil
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.widget.BooleanSelector
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import javax.inject.Inject
import jp.wasabeef.recyclerview.animators.FadeInAnimator

class BornInfoActivity : BaseActivity() {

  lateinit var binding: BornInfoActivityBinding

  @Inject lateinit var app: Application
  lateinit var postPartumOnBoarding: PostpartumOnboarding
  lateinit var healthProfile: HealthProfile
  @Inject lateinit var pusher: Pusher
  @Inject lateinit var userManager: UserManager
  @Inject lateinit var dbModel: DbModel
  lateinit var pregnancyCache: PregnancyCache

  lateinit var adapter: BornInfoAdapter

  companion object {
    /**
     * The page source stored here is read back in onResume and sent with every page impression.
     */
    fun createIntent(context: Context, pageSource: String): Intent {
      return Intent(context, BornInfoActivity::class.java)
          .apply { putExtra("arg.page_source", pageSource) }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so that app and the other @Inject fields are set before
    // anything below uses them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    binding = BornInfoActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    enableHomeAsUp()
    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
    OnboardingPref(this).clear()

    // createInstance runs before the getInstance call on the next line, and it can use app only
    // because injection has already run.
    PostpartumOnboarding.createInstance(app)
    postPartumOnBoarding = PostpartumOnboarding.getInstance(this)
    pregnancyCache = PregnancyCache(applicationContext)
    healthProfile = HealthProfile.getInstance(app)

    adapter = BornInfoAdapter()
    binding.recyclerView.layoutManager = LinearLayoutManager(this)
    binding.recyclerView.adapter = adapter
    binding.recyclerView.itemAnimator = FadeInAnimator()
    binding.button.setOnClickListener(SignUpClickListener(this, 2))
    // Builds the first list, and the overridden refresh sets the button's enabled state from the
    // current answers.
    adapter.refresh()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        finish()
        // finish() only marks the activity to close, so the cancel event is still logged and the
        // method still returns super's result.
        Blaster.logWithParam(
            "button_click_birthinfo_page_new",
            "type",
            "cancel")
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    val sourceString = intent.getStringExtra("arg.page_source")
    // A missing extra is logged as an empty string, and an impression is sent on every resume, not
    // only the first.
    Blaster.logWithParam("page_imp_birthinfo_page_new", "page_source",
        sourceString ?: "")
  }

  fun save() {
    // Copy the onboarding answers into the health profile
    val onboarding = PostpartumOnboarding.getInstance(app)
    val application = app
    val profile = HealthProfile.getInstance(application)
    profile.babiesInfo = onboarding.babiesInfo
    profile.complications = onboarding.complications
    profile.deliveryProcedure = onboarding.deliveryProcedure
    profile.breastfeed = onboarding.breastFeed
    // When the user wants to breastfeed but breastFeed is 0, the profile gets 2 instead of the
    // copied 0; otherwise the copied value stays.
    if (onboarding.wantBreastFeed == true && onboarding.breastFeed == 0) {
      profile.breastfeed = 2
    }
    profile.saveWithTimeModifiedSet(application)

    val preg = HealthProfile.getInstance(app)
    pregnancyCache.status = Pregnancy.Status.BORN.ordinal
    pregnancyCache.periodAgain = 0
    // Needs at least one entry in babiesInfo, and only the first baby's birth timestamp becomes
    // the born date, so with twins index 0 decides.
    pregnancyCache.bornDateTimeStamp = preg.babiesInfo[0].birthTimestamp
    pregnancyCache.timeModified = TimeUtil.now()
    pregnancyCache.breastFeed = if (postPartumOnBoarding.wantBreastFeed) 1 else 0

    dbModel.savePregnancyFromStore()
    ReviewCardTriggerPref.create(this).putBoolean("key.baby.born", true)
    AppPrefs(this).putBoolean("needsShowMyGroupsPopup", true)
    // Both callbacks are attached before the PushTask executes, so they are in place however the
    // push ends.
    pusher.successCallback = SavePregnancyRunnable(this, preg)
    pusher.errorCallback = BornInfoResultRunnable(this, 0)
    PushTask(this, pusher).execute()
  }

  inner class BornInfoAdapter : OnboardingStyleCellAdapter(this@BornInfoActivity) {

    override fun getItems(): MutableList<BaseAdapterItem<*>> {
      return mutableListOf<BaseAdapterItem<*>>().apply {
        add(object : OnboardingStyleCellAdapter.PillButtonCell() {
          override fun getKey(): String = "baby_count"

          override fun getTitle(): String = getString(R.string.born_baby_info_num)
          override fun isVisible(): Boolean = true
          override fun getSelectedText(): String? {
            val count = postPartumOnBoarding.babiesInfo.size
            // The count both picks the plural form and fills the format argument, so 2 babies
            // gives the plural form filled with 2.
            return resources.getQuantityString(R.plurals.baby_count, count, count)
          }

          override fun getAction(): Runnable? = BornInfoActionRunnable(this@BornInfoAdapter, 0)
        })

        add(object : OnboardingStyleCellAdapter.PillButtonCell() {
          override fun getKey(): String = "due_date"

          override fun getTitle(): String = getString(R.string.born_baby_info_due_date)
          override fun isVisible() = true
          override fun getSelectedText(): String? {
            // A zero timestamp counts as unset and yields null; any other value is read as Unix
            // seconds and formatted as month/day/year.
            return if (pregnancyCache.dueDateTimestamp == 0L) null else
              SimpleDate.fromUnixSeconds(pregnancyCache.dueDateTimestamp).format("MM/dd/yyyy")
          }

          override fun getAction(): Runnable = BornInfoActionRunnable(this@BornInfoAdapter, 1)

          override fun getFallbackText(): String = "M/D/Y"
        })

        // Adds one header and one birthday cell per baby; the keys carry the index, such as
        // infoHeader0 or birthday1, so they stay distinct.
        postPartumOnBoarding.babiesInfo.size.let { babyCount ->
          (0 until babyCount).forEach { i ->
            add(object : OnboardingStyleCellAdapter.SectionHeader() {
              override fun getKey(): String = "infoHeader$i"

              override fun getTitle(): String {
                // The index is shown one-based, so the first baby's header shows 1.
                return getString(R.string.setting_section_baby_number_title, "${i + 1}")
              }

              override fun getBackgroundColor(): Int {
                return ContextCompat.getColor(this@BornInfoActivity, R.color.profile_born_info_section)
              }

              override fun getTextColor(): Int {
                return ContextCompat.getColor(this@BornInfoActivity, R.color.black)
              }

              override fun getAction(): Runnable? = null
              // With a single baby the numbered header is hidden, and with two or more every baby
              // gets one.
              override fun isVisible(): Boolean = babyCount > 1
            })

            add(object : OnboardingStyleCellAdapter.PillButtonCell() {
              override fun getKey(): String = "birthday$i"

              override fun getTitle(): String = getString(R.string.born_baby_birthday_title)
              override fun isVisible(): Boolean = true
              override fun getAction(): Runnable =
                  androidx.core.content.res.IndexedCellAction(this@BornInfoAdapter, i, 4)

              override fun getSelectedText(): String? {
                // A null timestamp and a zero timestamp both give null here, which matches the
                // check in refresh.
                return postPartumOnBoarding.babiesInfo[i].birthTimestamp?.let { timestamp ->
                  if (timestamp != 0L) SimpleDate.fromUnixSeconds(timestamp)
                      .format("MM/dd/yyyy") else null
                }
              }

              override fun getFallbackText(): String = "M/D/Y"
            })
          }
        }

        add(object : OnboardingStyleCellAdapter.YesNoCell() {
          override fun getKey() = "wantBreastfeed"

          override fun getTitle(): String {
            return getString(R.string.breastfeed_onboarding_title)
          }

          override fun isVisible() = true
          override fun getAction(): Runnable? = null
          override fun isNotSwitchType() = false
          // Null means no answer yet, and that keeps the save button disabled in refresh.
          override fun getSelected(): Boolean? = postPartumOnBoarding.wantBreastFeed
          override fun getValueChangeListener(): OnboardingStyleCellAdapter.OnValueChangeListener<BooleanSelector> {
            return BornInfoSelectorListener(this@BornInfoAdapter, this@BornInfoActivity)
          }
        })
      }
    }

    override fun refresh() {
      super.refresh()
      // Saving needs a birthday for every baby and an answer on breastfeeding
      val enabled = postPartumOnBoarding.babiesInfo.all { it.birthTimestamp != null && it.birthTimestamp != 0L }
          && postPartumOnBoarding.wantBreastFeed != null
      // Example: with two babies where one birthday is 0, the button stays off; with an empty
      // babiesInfo, all() is true, so only the breastfeeding answer decides.
      binding.button.isEnabled = enabled
    }
  }
}
