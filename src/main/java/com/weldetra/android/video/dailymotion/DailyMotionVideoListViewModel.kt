/*
 * Loads pages of daily motion play lists and turns them into a flat list of adapter rows. load
 * asks videoApi for one page, updates the paging bounds from the response, appends that page's
 * play list to playList and posts it. feedList then re-sorts every play list and expands each one
 * into a title row followed by its video rows. loading is set on entry and cleared on success or
 * error, so it shows whether a request is pending.
 */
package com.weldetra.android.video.dailymotion

import app.analytics.ErrorReporter

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import app.listeners.ActionDispatcher
import com.weldetra.android.prime.community.rest.JsonDataResponse
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.video.dailymotion.DailyMotionVideoAdapter.DailyMotionListItem
import com.weldetra.android.video.rest.VideoApi
import com.google.ads.interactivemedia.v3.internal.AppHelpers

import javax.inject.Inject

import rx.Observable

class DailyMotionVideoListViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * This is filled by Injection.inject in init and must not be read before that runs.
     */
    @Inject lateinit var videoApi: VideoApi

    val playList = MutableLiveData<MutableList<DailyMotionVideoPlayList>>()

    val feedList: LiveData<List<DailyMotionListItem>> = playList.map { list ->
        // Play lists are shown with the latest pregnancy week first
        list.sortedWith(DailyMotionPregnancyWeekComparator()).flatMap { playList ->
            listOf(
                DailyMotionVideoAdapter.DailyMotionTitleItem(playList.title, playList.titleHtml,
                    playList.titleColor, playList.description, playList.titleBg),
                *playList.playList.map { video ->
                    DailyMotionVideoAdapter.DailyMotionVideoItem(video, playList.title)
                }.toTypedArray()
            )
        }
    }

    var loading = false
    /**
     * Once a bound becomes null, load never changes it again.
     */
    var prevPage: Int? = 0
    var nextPage: Int? = 0
    var isFirstLoad = true

    init {
        Injection.inject(app, this)
    }

    fun load(playListId: String, page: Int, from: String?, ownerId: String) {
        loading = true
        val vlogsByPage = videoApi.getVlogsByPage(playListId, page, from, ownerId)
        val observable = AppHelpers.ioToMainThread(vlogsByPage, vlogsByPage) as Observable<JsonDataResponse<DailyMotionVideoResponse>>
        observable.doOnError { loading = false }.subscribe(ActionDispatcher({ response ->
                (response as JsonDataResponse<DailyMotionVideoResponse>).data?.let { data ->
                    val prev = prevPage
                    // The bound only moves backward: with prevPage 3, loading page 3 gives 2 < 3
                    // and sets prevPage to 2, or to null if there is no previous page, while
                    // loading page 5 leaves it alone.
                    if (prev != null && page - 1 < prev) {
                        prevPage = if (data.hasPrev) page - 1 else null
                    }
                    val next = nextPage
                    // Likewise, with nextPage 4, loading page 4 gives 5 > 4 and sets it to 5 or
                    // null, while an earlier page leaves it unchanged.
                    if (next != null && page + 1 > next) {
                        nextPage = if (data.hasNext) page + 1 else null
                    }
                    // The current list instance is mutated and posted again. Each new play list is
                    // appended whatever the page direction, and feedList's sort sets the display
                    // order.
                    val videos = (playList.value ?: mutableListOf()).also {
                        it.add(data.playList)
                    }
                    // postValue hands the value to the main thread later, so feedList is
                    // recomputed after this callback returns.
                    playList.postValue(videos)
                }
                loading = false
            }, 19), ErrorReporter(22))
    }
}
