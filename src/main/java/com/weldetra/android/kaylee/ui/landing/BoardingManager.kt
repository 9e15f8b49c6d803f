/*
 * Keeps onboarding as an ordered task list plus a completion map. moveToNextTask picks the first
 * task not marked done, records it as currentTask and launches its screen through createAction.
 * Callers fill tasks and set flowType, then call markTaskDone and moveToNextTask after each
 * screen. progress turns flowType, currentTask and hasHalfStep into a step number, which logEvent
 * sends along with the ab test type and flow id. reset wipes tasks, completion, local user data
 * and onboarding prefs, but leaves flowType and isStarted untouched.
 */
package com.weldetra.android.kaylee.ui.landing

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.newhome.PaywallActivity
import com.weldetra.log.Blaster
import timber.log.Timber

// Starts the onboarding tasks one after another and logs onboarding events
class BoardingManager(private val app: Context, private val userManager: UserManager,
                      nurtureAccounts: NurtureAccounts) {

    private val onboardingPref = OnboardingPref(app)
    /**
     * The order defines the flow, because moveToNextTask scans from the front.
     */
    val tasks = ArrayList<Task>()
    /**
     * Only a true value counts as done; a task that is absent is still pending.
     */
    val completedTasks = LinkedHashMap<Task, Boolean>()

    var isStarted = false
    var flowType: Type? = null
    var currentTask: Task? = null
    /**
     * When this is true, progress adds 0.5 to the mapped step.
     */
    var hasHalfStep: Boolean = false

    enum class Task {
        DUE_DATE, USER_INFO, ENTER_BIRTHDAY, LGP, PASSWORD, PAYWALL, HOME
    }

    enum class Type {
        SIGN_IN_GOOGLE,
        SIGN_UP_EMAIL
    }

    fun reset() {
        tasks.clear()
        completedTasks.clear()
        currentTask = null
        hasHalfStep = false
        userManager.clearLocalData()
        OnboardingPref(app).clear()
    }

    fun markTaskDone(task: Task) {
        completedTasks[task] = true
    }

    /**
     * The when is exhaustive, so adding a Task value forces a new branch here; the result is a
     * bound reference that starts the screen when called with a Context.
     */
    fun createAction(task: Task): (Context) -> Unit {
        return when (task) {
            Task.DUE_DATE -> ::actionDueDate
            Task.USER_INFO -> ::actionNewSignUp
            Task.ENTER_BIRTHDAY -> ::actionUserBirthday
            Task.LGP -> ::actionLgp
            Task.PASSWORD -> ::actionPassword
            Task.PAYWALL -> ::actionPaywall
            Task.HOME -> ::actionHome
        }
    }

    private fun actionDueDate(context: Context) {
        val intent = Intent(context, DueDateActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        context.startActivity(intent)
    }

    private fun actionNewSignUp(context: Context) {
        val intent = Intent(context, NewSignUpV2Activity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        context.startActivity(intent)
    }

    private fun actionUserBirthday(context: Context) {
        val intent = Intent(context, UserBdayActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        context.startActivity(intent)
    }

    private fun actionLgp(context: Context) {
        val intent = Intent(context, LgpActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        context.startActivity(intent)
    }

    private fun actionPassword(context: Context) {
        val intent = Intent(context, UserPasswordActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        context.startActivity(intent)
    }

    private fun actionPaywall(context: Context) {
        val intent = Intent(context, PaywallActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        context.startActivity(intent)
    }

    private fun actionHome(context: Context) {
        // The boardingCompleted flag is written before the launch. NEW_TASK together with
        // CLEAR_TASK drops the existing back stack, so the onboarding screens cannot be returned
        // to.
        OnboardingPref.preferences.get().edit { putBoolean("boardingCompleted", true) }
        val intent = Intent(context, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        context.startActivity(intent)
    }

    /**
     * For example, SIGN_UP_EMAIL with currentTask LGP and hasHalfStep true gives 5 + 0.5 = 5.5. An
     * unmapped task such as HOME gives 0 plus any half step. A null flowType or currentTask
     * returns 0 and ignores hasHalfStep.
     */
    val progress: Float get() {
        val flowType = this.flowType ?: return 0f
        val task = this.currentTask ?: return 0f
        return when (flowType) {
            Type.SIGN_IN_GOOGLE -> {
                when (task) {
                    Task.ENTER_BIRTHDAY -> 2
                    Task.LGP            -> 3
                    Task.DUE_DATE       -> 1
                    Task.PAYWALL        -> 4
                    else                -> 0
                }
            }
            Type.SIGN_UP_EMAIL -> {
                when (task) {
                    Task.USER_INFO -> 2
                    Task.LGP       -> 5
                    Task.PASSWORD  -> 6
                    Task.PAYWALL   -> 7
                    Task.DUE_DATE  -> 1
                    else           -> 0
                }
            }
        }.toFloat() + if (hasHalfStep) 0.5f else 0f
    }

    fun logEvent(event: String, step: Float, params: Map<String, String>) {
        val finalParams = LinkedHashMap<String, String>()
        finalParams["ab_test_type"] = OnboardingPref.getOnboardingTestType().toString()
        // "3.0" becomes "3", while "2.5" stays "2.5".
        finalParams["onboarding_step"] = step.toString().replace(".0", "")
        // This is the enum name, or "null" when no flow is set.
        finalParams["begin"] = flowType.toString()
        finalParams["flow_id"] = when (flowType) {
            Type.SIGN_IN_GOOGLE -> "google"
            Type.SIGN_UP_EMAIL  -> "email"
            else                -> ""
        }
        // The caller's params are added last, so they override common keys with the same name.
        finalParams.putAll(params)
        Blaster.dispatch(event, finalParams)
    }

    fun moveToNextTask(context: Context) {
        val nextTask = tasks.firstOrNull { completedTasks[it] != true }
        when {
            // An empty list only logs; no screen is launched and currentTask stays as it was.
            tasks.isEmpty() -> Timber.d("moveToNextTask: no task")
            nextTask == null -> Timber.d("moveToNextTask: all done")
            // Calling it again for the same pending task relaunches its screen without changing
            // currentTask.
            nextTask == currentTask -> {
                Timber.d("moveToNextTask: redundant call $nextTask")
                createAction(nextTask)(context)
            }
            else -> {
                Timber.d("moveToNextTask: $nextTask")
                currentTask = nextTask
                createAction(nextTask)(context)
            }
        }
    }
}
