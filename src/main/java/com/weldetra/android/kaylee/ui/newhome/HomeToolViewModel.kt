package com.weldetra.android.kaylee.ui.newhome

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.TimerPref
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeToolViewModel(app: Application) : AndroidViewModel(app) {
  private val cardsLiveData = MutableLiveData<List<CardData>>()

  lateinit var timerPref: TimerPref
  lateinit var userManager: UserManager
  lateinit var pregnancyStatusManager: PregnancyStatusManager
  lateinit var dbModel: DbModel

  /** The tool tab's entries, in display order. */
  val tools: Array<Tool> = Tool.values()

  /** Urls of the newest timelapse photos, shown as thumbnails on the timelapse entry. */
  val timelapseUrls = MutableLiveData<List<String>>()

  /**
   * Injection runs when the view model is constructed.
   */
  init {
    Injection.inject(app, this)
  }

  /** Start of the running kick session in ms, or 0 when none runs. */
  val timerStartMillis: Long
    get() = timerPref.getLong("key.kick.timer")

  /** Kicks counted in the running session. */
  val timerCount: Int
    get() = timerPref.getInt("key.kick.count", 0)

  /** Start of the running contraction in ms, or 0 when none runs. */
  val elapsedTime: Long
    get() = timerPref.getLong("key.contraction.timer")

  fun refreshTimelapse() {
    viewModelScope.launch(Dispatchers.IO) {
      val photos = dbModel.getPhotosFromDate(SimpleDate.BASE_DATE)
      timelapseUrls.postValue(photos.takeLast(THUMBNAIL_COUNT).reversed().map { it.url })
    }
  }

  companion object {
    private const val THUMBNAIL_COUNT = 3
  }
}
