/*
 * Loads, edits and saves one day's daily-log and medical-log entries, and records the side effects
 * of a save. selectDate reads the date's stored rows on the IO dispatcher and posts two lists of
 * CellData, one for the daily log and one for the medical log. The screen then edits cells through
 * updateCell, which only touches the list for the currently selected date. save writes a map of
 * values in one transaction and updates home-card timestamps, cells, analytics, sync, insight and
 * popup flags. It then tries to preload an ad before it calls SaveCallBack. The ultrasound upload
 * helpers feed their result back through updateCell on medicalCellsLiveData.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2

import android.app.Application
import android.content.Intent
import android.database.DatabaseUtils
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.DailyLogChanged
import com.weldetra.android.kaylee.job.SyncJob
import com.weldetra.android.kaylee.model.ChartDataManager
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.DailyData.DailyDataValueCopy
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.HomeNavMenuPref
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellKegel
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.ADD_NOTE
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.EMOTION
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.EMOTION_LATE
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.EMOTION_MISCARRIAGE
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.GI
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.GI_T2
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.MEDICATION
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.MEDICATION_DATA
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.SYMPTOPMS_MISCARRIAGE
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.SYMPTOPMS_POSTPARTUM
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.SYMPTOPMS_W1
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.SYMPTOPMS_W14
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.SYMPTOPMS_W27
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.SYMPTOPMS_W43
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.SYMPTOPMS_W5
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.MedicationCell
import com.weldetra.android.kaylee.ui.insight.cards.BaseInsightCard.InsightCardType
import com.weldetra.android.kaylee.ui.medication.MedicationTracker
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.db.annotations.Processor
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.log.Blaster
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Daily Log View Model
 * 1. Manage data loading and updating to DB
 * 2. Update trigger preferences
 * 3. Load ads on daily log save
 */

class DailyLogViewModel(val app: Application, state: SavedStateHandle) : AndroidViewModel(app) {

  /**
   * These lateinit fields are filled by Injection.inject in the init block, and reading one before
   * that throws UninitializedPropertyAccessException.
   */
  @Inject internal lateinit var dbModel: DbModel
  @Inject internal lateinit var pregnancyStatusManager: PregnancyStatusManager
  @Inject internal lateinit var chartDataManager: ChartDataManager
  @Inject internal lateinit var photoStore: PhotoStore
  @Inject internal lateinit var userClient: UserClient
  @Inject internal lateinit var userManager: UserManager
  @Inject internal lateinit var dfpAdsManager: DFPAdsManager
  @Inject internal lateinit var homeNavMenuPref: HomeNavMenuPref

  internal val userPref = UserPref(app)
  internal val appPrefs = AppPrefs(app)

  /**
   * Holds the selected date: selectDate reloads only when it changes, and updateCell ignores edits
   * for any other date.
   */
  private val dateLiveData = MutableLiveData<SimpleDate>()
  val dateSource: LiveData<SimpleDate> = dateLiveData

  /**
   * Each CellData pairs the row being edited with originValue, a copy of the stored value, which
   * save overwrites after a successful write.
   */
  internal val cellsLiveData = MutableLiveData<List<CellData>>()
  val cellsSource: LiveData<List<CellData>> = cellsLiveData
  /**
   * Filled only for pregnancy, born or miscarriage status on the date; the ultrasound upload
   * writes its path here.
   */
  internal val medicalCellsLiveData = MutableLiveData<List<CellData>>()
  val medicalCellsSource: LiveData<List<CellData>> = medicalCellsLiveData

  private val initialKeys = listOf(DataKey.ADD_NOTE)
  private val trackedKeys = arrayListOf<DataKey>()
  var pageSource: String = ""

  /** Keys never saved from the log. */
  internal val excludedKeys = hashSetOf<DataKey>()
  /** Symptom keys changed and symptoms newly set in the last save. */
  internal val changedSymptomDataKeys = hashSetOf<DataKey>()
  /**
   * A non-empty set makes save count the log as progress and add the SYMPTOMS card.
   */
  internal val updatedSymptomKeys = hashSetOf<DdConfMgr.SymptomKey>()

  /** Init, Inject dependencies */
  init {
    Injection.inject(app, this)
  }

  /**
   * The lock covers only the synchronous part up to the launch; the database work, the ad load and
   * the callback run later in viewModelScope.
   */
  @Synchronized
  fun save(
    date: SimpleDate,
    values: Map<DataKey, DailyDataValueCopy>,
    saveCallBack: SaveCallBack,
    activityRef: WeakReference<BaseActivity>
  ) {
    // An empty map completes at once with Bundle.EMPTY, skipping counters, prefs, the database and
    // events.
    if (values.isEmpty()) {
      saveCallBack.onSaveComplete(Bundle.EMPTY)
      return
    }
    // The review counter and "added_log" are written before the coroutine starts, so they are
    // recorded even if the save never finishes.
    ReviewCardTriggerPref.create(app).incrementSaveLogTimes()
    appPrefs.putBoolean("added_log", true)

    viewModelScope.launch(Dispatchers.Main) {
      val bundle = Bundle()

      withContext(Dispatchers.IO) {
        // The MEDICATION entry holds JSON, and it is replaced by one entry per parsed medication,
        // keyed by its name with its status as value; for example, two medications become two rows
        // and no MEDICATION row is written.
        val updatedDataList = values
          .mapKeys { it.key.string }
          .toMutableMap().let { dataList ->
            // add medication value entities
            val medicationData = dataList.remove(MEDICATION.string)
            if (medicationData != null) {
              // parse json and add to db
              MedicationCell.parseMedications(medicationData.stringValue).forEach {
                dataList[it.name] = DailyDataValueCopy(it.status)
              }
            }
            dataList
          }

        val db = dbModel.database
        // All rows go into one transaction, so a throwing write commits none of them;
        // DailyLogChanged is posted from finally, so it also goes out on failure.
        db.beginTransaction()
        try {
          updatedDataList.forEach { dataEntry ->
            dbModel.saveDailyDataValue(db, date, dataEntry.key, dataEntry.value)
          }
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
          Train.getInstance().postEvent(DailyLogChanged(date))
        }

        // Card timestamps change only for saves of today's date: each saved key that appears in a
        // menu card's key list stamps that card with the current Unix seconds.
        val isDateToday = date == SimpleDate.now()
        if (isDateToday) {
          for (saveKey in values.keys) {
            for (type in homeNavMenuPref.menuCards) {
              val savePregnancy = listOf(
                SYMPTOPMS_W1,
                SYMPTOPMS_W5,
                SYMPTOPMS_W14,
                SYMPTOPMS_W27,
                SYMPTOPMS_W43,
                SYMPTOPMS_POSTPARTUM,
                SYMPTOPMS_MISCARRIAGE
              )
              val savePregnancy2 = listOf(
                EMOTION,
                EMOTION_LATE,
                EMOTION_MISCARRIAGE
              )
              // Data keys tracked by each menu card type.
              val dataKeys: List<DataKey> = when (type.ordinal) {
                0 -> listOf(DataKey.SLEEP, DataKey.EXERCISE, DataKey.KEGEL) + savePregnancy
                2 -> DataKey.values().toList()
                4 -> listOf(
                  DataKey.VITAMIN,
                  DataKey.WATER,
                  DataKey.SLEEP,
                  DataKey.EXERCISE,
                  DataKey.KEGEL,
                  DataKey.WEIGHT
                ) + (savePregnancy2 + savePregnancy)
                5 -> listOf(
                  DataKey.MED_WEIGHT,
                  DataKey.MED_FUNDAL_HEIGHT,
                  DataKey.MED_HEART_RATE,
                  DataKey.MED_BLOOD_PRESSURE,
                  DataKey.MED_BABY_HEART_RATE,
                  DataKey.MED_CERVIX_STATE,
                  DataKey.MED_ULTRASOUND_PHOTO
                )
                6 -> listOf(DataKey.KICKS_DATA)
                7 -> listOf(DataKey.CONTRACTION_DATA)
                else -> emptyList()
              }
              val isValid = dataKeys.contains(saveKey)
              if (isValid) {
                homeNavMenuPref.putLong(
                  System.currentTimeMillis() / 1000,
                  "${type.key}_last_update_ts"
                )
              }
            }
          }
        }

        // Update cell data
        withContext(Dispatchers.Main) {
          // This runs on Main because it reads LiveData.value. Only cells of the saved date whose
          // key is in values take the new originValue, keyed by the original DataKey, so
          // medication items are not matched here.
          cellsLiveData.value?.forEach {
            val newDailyDataValue = values[it.dataKey]
            if (it.data.date == date && newDailyDataValue != null) {
              it.originValue = newDailyDataValue
            }
          }
        }
        Train.getInstance().postEvent(DailyLogChanged(date))
      }

      // One event is logged per saved key, using the keys before medication expansion, and
      // medical-log keys use their own event name.
      values.keys.forEach {
        val isMedLog = it.isMedLog
        Blaster.logWithTwoParams(
          if (isMedLog) "client_medical_log_updated" else "client_daily_data_updated",
          "date",
          date.toString(),
          "data_key",
          it.string
        )
      }
      val pregnancyStartDate =
        SimpleDate.fromUnixSeconds(UserPref.getTimeCreated())
      // The sync runs after 100 ms, and the cleared chart cache makes charts read the new data.
      SyncJob.enqueueDelayed(app, 100L)
      chartDataManager.clearAll()

      var isProgress: Boolean
      val cardTypeList = ArrayList<InsightCardType>()
      appPrefs.putString("daily_log_page_source", pageSource)

      // Integer division truncates, so a daysBetween of -20 gives 20 / 7 + 1 = 3.
      val numberOfWeeks = -pregnancyStatusManager.userManager.anchorDate.daysBetween(date) / 7 + 1
      // isProgress starts true only when symptoms changed. SYMPTOMS is added to the card list but,
      // unlike the cards below, is not stored as unread for the week.
      val containSymptom = updatedSymptomKeys.isNotEmpty()
      if (containSymptom) isProgress = true
      else isProgress = false
      if (containSymptom) {
        cardTypeList += InsightCardType.SYMPTOMS
      }
      if (values.containsKey(DataKey.SLEEP)) {
        isProgress = true
        appPrefs.addUnreadInsightCard(numberOfWeeks, InsightCardType.SLEEP)
        cardTypeList += InsightCardType.SLEEP
      }
      // An EXERCISE value of 1 or 2 adds the card, and only 2 counts as progress.
      if (values.keys.contains(DataKey.EXERCISE)
          && values[DataKey.EXERCISE]!!.intValue in 1..2) {
        appPrefs.addUnreadInsightCard(numberOfWeeks, InsightCardType.EXERCISE)
        cardTypeList += InsightCardType.EXERCISE
        if (values[DataKey.EXERCISE]!!.intValue == 2) isProgress = true
      }

      // A KEGEL value found in DailyDataCellKegel.config adds the card, and any entry except the
      // first counts as progress.
      if (values.keys.contains(DataKey.KEGEL)
          && DailyDataCellKegel.config.indexOf(values[DataKey.KEGEL]!!.intValue) != -1) {
        appPrefs.addUnreadInsightCard(numberOfWeeks, InsightCardType.KEGELS)
        cardTypeList += InsightCardType.KEGELS
        if (DailyDataCellKegel.config.indexOf(values[DataKey.KEGEL]!!.intValue) != 0) isProgress = true
      }

      // Progress from the log card or log button enables the insight popup and analysis-tab
      // landing for non-premium users only.
      if (isProgress) {
        val pageList = listOf("log_card", "log_button")
        if (pageSource in pageList) {
          if (!PremiumManager.isPremium()) {
            appPrefs.setInsightPopupEnabled(true)
            appPrefs.putBoolean("land_to_analysis_tab", true)
          }
        }
      }
      // Without progress, chart_pop is set when any saved key lies outside trackedKeys plus SLEEP,
      // EXERCISE and KEGEL; for example, saving only WATER sets it.
      if (!isProgress) {
        val shouldPopChart = values.keys.any { dataKey ->
          val validKeys = trackedKeys + listOf(DataKey.SLEEP, DataKey.EXERCISE, DataKey.KEGEL)
          dataKey !in validKeys
        }
        if (shouldPopChart) {
          appPrefs.putBoolean("chart_pop", true)
        }
      }

      // These two keys are exactly what SaveCallBack.copyBundleToIntent copies into an Intent;
      // key.update holds InsightCardType ordinals.
      with(bundle) {
        putString("key.date", date.toString())
        putIntegerArrayList("key.update", ArrayList(cardTypeList.map { it.ordinal }))
      }

      /* Load ads */
      activityRef.get()?.let { activity ->
        val loadAdsJob = launch {
          withTimeout(1000L) {
            dfpAdsManager.adRequestConfig?.run {
              dfpAdsManager.getValidAds(refreshInterval, uuid, adUnitId)
                  ?: dfpAdsManager.loadAdsSuspend(activity, this, "interstitial")
            }
          }
        }
        loadAdsJob.join()
      }

      // The callback fires after the write and the ad attempt. The last-log key then gets today's
      // date, and the last-change key gets the saved date.
      saveCallBack.onSaveComplete(bundle)
      val now = SimpleDate.now().toString()
      val logTypeToBeStored = appPrefs.lastLogDailylogDateKey
      appPrefs.putString(logTypeToBeStored, now)
      val todayDate = date.toString()
      this@DailyLogViewModel.appPrefs.putString(this@DailyLogViewModel.appPrefs.lastChangeDailyLogDateKey, todayDate)
    }
  }

  /** Uploads a picked ultrasound photo for the date; the LiveData emits true once the cell holds its path, false on failure. */
  fun uploadUltrasoundPhoto(uri: Uri, date: SimpleDate, dataKey: DataKey): LiveData<Boolean> {
    val liveData = MutableLiveData<Boolean>()
    viewModelScope.launch(Dispatchers.IO + UploadUltrasoundPhotoExceptionHandler(liveData)) {
      uploadUltrasoundPhotoJob(uri, date, dataKey, liveData)
    }
    return liveData
  }

  fun selectDate(date: SimpleDate) {

    // Reselecting the current date does nothing and does not reload.
    if (date != dateSource.value) {
      dateLiveData.value = date
      viewModelScope.launch(Dispatchers.IO) {
        // The number of notes for the date becomes the ADD_NOTE cell's integer value.
        val noteNum = DatabaseUtils.queryNumEntries(
          dbModel.database,
          "note",
          dbModel.getNoteDateWhereClause(date),
          null
        )
        val cursor = dbModel.database.query(
          "daily_data",
          null,
          "date=?",
          arrayOf(date.toString()),
          null,
          null,
          null,
          null
        )
        // Stored rows are mapped to DataKey by name, and toMap keeps the last row when a key
        // repeats.
        val tripMapPairs: List<Pair<DataKey, DailyData>> =
          Processor.readAll(cursor, DailyData::class.java).map {
            Pair(DdConfMgr.findDataKeyByName(it.dataKey), it)
          }
        val tripMap = tripMapPairs.toMap()

        val medicationsFromDB = tripMapPairs.filter { it.first == MEDICATION_DATA }
          .map { MedicationTracker.Medication(it.second.dataKey, it.second.valInt) }

        // ADD_NOTE and MEDICATION cells are built fresh, with MEDICATION holding JSON merged from
        // prefs and MEDICATION_DATA rows. The emotion keys share one stored row, preferring
        // miscarriage, then late, then plain; GI_T2 wins over GI; any other key falls back to a
        // blank row for the date.
        val cells = DdConfMgr.keysFor(pregnancyStatusManager, userManager, date).map {
          val dailyDataRow = when (it) {
            ADD_NOTE -> createDailyData(it.string, date).also { b ->
              b.valInt = noteNum.toInt()
            }
            MEDICATION -> createDailyData(it.string, date).also {
              it.valStr = Gson().toJson(MedicationCell.mergeWithPrefs(userPref, medicationsFromDB))
            }
            EMOTION,
            EMOTION_LATE,
            EMOTION_MISCARRIAGE -> tripMap[EMOTION_MISCARRIAGE]
                ?: tripMap[EMOTION_LATE]
                ?: tripMap[EMOTION]
                ?: createDailyData(it.string, date)
            GI_T2,
            GI -> tripMap[GI_T2]
                ?: tripMap[GI]
                ?: createDailyData(it.string, date)
            else -> tripMap[it]
                ?: createDailyData(it.string, date)
          }
          CellData(it, dailyDataRow, DailyDataValueCopy(dailyDataRow))
        }
        // postValue is used because this runs on the IO dispatcher.
        cellsLiveData.postValue(cells)

        // Any other pregnancy status leaves the medical log empty.
        val medicalLogKeys = when (userManager.getPregnancyStatusOn(date)) {
          Pregnancy.Status.PREGNANCY -> DdConfMgr.pregnancyMedicalLogKeys
          Pregnancy.Status.BORN, Pregnancy.Status.MISCARRIAGE -> DdConfMgr.postPregnancyMedicalLogKeys
          else -> emptyList()
        }
        medicalCellsLiveData.postValue(
          medicalLogKeys.map {
            val dailyDataRow = tripMap[it]
                ?: createDailyData(it.string, date)
            CellData(it, dailyDataRow, DailyDataValueCopy(dailyDataRow))
          }
        )
      }
    }
  }

  /**
   * An edit is ignored when the date is not selected, the list is null or no cell matches the key
   * and date. Otherwise the cell's row is changed in place: valStr is always replaced, even with
   * null, while valInt changes only when given. A new list with a new CellData wrapper is then
   * set, so observers receive a new value.
   */
  @Synchronized
  fun updateCell(
    liveData: MutableLiveData<List<CellData>>,
    date: SimpleDate,
    dataKey: DataKey,
    stringValue: String?,
    integerValue: Int?
  ) {
    // Not update if date has different
    if (dateSource.value != date) return

    // Not update if value is null
    val list = liveData.value ?: return

    // Not update if compared data key isn't the same
    val index = list.indexOfFirst { it.dataKey == dataKey && it.data.date == date }
    if (index < 0) return
    val cell = list[index]
    // Set values of currentData
    cell.data.valStr = stringValue
    if (integerValue != null) cell.data.valInt = integerValue

    val newList = list.toMutableList()
    newList[index] = CellData(cell.dataKey, cell.data, cell.originValue)

    liveData.value = newList
  }

  /**
   * Only key and date are set; other fields keep DailyData's defaults, so an unsaved cell has the
   * same shape as a stored one.
   */
  internal fun createDailyData(
    string: String,
    date: SimpleDate
  ): DailyData {
    val dailyData = DailyData()
    dailyData.dataKey = string
    dailyData.date = date
    return dailyData
  }

  /**
   * When save gets an empty map it passes Bundle.EMPTY, and copyBundleToIntent then puts null for
   * both extras.
   */
  abstract class SaveCallBack {
    abstract fun onSaveComplete(bundle: Bundle)

    companion object {

      fun copyBundleToIntent(
        intent: Intent,
        bundle: Bundle
      ) {
        intent.putExtra(
          "key.date", bundle.getString("key.date")
        )
        intent.putExtra(
          "key.update",
          bundle.getIntegerArrayList("key.update")
        )
      }
    }
  }

  companion object {
    /** Tab icons by page: the daily log, then the medical log. */
    @JvmField
    val TAB_ICON = intArrayOf(R.drawable.ic_tab_dailylog, R.drawable.ic_tab_medicallog)
  }
}
