/*
 * Builds the inputs for a bundled JavaScript forecast from the local daily_data table and the
 * user's profile, runs the script in a JavaScriptCore context and emits the result. Daily records
 * are grouped by date into maps of symptom codes, sorted by date and turned into a one-line JSON
 * array, while pregnancy start, age and prior BMI go into a second JSON object. Both are declared
 * as constants after the first line of the forecast_rules asset, followed by a call to forecast
 * and JSON.stringify. All the work runs synchronously inside call, and the Observable only wraps
 * the finished string.
 */
package app.forecast

import android.content.Context
import android.text.TextUtils
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.forecast.data.Forecaster
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.prime.db.annotations.Processor
import com.weldetra.android.trion.data.SimpleDate
import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlin.collections.ArrayList
import kotlin.math.ln
import org.json.JSONArray
import org.json.JSONObject
import org.liquidplayer.webkit.javascriptcore.JSContext
import rx.Observable
import rx.functions.Func0

/**
 * Perform a forecast.
 * Return Observable of the string the forecast script evaluates to.
 */
class ForecastJsCall(homeActivity: HomeActivity, val dbModel: DbModel, val userManager: UserManager) : Func0<Observable<String>> {
    /**
     * The activity is kept as a Context for reading preferences, assets and the health profile.
     */
    val context: Context = homeActivity

    override fun call(): Observable<String> {

        val db = dbModel.getDatabase()
        //data keys to query
        val period_keys = ArrayList<String>()
        // Keys are bound in dataKeys order. Each key's position in that list also sets the
        // hundreds part of its symptom code below.
        for (datakey in DdConfMgr.dataKeys) {
            period_keys.add(datakey.string)
        }
        // The selection has 17 placeholders, so DdConfMgr.dataKeys must supply exactly 17 keys
        // to bind, one per placeholder.
        val cursor = db.query("daily_data", null, "data_key in (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", period_keys.toTypedArray(), null, null, null, null)
        val dataAll = Processor.readAll(cursor, DailyData::class.java) // list of DailyData

        val dailyDataResultByDate = LinkedHashMap<String, ArrayList<Pair<String, Any>>>()  //LinkedHashMap is an ordered HashMap
        val dailyDataJsonArr = JSONArray()


        for (dd in dataAll) {
            val dayByDate = dd.date.toString()
        // Every queried date gets an entry, so a date with no qualifying symptoms still appears
        // with an empty symptom object.
        if (!dailyDataResultByDate.containsKey(dayByDate)) {
            dailyDataResultByDate[dayByDate] = ArrayList()
        }
            if (dd.key.usesCompoundSymptom()) {
                val compoundSymptom = DailyData.CompoundSymptom()
                compoundSymptom.setSymptomsFromString(dd.valStr)
                for ((key, value) in compoundSymptom.symptoms) {
                    // Only positive flags are recorded, and toInt truncates the log2. For example,
                    // flag key 2 on the third data key gives 1 + 3*100, which is code "301".
                    if (value > 0) {
                        // symptom id: key position * 100 + bit index of the symptom flag
                        dailyDataResultByDate[dayByDate]!!.add(Pair<String, Any>(((ln(key.toInt().toDouble()) / ln(2.0)).toInt() + (DdConfMgr.dataKeys.indexOf(dd.key) + 1) * 100).toString(), value))
                    }
                }
            } else {
                // Non-compound keys count only when valInt is above 1, and they are stored as code
                // (index+1)*100 with a fixed value of 2. For example, the first key gives "100" ->
                // 2.
                if (dd.valInt > 1) {
                    dailyDataResultByDate[dayByDate]!!.add(Pair<String, Any>(((DdConfMgr.dataKeys.indexOf(dd.key) + 1) * 100).toString(), 2))
                }
            }
        }

        val dataArrForCompare = ArrayList<JSONObject>()
        // Each date becomes {date, symptom}. If a code repeats on one date, the last value put
        // wins.
        for ((key, value) in dailyDataResultByDate) {
            val result = JSONObject()
            result.put("date", key)
            val symptom = JSONObject()
            for ((key1, value1) in value) {
                symptom.put(key1, value1)
            }
            result.put("symptom", symptom)
            dataArrForCompare.add(result)
        }

        //sort
        dataArrForCompare.sortBy { it.getString("date") }

        for (apiResult in dataArrForCompare) {
            dailyDataJsonArr.put(apiResult)
        }

        // Replace newlines and collapse runs of spaces
        val rawMsg = " +".toRegex().replace(dailyDataJsonArr.toString(2).replace("\n", " "), " ") //2 as indentSpaces
        val lastPeriodDate = userManager.getLastPeriodDate().toString()
        val pregAge: String
        // UserPref is constructed with the context before the static getBirthday and preferences
        // reads that follow.
        UserPref(context)
        val birthday = UserPref.getBirthday()
        // Age in years is the negated day difference divided by 365.25. For example, a daysBetween
        // of -7305 gives 20.0, and a birthday of 0 or less sends the text "null".
        pregAge = if (birthday > 0) {
            (-SimpleDate.fromUnixSeconds(UserPref.getBirthday()).daysBetween(SimpleDate.now()) / 365.25).toString()
        } else {
            "null"
        }

        //get pre-pregnancy bmi
        val healthProfile = HealthProfile.getInstance(context)
        var priorBmi = "null"
        val momHeight = UserPref.preferences.get().getFloat("mom_height", 0f)
        // BMI stays the string "null" unless mom_height and prior weight are both positive. The
        // divisor is mom_height squared, e.g. 60 / (1.6 * 1.6) = 23.4375.
        if (momHeight > 0) {
            val priorWeight = healthProfile.priorPregnancyWeight
            if (priorWeight > 0) {
                priorBmi = (priorWeight / (momHeight * momHeight)).toString()
            }
        }

        // All three values are stored as strings, so a missing age or BMI reaches the script as
        // the text "null", not as JSON null.
        val pregInfo = JSONObject()
        pregInfo.put("pregStart", lastPeriodDate)
        pregInfo.put("pregAge", pregAge)
        pregInfo.put("bmi", priorBmi)
        val pregInfoStr = pregInfo.toString()

        val forecaster = Forecaster(context)
        // The generated code defines rawDailyData and pregInfo, then calls forecast, which must
        // come from the rules prepended below. The value of the last statement is the stringified
        // result.
        val code = ("const rawDailyData = " + rawMsg + ";\n"
                + "const pregInfo = " + pregInfoStr + ";\n"
                + "var forecastResultForClient = forecast(rawDailyData, pregInfo);"
                + "JSON.stringify(forecastResultForClient);")

        forecaster.code = code
        val js = JSContext()

        var rules: String
        try {
            // Only the first line of the asset is read, so the rules must fit on one line. An
            // IOException becomes an empty string, which the check below rejects.
            rules = context.assets.open("forecast_rules").bufferedReader(StandardCharsets.UTF_8).use { it.readLine() }  //BufferedReader.readLine
        } catch (e: IOException) {
            e.printStackTrace()
            rules = ""
        }
        if (TextUtils.isEmpty(rules)) {
            // This throws from call itself rather than emitting an error through the returned
            // Observable.
            throw Forecaster.NoCodeException()
        }
        // The rules come first so that forecast is defined before the generated code calls it.
        val forecast = rules + forecaster.code

        // A new JSContext is made for each call, and the value of the script's last expression is
        // turned into the emitted string.
        val forecastRet = js.evaluateScript(forecast).toString()
        return Observable.just(forecastRet)
    }
}
