/*
 * Holds the state behind the navigation drawer: pregnancy status, the period-again flag, user and
 * partner info, premium status and an ad unit response. On construction it injects its
 * dependencies, loads user info, registers with the Train event bus and maps the premium LiveData
 * into PremiumState; onCleared unregisters it. Events then keep the status and user info current,
 * while changeStatus picks the next step from the current status and the period-again flag.
 */
package com.weldetra.android.kaylee.ui.newhome.sidebar

import android.app.Application
import android.content.Intent
import android.text.TextUtils
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldetra.android.ads.debug.ElnoBexConfig
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.HomeNeedARefreshEvent
import com.weldetra.android.kaylee.event.PregnancyStatusChangedEvent
import com.weldetra.android.kaylee.event.PullCompleted
import com.weldetra.android.kaylee.event.TimeToGlowEvent
import com.weldetra.android.kaylee.model.Pregnancy.Status
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.kaylee.ui.me.StatusChanger
import com.weldetra.android.kaylee.ui.signup.SignUpActivity
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.di.Injection
import com.weldetra.log.Blaster
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DrawerViewModel(
  private val app: Application
) : AndroidViewModel(app) {

  /**
   * The lateinit fields are filled by Injection.inject in init, so reading any of them before that
   * throws UninitializedPropertyAccessException.
   */
  @Inject lateinit var adsManager: DFPAdsManager

  @Inject lateinit var userPlanManager: RNUserPlanManager

  @Inject lateinit var userManager: UserManager

  @Inject lateinit var dbModel: DbModel

  val userPrefs = UserPref(app)
  val pregnancyCache = PregnancyCache(app)
  val currentStatus = mutableStateOf(Status.PREGNANCY)
  /**
   * Seeded from the cached int, where only the value 1 counts as true; changeStatus writes 1 to
   * the cache and true to this state together.
   */
  val periodAgain = mutableStateOf(
      (pregnancyCache.periodAgain == 1)
  )

  private val adsResponse = mutableStateOf<DFPAdUnitIdResponse?>(null)
  /**
   * adsConfig is the same MutableState instance as adsResponse, so a value stored by loadAds is
   * seen through both.
   */
  val adsConfig = adsResponse

  private val userInfo = mutableStateOf(UserInfo.unknown)
  val userInfoState = userInfo

  val premiumState: LiveData<PremiumState>

  val adsEnabled = mutableStateOf(false)

  /**
   * Injection must run first because updateUserInfo and the status read below both use injected
   * fields.
   */
  init {
    Injection.inject(app, this)
    updateUserInfo()

    Train.getInstance().register(this)
    currentStatus.value = userManager.pregnancyStatus
    // Each premium emission rereads the stored plans and takes the renew period of the first plan
    // named "premium"; it is null when no plans are stored or none match.
    premiumState = userPlanManager.getPremiumLiveData().map {
      val recentPremiumRenewPeriod = UserPlanPrefs(app).getUserPlans()?.userPlans
          ?.firstOrNull { it.plan == "premium" }?.renewPeriod
      PremiumState(
          renewPeriod = recentPremiumRenewPeriod,
          discount = PremiumManager.getTrialDaysLeft(),
          isPremium = it
      )
    }
  }

  /**
   * PREGNANCY asks the changer for BORN; BORN with the flag set opens SignUpActivity with
   * signUpType 2; BORN without the flag sets it and resets in the background; any other status
   * does nothing.
   */
  fun changeStatus(changer: StatusChanger) {
    if (getCurrentStatus() == Status.PREGNANCY) {
      changer.changeStatus(Status.BORN, null, "morepage")
      Blaster.logWithParam(
          "button_click_me_shortcut_born",
          "current_status", userManager.pregnancyStatus.ordinal.toString()
      )
    } else if (getCurrentStatus() == Status.BORN) {
      if (periodAgain.value == true) {
        if (getCurrentStatus() != Status.PREGNANCY) {
          val context = changer.activity
          val intent = Intent(context, SignUpActivity::class.java).apply {
            putExtra("signUpType", 2)
          }
          context.startActivity(intent)

          Blaster.logWithParam(
              "button_click_me_shortcut_new_pregnancy",
              "current_status", userManager.pregnancyStatus.ordinal.toString()
          )
        } else {
          changer.changeStatus(Status.PREGNANCY, null, null)
        }
      } else {
        // The flag is set in the cache and in state before the background save, so the UI updates
        // at once and the next tap takes the sign-up path.
        pregnancyCache.periodAgain = 1
        periodAgain.value = true
        // The reset runs on the IO dispatcher, and the events below are posted on the main thread
        // once it finishes.
        viewModelScope.launch(Dispatchers.IO) {
          dbModel.savePregnancyFromStore()
          withContext(Dispatchers.Main) {
            Train.getInstance().postEvent(TimeToGlowEvent())
            Train.getInstance().postEvent(HomeNeedARefreshEvent())
          }
        }
        Blaster.logWithParam(
            "button_click_me_shortcut_period_again",
            "current_status", userManager.pregnancyStatus.ordinal.toString()
        )
      }
    }
  }

  fun getCurrentStatus(): Status {
    return currentStatus.value
  }

  fun loadAds() {
    // A stored response makes later calls return early, while a failed request stores nothing, so
    // a later call tries again.
    if (adsConfig.value != null) return

    // Ads are only loaded for non-premium users when ads are allowed
    if (adsManager.isPremium() || !ElnoBexConfig.isDfpEnabled(app)) return

    adsManager.getUnitId("/nurture/me-page")
        .compose(RXUtils.applySchedulers())
        .subscribe({ adsResponse.value = it }, { })
  }

  /**
   * When no user ID is stored nothing changes and the previous value, initially unknown, stays;
   * userId.toLong throws NumberFormatException for a non-numeric ID.
   */
  fun updateUserInfo() {
    var partnerUserInfo: UserInfo? = null
    val partner = userManager.partner
    val userId = UserPref.getUserId()
    if (!TextUtils.isEmpty(userId)) {
      // Partner info gets createdTime 0 and no nested partner.
      if (partner != null) {
        partnerUserInfo = UserInfo(
            userId = partner.userID.toLong(),
            userName = partner.firstName ?: "",
            userAvatar = partner.profileImageUrl,
            userCreatedTime = 0L,
            partner = null
        )
      }
      val userInfo = UserInfo(
          userId = userId.toLong(),
          userName = UserPref.getFirstName() ?: "",
          userAvatar = UserPref.getProfileImageUrl(),
          userCreatedTime = UserPref.getTimeCreated(),
          partner = partnerUserInfo
      )
      // Data class equality also compares the nested partner, so the state is only written when
      // some field differs, which spares observers a needless update.
      if (this.userInfo.value != userInfo) {
        this.userInfo.value = userInfo
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    // Balances the register call in init so the bus drops its reference to this view model.
    Train.getInstance().unregister(this)
  }

  fun onEvent(event: PregnancyStatusChangedEvent) {
    // Keeps currentStatus, and with it the changeStatus branch, in step with status changes posted
    // as events.
    currentStatus.value = event.status
  }

  fun onEventMainThread(event: PullCompleted) {
    updateUserInfo()
  }

  data class UserInfo(
    val userId: Long,
    val userName: String,
    val userAvatar: String?,
    val userCreatedTime: Long,
    val partner: UserInfo?
  ) {
    companion object {
      /**
       * Initial userInfo value, kept until updateUserInfo finds a stored user ID.
       */
      val unknown = UserInfo(
          0,
          "Unknown",
          "https://images.example/assets/73f8b14ee0fb6b4a0f57e1ee2a63c418.png",
          1441172109,
          null
      )
    }
  }

  data class PremiumState(
    val isPremium: Boolean,
    val renewPeriod: String?,
    val discount: Int
  ) {
    companion object {
      /**
       * Initial value the view shows until the premium LiveData emits.
       */
      val empty = PremiumState(isPremium = false, renewPeriod = null, discount = 0)
    }
  }
}
