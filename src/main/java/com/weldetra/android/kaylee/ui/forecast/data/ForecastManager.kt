/*
 * Turns the JSON string emitted by ForecastJsCall into a ForecastResult and publishes it through
 * the shared resultLiveData, and loadForecast starts a load only while no result has been posted.
 * The ranking helpers work in three steps. They first order ForecastData by how far its id's
 * position in idGroups lies from a caller-given group index. They then drop repeated symptom
 * names, keeping the closest entry, and the top-level helper finally orders the rest by
 * possibility. ForecastData.getSymptomName maps an id to display text through DdConfMgr and is the
 * key for that de-duplication.
 */
package com.weldetra.android.kaylee.ui.forecast.data

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.SymptomKey
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.data.UnStripable
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import app.forecast.ForecastJsCall
import rx.Observable

object ForecastManager {
  /**
   * Stays null until the first successful load posts a result; loadForecast checks it to skip
   * further loads.
   */
  val resultLiveData = MutableLiveData<ForecastResult>()

  /**
   * An id can sit in several groups (100, 602 and 1002 each occur more than once), and
   * groupIndexOf then takes the earliest group.
   */
  val idGroups = listOf(
      listOf(
          100,
          200,
          502,
          504,
          507,
      ),
      listOf(
          100,
          200,
          602,
          603,
          604,
          605,
          607,
          702,
          703,
          704,
          705,
          1002,
          1003,
          1004,
          1005,
          1006,
          1007,
          1202,
          1203,
          1204,
          1205,
      ),
      listOf(
          100,
          200,
          400,
          602,
          603,
          604,
          605,
          607,
          802,
          803,
          804,
          805,
          806,
          1002,
          1003,
          1004,
          1005,
          1006,
          1007,
          1302,
          1303,
          1304,
          1305,
          1306,
          1502,
          1503,
          1504,
          1505,
          1506,
          1507,
      ),
      listOf(
          300,
          400,
          602,
          603,
          604,
          605,
          607,
          904,
          905,
          906,
          907,
          908,
          1102,
          1103,
          1104,
          1105,
          1107,
          1108,
          1402,
          1403,
          1404,
          1405,
          1406,
          1602,
          1603,
          1604,
          1605,
          1606,
          1607,
      )
  )

  /**
   * Parses and posts only when nothing has been posted yet, so later calls reuse the first result.
   */
  fun loadForecast(activity: HomeActivity, model: DbModel, userManager: UserManager) {
    if (resultLiveData.value == null) {
      Observable.defer(ForecastJsCall(activity, model, userManager))
          .compose(RXUtils.applySchedulers())
          .subscribe({
            // The JSON must hold four arrays, each paired with a boolean "_from_crowd" key, and
            // any missing key fails the parse.
            val jo = JsonParser.parseString(it).asJsonObject
            val todayTops = GsonBuilder().create().fromJson(jo["today_tops"],
                object : TypeToken<ArrayList<ForecastData?>?>() {}.type) as List<ForecastData>
            val todayTopsFromCrowd = jo["today_tops_from_crowd"].asBoolean
            val next7Days = GsonBuilder().create().fromJson(jo["next_7days"],
                object : TypeToken<ArrayList<ForecastData?>?>() {}.type) as List<ForecastData>
            val next7DaysFromCrowd = jo["next_7days_from_crowd"].asBoolean
            val upcomingRadar = GsonBuilder().create().fromJson(jo["upcoming_radar"],
                object : TypeToken<ArrayList<ForecastData?>?>() {}.type) as List<ForecastData>
            val upcomingRadarFromCrowd = jo["upcoming_radar_from_crowd"].asBoolean
            // Holds a list of lists, and the helpers treat each inner list as one symptom, keyed
            // by its first element.
            val possibilityAlongCycles = GsonBuilder()
                .create().fromJson(jo["possibility_along_cycles"],
                    object : TypeToken<ArrayList<ArrayList<ForecastData?>?>?>() {}.type) as List<List<ForecastData>>
            val possibilityAlongCyclesFromCrowd = jo["possibility_along_cycles_from_crowd"].asBoolean

            // postValue lets the result be handed over from whatever thread the RXUtils schedulers
            // run this subscriber on.
            resultLiveData.postValue(
                ForecastResult(
                    todayTops,
                    todayTopsFromCrowd,
                    next7Days,
                    next7DaysFromCrowd,
                    upcomingRadar,
                    upcomingRadarFromCrowd,
                    possibilityAlongCycles,
                    possibilityAlongCyclesFromCrowd
                )
            )
          }, { })
    }
  }

  // Index of the first group containing the id, or defaultValue if no group does
  fun groupIndexOf(id: Int, defaultValue: Int): Int {
    // Example: id 602 occurs in groups 1, 2 and 3 and yields 1, while id 999 occurs nowhere and
    // yields defaultValue.
    val index = idGroups.indexOfFirst { it.contains(id) }
    return if (index == -1) defaultValue else index
  }

  /**
   * Example with defaultValue 2: id 502 (group 0) has distance 2 and id 802 (group 2) has distance
   * 0, so 802 comes first. Unknown ids get distance 0 as well. Because sortedBy is stable and
   * distinctBy keeps the first entry, the closest entry wins for each symptom name before the
   * final sort by possibility.
   */
  fun sortByProximity(list: List<ForecastData>, defaultValue: Int, resources: Resources) = list
      .sortedBy { forecastData ->
        Math.abs(groupIndexOf(forecastData.id, defaultValue) - defaultValue)
      }
      .distinctBy {
        it.getSymptomName(resources)
      }
      .sortedByDescending { it.possibility }

  class ForecastResult(
      val todayTops: List<ForecastData>,
      val todayTopsFromCrowd: Boolean,
      val next7Days: List<ForecastData>,
      val next7DaysFromCrowd: Boolean,
      val upcomingRadar: List<ForecastData>,
      val upcomingRadarFromCrowd: Boolean,
      val possibilityAlongCycles: List<List<ForecastData>>,
      val possibilityAlongCyclesFromCrowd: Boolean
  ) {
    /**
     * Dedupes per symptom-and-date pair rather than per name, then sorts by the raw date string.
     * The map rebuilds each entry with crowd reset to 0.0, and it relies on equal dates being
     * adjacent after that sort.
     */
    fun getNext7DaysList(resources: Resources, defaultValue: Int): ArrayList<ForecastData> {
      // Only the first entry of each date carries the formatted date label
      var lastDate = ""
      return next7Days
          .sortedBy { forecastData ->
            Math.abs(groupIndexOf(forecastData.id, defaultValue) - defaultValue)
          }
          .distinctBy { forecastData ->
            forecastData.getSymptomName(resources) + forecastData.date
          }
          .sortedBy { forecastData ->
            forecastData.date
          }
          .map { forecastData ->
            ForecastData(
                if (lastDate == forecastData.date) ""
                else {
                  // Stores the raw date, not the formatted label, so the next entry's raw date
                  // compares correctly.
                  lastDate = forecastData.date
                  // The !! means a date that SimpleDate cannot parse throws here.
                  SimpleDate.parse(forecastData.date)!!.format("MMM dd")
                },
                forecastData.id,
                forecastData.possibility,
                0.0,
                forecastData.level
            )
          } as ArrayList<ForecastData>
    }

    /**
     * Ranks whole inner lists by their first element's group distance and keeps one list per
     * symptom name, so an empty inner list throws on [0].
     */
    fun getPossibilityAlongList(resources: Resources, defaultValue: Int) = possibilityAlongCycles
        .sortedBy { forecastData_list ->
          Math.abs(groupIndexOf(forecastData_list[0].id, defaultValue) - defaultValue)
        }
        .distinctBy {
          it[0].getSymptomName(resources)
        }
  }

  class ForecastData(
      val date: String = "",
      val id: Int = 0,
      val possibility: Double = 0.0,
      val crowd: Double = 0.0,
      val level: Int = 0
  ) : UnStripable() {

    /**
     * Example: id 602 gives dataKeys[5] and bit 1 shl 2 = 4. Id 600 names the data key itself, and
     * any id below 100 indexes -1 and throws.
     */
    fun getSymptomName(resources: Resources): String {
      // id / 100 selects the data key, id % 100 the symptom bit within it
      val dk = DdConfMgr.dataKeys[id / 100 - 1]
      // A missing symptom map or bit yields null, which falls through to the empty-string branch.
      val symptom: Enum<*>? =
          if (id.rem(100) == 0) dk else DdConfMgr.symptomsById[dk]?.get(1 shl id.rem(100))

      // MORNING and BH use resource strings, with BH losing any leading or trailing '?'. Other
      // data keys use their string with "3t" removed.
      return when (symptom) {
        DataKey.MORNING -> resources.getString(R.string.smry_morning_default)
        DataKey.BH -> resources.getString(R.string.dailydata_desc_bh).trim('?')
        else -> when (symptom) {
          is DataKey -> symptom.string.replace("3t", "").trim()
          is SymptomKey -> {
            var st = resources.getString(symptom.stringRes)
            // VAGINAL_ITCHY gets a fixed phrase, and every other vaginal symptom gets " discharge"
            // appended to its resource text.
            if (symptom.name.contains("VAGINAL")) {
              st = if (symptom == SymptomKey.VAGINAL_ITCHY) "vaginal itching" else "$st discharge"
            }
            st.trim()
          }
          else -> ""
        }
      }
    }
  }
}
