/*
 * Keeps a user's baby registry follow choices and loads follow info and recommended registries for
 * the screen. Each request is an RxJava Observable from the injected UserClient, subscribed on the
 * IO dispatcher inside a viewModelScope coroutine, and results reach the UI through postValue into
 * private LiveData exposed read-only. The stored last clicked registry type drives both saveStatus
 * and loadFollow. Failures are only logged, so observers keep their last value.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.prefs.BabyRegistryPrefs
import com.weldetra.android.trion.di.Injection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.weldetra.android.trion.rest.JsonResponse
import rx.Observable
import timber.log.Timber

class BabyRegistryViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Filled by Injection.inject during init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userClient: UserClient

    val prefs = BabyRegistryPrefs(app.applicationContext)

    private val recommendRegistries = MutableLiveData<List<RecommendRegistryData>>()
    val recommendRegistriesView: LiveData<List<RecommendRegistryData>> =
        recommendRegistries

    private val follow = MutableLiveData<Follow>()
    val followView: LiveData<Follow> = follow

    init {
        // Runs during construction so userClient is set before any public method can use it.
        Injection.inject(app, this)
    }

    /** Logs a failed request; the screen keeps what it shows. */
    private fun onError(message: String): (Throwable) -> Unit = { Timber.e(it, message) }

    /** Turns an answer with a non-zero rc into an error. */
    private fun <T : JsonResponse> Observable<T>.unwrap(): Observable<T> =
        flatMap { if (it.rc == 0) Observable.just(it) else Observable.error(RuntimeException(it.message)) }

    // TODO where/how do we want to store this global const?
    val registryTypes = intArrayOf(2, 5, 7)

    // Type of the registry the user interacted with last.
    val lastClickedType: Int
        get() = BabyRegistryPrefs.getLastClickedRegistryType()

    /**
     * The local list grows only when followNow is true: with none stored and type 5 it becomes
     * [5], and a second follow of 5 gives [5, 5]. The server is told the choice either way, and an
     * rc other than 0 is logged as an error.
     */
    fun saveStatus(followNow: Boolean) {
        if (followNow) {
            // Also save the followed type locally
            BabyRegistryPrefs.setRegisteredChannelTypes((BabyRegistryPrefs.getRegisteredChannelTypes() ?: intArrayOf()) +
                lastClickedType)
        }

        // Send update to server
        // Save state whether or not the user follows
        userClient.apiProvider.get()
            .saveCreatedBabyRegistries(lastClickedType, followNow)
            .unwrap()
            .subscribe(
                { },
                onError("BabyRegistry selection request failure.")
            )
    }

    fun refreshFollow() {
        viewModelScope.launch {
            loadFollow()
        }
    }

    private suspend fun loadFollow() {
        // The subscribe call happens on an IO thread, so its callbacks can run off the main thread
        // and must use postValue.
        withContext(Dispatchers.IO) {
            userClient.apiProvider.get()
                .getFollowPageInfo(lastClickedType)
                .subscribe(
                    { resp ->
                        resp.`object`.let {
                            // A missing object throws inside the success callback, which RxJava
                            // hands to the error callback, so it is logged and followView is
                            // unchanged.
                            if (it == null) {
                                throw RuntimeException(
                                    "No follow info for channel ${lastClickedType}." +
                                        " Has user picked a registry first?"
                                )
                            }
                            follow.postValue(resp.`object`)
                        }
                    },
                    onError("Follow info request failure.")
                )
        }
    }

    fun refreshRecommend() {
        viewModelScope.launch {
            loadRecommend()
        }
    }

    private suspend fun loadRecommend() {
        withContext(Dispatchers.IO) {
            userClient.apiProvider.get()
                .getRecommendBabyRegistries()
                .subscribe(
                    { resp ->
                        resp.objects.let {
                            // toList builds a List from the objects, so an empty answer posts an
                            // empty list rather than nothing.
                            recommendRegistries.postValue(it.toList())
                        }
                    },
                    onError("Baby registry suggestions request failure.")
                )
        }
    }
}
