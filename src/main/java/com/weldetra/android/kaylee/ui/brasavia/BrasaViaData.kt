/*
 * Builds one day's row of display cells from raw chart log entries, keeping only the entries whose
 * data passes validation. createBrasaViaData walks the logs in order and switches on each entry's
 * ChartLog type to choose icons, value text, colors, dot counts and the close/distant flags.
 * Entries that fail validation are logged through Timber and dropped. Symptom, mood and
 * vaginal-discharge entries go through getSymptomRawData, which gathers icons and flags from the
 * per-key option configs. formatDuration and formatWeightGain build the duration and weight-gain
 * texts, and both are public helpers.
 */
package com.weldetra.android.kaylee.ui.brasavia

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.DailyDataCompat
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellBhContractions
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellCramp
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellCrampT3
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellKegel
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellMorning
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellSpot
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.Exercise
import com.weldetra.android.kaylee.utils.UnitUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import timber.log.Timber
import java.util.Locale

/*
 *It contains a list of CellData (each of them visualize a log column)
 * It also provides a function to transform array of ChartLogRawData to it.
 */
data class BrasaViaData(
  val date: SimpleDate,
  val cellList: List<CellData>) {

  companion object {
    /**
     * Each entry in logs gives at most one CellData, and the cells keep the order of logs. The
     * working variables are redeclared on every pass, so nothing carries over from one entry to
     * the next. An entry whose valid stays false is skipped, so the result can be shorter than
     * logs, and an empty logs list gives an empty cellList.
     */
    fun createBrasaViaData(
      context: Application,
      date: SimpleDate,
      logs: List<ChartLogRawData>
    ): BrasaViaData {
      // One Gson instance serves every exercise entry parsed in this call.
      val gson = Gson()
      val celList = ArrayList<CellData>()
      for (rawData in logs) {
        // This is a var because the collapse steps below swap it for a new list that holds only
        // the last icon.
        var iconResList = ArrayList<Int>()
        val logType = rawData.type
        var bgColor = 0
        var bottomText: String? = ""
        var valueText: String? = null
        var textColor = 0
        var topText: String? = null
        var flagClose = false
        var flagDistant = false
        var valid = false
        var closeDotN = 0
        var distDotN = 0
        val dailyDataList = rawData.dailyDataList
        // iconName only carries the last icon id as a string while a list is being collapsed; it
        // is then parsed straight back to an Int.
        var iconName:String? = ""
        when (logType) {
          ChartLog.LOG_FOLLOW_UP -> {
            iconResList.add(2131231962)
            valid = true
          }
          ChartLog.LOG_INJECTION -> {
            iconResList.add(2131231955)
            valid = true
          }
          ChartLog.LOG_MEDICATION -> {
            iconResList.add(2131231951)
            valid = true
          }
          ChartLog.LOG_WATER -> {
            // Reads only the newest record, so dailyDataList must not be empty here, because
            // last() throws on an empty list.
            val waterData = dailyDataList.last()
            // The text is set even when the entry turns out invalid. For example, valInt 6 gives
            // (6 - 2) * 0.25 = "1.0L".
            valueText = "${(waterData.valInt - 2) * 0.25}L"
            if (waterData.valInt - 2 > 0) {
              valid = true
            } else {
              valid = false
              val logToDebug = "Invalid water log value ${waterData.valInt - 2}"
              Timber.d(logToDebug)
            }
            // Valid offsets of 5 or less get the first color and flagClose. For example, valInt 5
            // gives offset 3, "0.75L" and flagClose true, while valInt 8 gives offset 6, "1.5L"
            // and the other color.
            if (waterData.valInt - 2 <= 5) {
              bgColor = -0x97b00
              flagClose = true
            } else {
              bgColor = -0xdc420e
            }
            iconResList.add(2131231969)
          }
          ChartLog.LOG_EXERCISE -> {
            val dailyData = dailyDataList.last()
            // A blank valStr, or JSON that Gson parses to null, leaves an empty map, which sends
            // the entry down the simple single-icon path.
            val compoundMap = if (TextUtils.isEmpty(dailyData.valStr)) {
              HashMap<Int, Int>()
            } else {
              gson.fromJson<Map<Int, Int>>(
                dailyData.valStr, object : TypeToken<Map<Int, Int>>() {
                }.type
              ) ?: emptyMap()
            }

            if (compoundMap.isEmpty()) {
              // only keep one icon for simple case
              valid = dailyData.valInt > 0
              if (!valid) {
                val logToDebug = "Invalid exercise value ${dailyData.valInt}"
                Timber.d(logToDebug)
              }
              iconResList.add(2131233038)
            } else {
              var exerciseDuration = 0
              // Adds one icon per exercise code and sums all the durations. For example, {1:30,
              // 2:45} gives two icons and 75 minutes, shown by formatDuration as hours plus
              // minutes.
              for ((code, duration) in compoundMap) {
                val exercise = Exercise.fromCode(code)!!
                iconResList.add(exercise.iconRes)
                exerciseDuration += duration
              }
              valueText = formatDuration(exerciseDuration, context)
              // With more than four icons only the last one in map iteration order is kept, and
              // topText shows the total count. For example, 6 exercises give "+6" and one icon.
              if (iconResList.size > 4) {
                topText = "+" + iconResList.size
                iconName = iconResList.last().toString()
                iconResList = arrayListOf()
                iconResList.add(iconName.toInt())
              }
              bgColor = -0xe78540
              valid = true
            }
          }
          ChartLog.LOG_SLEEP -> {
            val sleepData = dailyDataList.last()
            valueText = formatDuration(sleepData.valInt, context)

            // Durations are in minutes, so 300 or less sets flagClose and the first color. Exactly
            // 300 becomes the hours-only text, because min is 0.
            if (sleepData.valInt <= 300) {
              bgColor = -0x97b00
              flagClose = true
            } else {
              bgColor = -0xff7079
            }
            iconResList.add(2131233233)
            valid = true
          }
          ChartLog.LOG_FLOW -> {
            iconResList.add(2131233232)
            // Counts every record, not just the last one. A value of 2 adds a close dot, 1 adds a
            // distant dot, and any other value adds nothing. For example, values [2, 1, 2, 0] give
            // closeDotN 2 and distDotN 1.
            for (data in rawData.dailyDataList) {
              if (data.valInt == 2) {
                closeDotN++
              } else if (data.valInt == 1) {
                distDotN++
              }
            }
            valid = true
          }
          ChartLog.LOG_WEIGHT -> {
            val weightData = dailyDataList.last()
            // A non-positive weight drops the cell, though the text fields are still computed for
            // it.
            valid = weightData.valFloat > 0
            iconResList.add(2131231970)
            val valueUnit = UnitUtil.weightValueAndUnit(context, weightData.valFloat)
            // The pair's second element is cast to String and upper-cased with Locale.ROOT, so the
            // unit text does not depend on the device locale.
            valueText = "${valueUnit.first}${(valueUnit.second as String).uppercase(Locale.ROOT)}"
            bottomText = formatWeightGain(context, weightData)
            textColor = -0xb83bda
            bgColor = -0x1000000
          }
          ChartLog.LOG_KEGEL -> {
            val kegelData = dailyDataList.last()
            val config = DailyDataCellKegel.config
            // The value is masked before lookup. When no option matches, the cell is dropped and
            // no icon is added.
            val value = kegelData.valInt and config.mask
            val index = config.arrayOptionMeta.indexOfFirst { it.value == value }
            valid = index >= 0
            if (!valid) {
              val logToDebug = "Invalid kegel value, no related option $value"
              Timber.d(logToDebug)
            }
            if (valid) {
              iconResList.add(config.arrayOptionMeta[index].iconRes)
            }
          }
          ChartLog.LOG_OTHER -> {
            val otherData = dailyDataList.last()
            // Only the last record is read. A value of 2 picks one icon, and any other value picks
            // the other.
            if (otherData.valInt == 2) {
              iconResList.add(2131233235)
            } else {
              iconResList.add(2131233234)
            }
            valid = true
          }
          ChartLog.LOG_SYMPTOMS -> {
            // On error the cell is dropped. On success, five or more icons collapse to the last
            // one, and topText uses severalCount rather than the icon count, because a spotting
            // sub-option adds an icon without adding to the count.
            val symptomInfo = getSymptomRawData(logType, dailyDataList)
            if (symptomInfo.error == null) {
              iconResList.addAll(symptomInfo.iconResList)
              if (iconResList.size >= 5) {
                topText = "+" + symptomInfo.severalCount
                iconName = iconResList.last().toString()
                iconResList = arrayListOf()
                iconResList.add(iconName.toInt())
              }
              flagClose = symptomInfo.flagClose
              flagDistant = symptomInfo.flagDistant
              valid = true

            } else {
              Timber.d(symptomInfo.error)
            }
          }
          ChartLog.LOG_MOODS -> {
            val symptomInfo = getSymptomRawData(logType, dailyDataList)
            if (symptomInfo.error == null) {
              iconResList.addAll(symptomInfo.iconResList)
              if (iconResList.size >= 5) {
                topText = "+" + symptomInfo.severalCount
                iconName = iconResList.last().toString()
                iconResList = arrayListOf()
                iconResList.add(iconName.toInt())
              }
              flagClose = symptomInfo.flagClose
              flagDistant = symptomInfo.flagDistant
              valid = true

            } else {
              Timber.d(symptomInfo.error)
            }
          }
          ChartLog.LOG_VAGINAL_DISCHARGE -> {
            val symptomInfo = getSymptomRawData(logType, dailyDataList)
            if (symptomInfo.error == null) {
              iconResList.addAll(symptomInfo.iconResList)
              if (iconResList.size >= 5) {
                topText = "+" + symptomInfo.severalCount
                iconName = iconResList.last().toString()
                iconResList = arrayListOf()
                iconResList.add(iconName.toInt())
              }
              flagClose = symptomInfo.flagClose
              flagDistant = symptomInfo.flagDistant
              valid = true

            } else {
              Timber.d(symptomInfo.error)
            }
          }
          else -> {
            // Any other log type becomes a cell with no icons, empty text fields and zero colors.
            valid = true
          }
        }

        if (valid) {
          // A final collapse for every type except LOG_SYMPTOMS. Unlike the symptom branches,
          // topText here is the icon count.
          if (iconResList.size >= 5 && rawData.type != ChartLog.LOG_SYMPTOMS) {
            topText = "+" + iconResList.size
            iconName = iconResList.last().toString()
            iconResList = arrayListOf()
            iconResList.add(iconName.toInt())
          }
          val celData = CellData(
            logType, iconResList, topText, closeDotN, distDotN,
            valueText, bgColor, bottomText, textColor, flagClose, flagDistant, rawData
          )
          celList.add(celData)
        }
      }
      return BrasaViaData(date, celList)
    }

    // Collects the icons and flags of symptom-like logs; stops at the first invalid entry and reports it as error
    private fun getSymptomRawData(
      logType: ChartLog,
      dailyDataList: List<DailyDataCompat>
    ): ChartSymptomRawData {
      val iconResList = ArrayList<Int>()
      var severalCount = 0
      // flagClose starts true for every type except moods and vaginal discharge, which can only
      // turn it on later. flagDistant always starts false.
      var flagClose = logType != ChartLog.LOG_MOODS && logType != ChartLog.LOG_VAGINAL_DISCHARGE
      var flagDistant = false
      for (data in dailyDataList) {
        val dataKey = data.dataKeyCompat
        when (dataKey) {
          DdConfMgr.DataKey.SPOT -> {
            val config = DailyDataCellSpot.config
            // The first-level option comes from the value masked with maskL1. When it has a
            // sub-option, the value masked with maskL2 selects a second icon. An unmatched
            // sub-value is skipped rather than treated as an error, and severalCount grows only
            // once.
            val value = data.valInt and config.maskL1
            val option = config.arrayOptionMetaL1.firstOrNull { it.value == value }
              ?: return ChartSymptomRawData(
                severalCount, "Invalid spotting value, no related option $value",
                iconResList, flagClose, flagDistant
              )
            // The first-level option value 10 sets flagDistant.
            if (option.value == 10) {
              flagDistant = true
            }
            iconResList.add(option.iconRes)
            severalCount++
            if (option.hasSub) {
              val subValue = data.valInt and config.maskL2
              val subOption = config.arrayOptionMetaL2.firstOrNull { it.value == subValue }
              if (subOption != null) {
                iconResList.add(subOption.iconRes)
              }
            }
          }
          DdConfMgr.DataKey.MORNING,
          DdConfMgr.DataKey.CRAMP,
          DdConfMgr.DataKey.CRAMP_T3,
          DdConfMgr.DataKey.BH -> {
            // The else branch cannot be reached, because the enclosing branch only admits these
            // four keys.
            val config = when (dataKey) {
              DdConfMgr.DataKey.MORNING -> DailyDataCellMorning.config
              DdConfMgr.DataKey.CRAMP -> DailyDataCellCramp.config
              DdConfMgr.DataKey.CRAMP_T3 -> DailyDataCellCrampT3.config
              DdConfMgr.DataKey.BH -> DailyDataCellBhContractions.config
              else -> throw IllegalStateException("Invalid datakey: " + dataKey.string)
            }
            val value = data.valInt and config.mask
            val index = config.arrayOptionMeta.indexOfFirst { it.value == value }
            if (index < 0) {
              return ChartSymptomRawData(
                severalCount, "Invalid " + dataKey.string + " value, no related option " + value,
                iconResList, flagClose, flagDistant
              )
            }
            iconResList.add(config.arrayOptionMeta[index].iconRes)
            severalCount++
            flagDistant = flagDistant || when (dataKey) {
              DdConfMgr.DataKey.MORNING -> value == 34
              DdConfMgr.DataKey.BH -> false
              else -> value == 18 || value == 10
            }
          }
          else -> {
            // Keys outside the explicit branches must have a non-empty symptom key list in
            // DdConfMgr.symptomsByKey; otherwise the whole entry is reported as an error.
            val symptomKeys = DdConfMgr.symptomsByKey[dataKey]
            if (symptomKeys == null || symptomKeys.isEmpty()) {
              return ChartSymptomRawData(
                severalCount, "no or empty symptom key is not supported: " + data.dataKey,
                iconResList, flagClose, flagDistant
              )
            }
            val compound = DailyData.CompoundSymptom.fromJson(data.valStr)!!
            when (logType) {
              ChartLog.LOG_SYMPTOMS -> {
                for (key in symptomKeys) {
                  // A severity of 1 to 3 maps to icon index 0 to 2. A missing key counts as 0, and
                  // 0 or anything above 3 adds nothing. For example, severity 3 picks
                  // iconResArray[2] and sets flagDistant.
                  val severity = compound.symptoms[key.stringKey] ?: 0
                  val index = severity - 1
                  if (index in 0..2) {
                    iconResList.add(key.iconResArray[index])
                    severalCount++
                    if (severity >= 3 || ChartLog.distantDataKeys.contains(dataKey)) {
                      flagDistant = true
                    }
                  }
                }
              }
              ChartLog.LOG_MOODS -> {
                for (key in symptomKeys) {
                  val value = compound.symptoms[key.stringKey] ?: 0
                  // A mood counts only when its value is exactly 2, and it always uses the first
                  // icon of the key.
                  if (value == 2) {
                    iconResList.add(key.iconResArray[0])
                    severalCount++
                  }
                }
              }
              ChartLog.LOG_VAGINAL_DISCHARGE -> {
                for (key in symptomKeys) {
                  val severity = compound.symptoms[key.stringKey] ?: 0
                  val index = severity - 1
                  if (index in 0..2) {
                    val alertKeys = arrayOf(
                      DdConfMgr.SymptomKey.VAGINAL_SMELLY,
                      DdConfMgr.SymptomKey.VAGINAL_ITCHY,
                      DdConfMgr.SymptomKey.VAGINAL_BLOOD_TINGED,
                      DdConfMgr.SymptomKey.VAGINAL_GUSH
                    )
                    iconResList.add(key.iconResArray[index])
                    severalCount++
                    if (key in alertKeys) {
                      flagClose = true
                      flagDistant = true
                    } else if (key == DdConfMgr.SymptomKey.VAGINAL_SWOLLEN) {
                      flagClose = true
                    }
                  }
                }
              }
              else -> {
                // Reached only for a data key handled by the compound branch when logType is not
                // one of the three symptom-like types.
                return ChartSymptomRawData(
                  severalCount, "type is not a symptom type: " + logType.key,
                  iconResList, flagClose, flagDistant
                )
              }
            }
          }
        }
      }
      return ChartSymptomRawData(severalCount, null, iconResList, flagClose, flagDistant)
    }

    fun formatDuration(duration: Int, context: Application): String {
      // Splits minutes into hours and minutes and leaves out any zero part. For example, 125 gives
      // hours_short(2) followed by minutes_short(5), 60 gives the hours text alone, and 0 gives an
      // empty string.
      val hour = duration / 60
      val min = duration % 60
      val hourText = if (hour > 0) {
        context.resources.getString(R.string.hours_short, hour)
      } else ""

      val minText = if (min > 0) {
        if (hourText.isNotEmpty()) {
          hourText + context.resources.getString(R.string.minutes_short, min)
        } else {
          context.resources.getString(R.string.minutes_short, min)
        }
      } else hourText
      return minText
    }

    fun formatWeightGain(context: Context, dailydata: DailyData): String {
      var bottomText: String
      // The gain is measured against the profile's pre-pregnancy weight. A missing or non-positive
      // prior weight shows "?" instead of a number.
      val profile = HealthProfile.getInstance(context)
      val priorWeight = profile.priorPregnancyWeight
      bottomText = if (priorWeight <= 0) {
        "?"
      } else {
        // The difference can be negative, and only the first element of the unit pair is used, so
        // the unit itself is not shown.
        val value = dailydata.valFloat - priorWeight
        UnitUtil.weightValueAndUnit(context, value).first as String
      }
      return bottomText
    }
  }
}
