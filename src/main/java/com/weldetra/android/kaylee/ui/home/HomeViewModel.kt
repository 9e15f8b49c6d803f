/*
 * Holds the home screen's state as LiveData and reacts to app events. Init injects the lateinit
 * dependencies, registers with Train, and fetches free-trial data on a background dispatcher; a
 * failure is only logged. The event handlers update the cached pregnancy status for today, open
 * the registry follow screen, signal a refresh, and track the selected date. The header badges are
 * plain flags that the click methods clear, and the header texts are recomputed each time their
 * getters are called. Injection must finish before any member that reads these dependencies runs,
 * which is why it comes first in init.
 */
package com.weldetra.android.kaylee.ui.home

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.freeway.pubsub.event.TPBRInterviewEvent
import com.weldetra.android.kaylee.api.BryoAPI
import com.weldetra.android.kaylee.api.FreetrialData
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.event.CurrentDaySelectedEvent
import com.weldetra.android.kaylee.event.PregnancyStatusChangedEvent
import com.weldetra.android.kaylee.event.QuestionsNullEvent
import com.weldetra.android.kaylee.event.StatusChangeEvent
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.BabyRegistryPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowActivity
import com.weldetra.android.kaylee.utils.BrIntentQuestionHelper
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * These are filled by Injection.inject in init; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bryoApi: BryoAPI
    lateinit var userManager: UserManager
    lateinit var pregnancyStatusManager: PregnancyStatusManager
    lateinit var rnUserPlanManager: RNUserPlanManager
    lateinit var userClient: UserClient

    private val application = app
    /**
     * Set to true after a StatusChangeEvent (one second later) or a QuestionsNullEvent; nothing
     * here ever sets it back to false.
     */
    val needRefreshLiveData = MutableLiveData<Boolean>()
    private val tutorialPrefs = TutorialPrefs(app)
    val flagLiveData = MutableLiveData<Boolean>()

    val freetrialLiveData = MutableLiveData<FreetrialData>()

    /**
     * A read-only view of freetrialLiveData for observers.
     */
    val freetrialLiveDataView: LiveData<FreetrialData> = freetrialLiveData




    init {
        // This must run before the launch below, because the coroutine reads bryoApi.
        Injection.inject(app, this)
        // Paired with the unregister call in onCleared, so the cleared model no longer receives
        // events.
        Train.getInstance().register(this)

        // The handler catches any failure of the request; freetrialLiveData then keeps no value.
        viewModelScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
        }) {
            val response = bryoApi.getFreetrialTest()
            val data = response.data
            // postValue is used because this runs on Dispatchers.Default, and setValue off the
            // main thread throws.
            freetrialLiveData.postValue(data)

        }
    }

    override fun onCleared() {
        Train.getInstance().unregister(this)
        super.onCleared()
    }

    fun onEvent(event: PregnancyStatusChangedEvent) {
        SimpleDate.now()
        val date = SimpleDate.now()
        // Locking the manager lets other code that locks the same object see today and the cached
        // status change together.
        synchronized(pregnancyStatusManager) {
            pregnancyStatusManager.today = date
            Pregnancy.lastCachedTodayStatus =
                userManager.getPregnancyStatusOn(date)
        }
    }

    fun onEventMainThread(event: TPBRInterviewEvent) {
        // An unknown channel returns here, before any preference write or activity start.
        val type = when (event.channel) {
            "amazon" -> 2
            "target" -> 5
            "buybuybaby" -> 7
            else -> return // ignore unknown channel
        }

        val context = application
        BabyRegistryPrefs(context)
        BabyRegistryPrefs.setLastClickedRegistryType(type)
        val intent = Intent(context, BabyRegistryFollowActivity::class.java)
        // Starting an activity from the Application context, outside any activity task, requires
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun onEventMainThread(evt: StatusChangeEvent) {
        viewModelScope.launch {
            // If the model is cleared within this second, viewModelScope cancels the coroutine and
            // nothing is posted.
            delay(1000)
            needRefreshLiveData.postValue(true)
        }
    }

    fun onEventMainThread(evt: QuestionsNullEvent) {
        // Unlike StatusChangeEvent, this posts at once.
        needRefreshLiveData.postValue(true)
    }


    /**
     * Built on first access, after injection has set userManager.
     */
    val brIntentQuestionHelper by lazy {
        BrIntentQuestionHelper(tutorialPrefs, userManager)
    }

    // Header state of the home screen: badges hide once their icon is tapped.
    private val premiumBadge = MutableLiveData(true)
    private val chatBadge = MutableLiveData(false)
    private val alertBadge = MutableLiveData(false)
    private val weekDays = MutableLiveData<String>()
    private val subtitle = MutableLiveData<String>()
    /**
     * Starts at today and is replaced by the date in each CurrentDaySelectedEvent.
     */
    val selectedDateLiveData = MutableLiveData(SimpleDate.today())

    fun premiumBadgeVisible(): LiveData<Boolean> = premiumBadge
    fun chatBadgeVisible(): LiveData<Boolean> = chatBadge
    fun alertBadgeVisible(): LiveData<Boolean> = alertBadge
    /**
     * Each call to either text getter recomputes both texts with setValue, so it must be made on
     * the main thread.
     */
    fun weekDaysText(): LiveData<String> = weekDays.also { refreshHeaderTexts() }
    fun subtitleText(): LiveData<String> = subtitle.also { refreshHeaderTexts() }
    fun selectedDate(): LiveData<SimpleDate> = selectedDateLiveData

    /** The status line shown instead of the baby animation when the user is not pregnant. */
    fun statusText(): String = pregnancyStatusManager.getStatusText(SimpleDate.today())

    fun onPremiumClicked() {
        premiumBadge.value = false
    }

    fun onChatClicked() {
        chatBadge.value = false
    }

    fun onAlertClicked() {
        alertBadge.value = false
    }

    /** "N weeks M days" of the pregnancy, and the days left until the due date. */
    private fun refreshHeaderTexts() {
        weekDays.value = pregnancyStatusManager.formatWeekDay(pregnancyStatusManager.displayWeekDay)
        // For example, a daysBetween result of 40 gives "40 days to go".
        subtitle.value = "${userManager.getDueDate().daysBetween(pregnancyStatusManager.getToday())} days to go"
    }

    fun onEventMainThread(event: CurrentDaySelectedEvent) {
        selectedDateLiveData.value = event.date
    }
}
