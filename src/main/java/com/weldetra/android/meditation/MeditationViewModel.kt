package com.weldetra.android.meditation

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.meditation.audio.content.MusicLibrary
import com.weldetra.android.meditation.di.MTInterface
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.trion.utils.RXUtils
import javax.inject.Inject
import rx.Observable
import rx.subscriptions.CompositeSubscription

/**
 * Joins the injected MTInterface for premium status and today's figures with MusicLibrary for
 * package and session lookups, caching today's figures in LiveData.
 */
class MeditationViewModel(app: Application) : AndroidViewModel(app) {


    /**
     * Holds the today-info fetch subscriptions so onCleared can cancel any still running.
     */
    private val subscriptions = CompositeSubscription()
    private val todayInfo = MutableLiveData<MeditationTodayInfo>()

    @Inject lateinit var mtInterface: MTInterface

    init {
        // Must run first: it fills mtInterface, which every premium and today-info call reads.
        Injection.inject(app, this)
        MusicLibrary.load(app)
    }

    override fun onCleared() {
        super.onCleared()
        subscriptions.unsubscribe()
    }

    fun getTodayInfo(): MutableLiveData<MeditationTodayInfo> {
        // Fetches only while no value has been posted, so later calls reuse the cached figures;
        // calls made before the first result arrives each start another fetch.
        if (todayInfo.value == null) {
            // defer postpones the mtInterface.getTodayInfo() call until subscription, after the
            // schedulers from RXUtils are applied.
            subscriptions.add(
                Observable.defer { fetchTodayInfo() }
                    .compose(RXUtils.applySchedulers())
                    .subscribe { postTodayInfo(it) }
            )
        }
        return todayInfo
    }

    fun getPackage(packageId: String) = MusicLibrary.getPackage(packageId)

    fun getPackageForSession(sessionId: String) = MusicLibrary.getPackageForSession(sessionId)

    fun getPremiumStatus(): LiveData<Boolean> = mtInterface.getLiveData()

    fun openCategoryPage(from: Context, pageSource: String) {
        mtInterface.show(from, pageSource)
    }

    fun isSessionUnlocked(sessionId: String) = MusicLibrary.isSessionUnlocked(sessionId)

    private fun fetchTodayInfo(): Observable<MeditationTodayInfo> {
        return Observable.just(mtInterface.getTodayInfo())
    }

    private fun postTodayInfo(todayInfo: MeditationTodayInfo) {
        // LiveData.setValue must run on the main thread, so the subscriber has to be delivered
        // there.
        this.todayInfo.setValue(todayInfo)
    }

    data class MeditationTodayInfo(
        val streak: Int,
        val duration: Int
    )

}
