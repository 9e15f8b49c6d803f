/*
 * Shows the medication checklist for one date and writes the user's pending selections back to the
 * daily_data table. onCreate reads the date and restores any pending changes. Each onResume then
 * starts LoadTask, which builds a MedicationTracker in the background from this date's medication
 * rows and the medications kept in UserPref, and reapplies the pending changes before the adapter
 * is attached. Selector events add entries to medicationChanges or remove them, and that map
 * decides whether the save bar is visible. Saving, from the bar or from the back-press dialog,
 * applies the map to the tracker and runs SaveTask, which writes each entry, posts DailyLogChanged
 * and finishes with a logged count.
 */
package com.weldetra.android.kaylee.ui.medication

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.NonNull
import android.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.DailyLogChanged
import com.weldetra.android.kaylee.event.MedicationItemClickEvent
import com.weldetra.android.kaylee.event.MedicationSelectorChangeEvent
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.sync.PushService
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.widget.BaseAnimatableAdapter
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.TimeUtil
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.gson.Gson
import dagger.android.AndroidInjection
import jp.wasabeef.recyclerview.animators.FadeInAnimator
import java.util.HashMap

/**
 * showing the medications list for users, the user can manage them.
 * User filled medications have been cached in UserPref, other medications cached in the database.
 */
open class MedicationActivity : BaseActivity() {
    /**
     * These views are set by the view injector and cleared by its reset, so they are nullable and
     * read with !! after ButterKnife.inject.
     */
    var customListView: RecyclerView? = null
    var loadingView: View? = null
    var saveLayout: ViewGroup? = null
    var bottomSpace: Space? = null

    /**
     * This is the day whose daily_data rows are both loaded and saved, taken from the "date" extra
     * that createIntent puts in.
     */
    lateinit var date: SimpleDate
    /**
     * Maps a medication name to its status as a string, and keeps only names whose status differs
     * from tracker.medicationCounts; a non-empty map is what shows the save bar and triggers the
     * back-press reminder.
     */
    lateinit var medicationChanges: HashMap<String, String>
    lateinit var tracker: MedicationTracker       // list of medication of user
    /**
     * This class never assigns it, so it must be set before LoadTask or SaveTask runs.
     */
    lateinit var dbModel: DbModel
    lateinit var userPref: UserPref

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, as dagger-android expects for activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        val actionBar = supportActionBar!!
        actionBar.setTitle(R.string.medical_log_section_medication)
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)

        setContentView(R.layout.medication_list)
        // This must follow setContentView, because the injector looks the views up in that layout;
        // the !! accesses below depend on it.
        ButterKnife.inject(this)

        date = intent.getParcelableExtra("date")

        // A restored bundle may carry unsaved selections under "changedCustom", so the save bar is
        // shown again when any are pending. A fresh start hides it until a selector change.
        if (savedInstanceState != null) {
            medicationChanges = savedInstanceState.get("changedCustom") as HashMap<String, String>
            val visibility = if (medicationChanges.isEmpty()) View.GONE else View.VISIBLE
            saveLayout!!.visibility = visibility
            bottomSpace!!.visibility = visibility
        } else {
            medicationChanges = hashMapOf()
            saveLayout!!.visibility = View.GONE
            bottomSpace!!.visibility = View.GONE
        }

        userPref = UserPref(this)
    }

    override fun onResume() {
        super.onResume()

        // Without a user id nothing is loaded, and the list stays empty.
        val userId = UserPref.getUserId()
        if (userId.isNullOrEmpty()) {
            return
        }
        userId.toLong()
        // The list reloads on every resume, for example after returning from
        // MedicationDetailActivity, and pending changes survive because LoadTask reapplies them.
        LoadTask().execute()

        Blaster.logEvent("page_impression_medicine_list")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Add an action that opens the screen for adding a medication
        menu.add(Menu.NONE, Menu.FIRST, Menu.FIRST, R.string.medication_list_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Passing a null detail opens the detail screen for a new medication on this date.
            Menu.FIRST -> startActivity(MedicationDetailActivity.newIntent(this, null, date))
        }
        return true
    }

    override fun onBackPressed() {
        // Pending changes make the reminder dialog appear instead of the usual back handling.
        if (!medicationChanges.isEmpty()) {
            val dialog = RemindSaveDialogFragment()
            dialog.show(
                supportFragmentManager, "RemindSaveDialogFragment")
        } else {
            val properties = HashMap<String, Any>()
            properties["save"] = 0.toString()
            postOnUiThread()
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The pending map is stored as a Serializable so that onCreate can restore it after
        // recreation.
        outState.putSerializable("changedCustom", medicationChanges)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    fun onEvent(event: MedicationItemClickEvent?) {
        if (event == null) {
            return
        }
        val detail = event.medicationDetail
        // A click without a detail only shows a toast and opens nothing.
        if (detail == null) {
            postOnUiThreadIntPair(
                R.string.medication_toast_medication_not_exist, Toast.LENGTH_LONG)
            return
        }
        startActivity(MedicationDetailActivity.newIntent(this, detail, date))
    }

    fun onEvent(event: MedicationSelectorChangeEvent?) {
        if (event == null) {
            return
        }
        var entry = event.medication
        val name = entry.name
        // The status is kept as a string to match the format of medicationCounts and of the values
        // LoadTask builds.
        val value = entry.status.toString()

        // a medication counts as changed when its value differs from the saved one
        val changed = if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            val savedValues = tracker.medicationCounts
            // Example: saved counts {"A":"1"}; status 0 gives "0" != "1", so it is changed, while
            // status 1 is unchanged; a name missing from the saved counts always counts as
            // changed. This reads tracker, so it relies on LoadTask having finished.
            !savedValues.containsKey(name) || savedValues[name]!! != value
        } else {
            false
        }

        if (changed) {
            medicationChanges[name] = value
            saveLayout!!.visibility = View.VISIBLE
            bottomSpace!!.visibility = View.VISIBLE
        } else {
            // Reverting a medication to its saved status drops its entry, and the bar hides only
            // once no entries remain.
            medicationChanges.remove(name)
            if (medicationChanges.isEmpty()) {
                saveLayout!!.visibility = View.GONE
                bottomSpace!!.visibility = View.GONE
            }
        }
    }

    // retrieve user's medication list from db and sharePreference
    inner class LoadTask : AsyncTask<Void, Void, Void>() {
        override fun onPreExecute() {
            super.onPreExecute()
            loadingView!!.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void): Void? {
            // Runs off the UI thread and reads every daily_data row for the date; the loop keeps
            // only keys that DdConfMgr classifies as MEDICATION_DATA, e.g. one such row with
            // valInt 2 becomes {key: "2"}.
            val dailyDataList = dbModel.getDailyDataForDate(date)

            // read the medication values logged on this date from db, and store them into a hashMap
            var datas = hashMapOf<String, String>()
            for (data in dailyDataList) {
                if (DdConfMgr.findDataKeyByName(data.dataKey) == DdConfMgr.DataKey.MEDICATION_DATA) {
                    datas[data.dataKey] = data.valInt.toString()
                }
            }

            // The tracker takes the logged values as a JSON string.
            val customJson = Gson().toJson(datas)

            val userMedicines = UserPref.getMedications()


            tracker = MedicationTracker(customJson,userMedicines)
            // Reapplying pending edits makes the rebuilt list show unsaved selections rather than
            // only the stored ones.
            tracker.updateCounts(medicationChanges)
            return null
        }

        // display custom list on UI
        override fun onPostExecute(aVoid: Void?) {
            // This runs on the UI thread, and a new adapter is attached on every load.
            val adapter: BaseAnimatableAdapter = MedicationListAdapter(tracker, this@MedicationActivity)
            customListView!!.layoutManager = LinearLayoutManager(this@MedicationActivity)
            customListView!!.adapter = adapter
            customListView!!.itemAnimator = FadeInAnimator()
            adapter.refresh()
            loadingView!!.visibility = View.GONE
        }
    }

    class RemindSaveDialogFragment : BaseDialogFragment() {

        @NonNull
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The dialog takes its host as MedicationActivity, so it can only be shown from that
            // activity.
            val activity = (getActivity() as MedicationActivity)
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.dailydata_dlg_unsave)
            builder.setPositiveButton(R.string.dailydata_btn_save,
                                      { dialog, id ->
                                          activity.tracker.updateCounts(activity.medicationChanges)
                                          activity.SaveTask().execute()
                                      })
            builder.setNegativeButton(R.string.dailydata_btn_discard,
                                      { dialog, id -> activity.finish() })

            return builder.create()
        }
    }

    internal fun onSaveClick() {

        // The tracker is updated first, so the logged count that SaveTask computes afterwards
        // reflects the edits.
        tracker.updateCounts(medicationChanges)

        val saveTask = SaveTask()
        saveTask.execute()
    }

    // update database: insert a row for a medication the first time,
    // update the value if it already exists in db
    inner class SaveTask : AsyncTask<Void, Void, Void>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void): Void? {
            val database = dbModel.getDatabase()
            // All entries are written in one transaction: setTransactionSuccessful is reached only
            // if every write succeeds, and endTransaction in finally rolls back otherwise.
            database.beginTransaction()
            try {
                for ((key, value) in medicationChanges) {
                    val values = ContentValues()
                    values.put("date", date.toString())
                    values.put("data_key", key)
                    // Values were produced by Int.toString, so toInt parses them back to the
                    // stored integer.
                    values.put("val_int", value.toInt())
                    values.put("time_modified", TimeUtil.now())
                    val whereArgs = arrayOf(key, date.toString())
                    // Each entry is an upsert keyed on data_key and date: the row is updated when
                    // one matches, and inserted only when the update touched zero rows.
                    if (database.update("daily_data", values, "data_key=? and date=?", whereArgs) <= 0) {
                        database.insert("daily_data", null, values)
                    }
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)

            PushService.schedule(this@MedicationActivity)

            Train.getInstance().postEvent(DailyLogChanged(date))

            val intent = Intent()
            // The count starts at the list size and drops by one for each status of 0; e.g. 5
            // medications with two at 0 give LOGGED_COUNT 3.
            var selectedMedCount = tracker.medications.size
            for (item in tracker.medications) {
                if (item.status == 0) {
                    selectedMedCount--
                }
            }

            intent.putExtra("LOGGED_COUNT", selectedMedCount)

            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, date: SimpleDate): Intent {
            val intent = Intent(context, MedicationActivity::class.java)
            intent.putExtra("date", date)
            return intent
        }
    }
}
