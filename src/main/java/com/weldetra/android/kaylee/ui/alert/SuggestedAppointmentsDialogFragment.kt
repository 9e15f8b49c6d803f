/*
 * Builds an alert dialog that lists suggested appointment reminders and stores them when the user
 * imports. When the dialog is created, the pregnancy status from PregnancyCache picks the list.
 * During pregnancy it is a fixed series of appointments offset from the last period date. After
 * birth it is one postpartum visit, and for any other status it is empty. The inner Adapter shows
 * a hint row above these reminders. Pressing import retires stored reminders with matching titles,
 * saves the new ones and posts an AppointmentUpdateEvent on the Train bus.
 */
package com.weldetra.android.kaylee.ui.alert

import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.reminder.AppointmentUpdateEvent
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.Reminder
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.reminder.AppointmentConf
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.TimeUtil
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import dagger.android.support.AndroidSupportInjection
import java.util.Calendar
import javax.inject.Inject

class SuggestedAppointmentsDialogFragment : BaseDialogFragment() {

  @field:Inject lateinit var userManager: UserManager
  @field:Inject lateinit var dbModel: DbModel
  @field:Inject lateinit var eventBus: Train

  lateinit var adapter: Adapter
  private lateinit var recyclerView: RecyclerView

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so userManager, dbModel and eventBus are set before
    // onCreateDialog reads them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val activity = requireActivity()
    val builder = AlertDialog.Builder(activity)
    val view = LayoutInflater.from(activity).inflate(R.layout.genius_import_appt_dlg, null).apply {
      builder.setTitle(R.string.appt_dlg_title_import)
      builder.setView(this)
      // The later button only records a Blaster event and dismisses the dialog; nothing is written
      // to the database.
      builder.setNegativeButton(R.string.appt_dlg_btn_later, object : DialogInterface.OnClickListener{
        override fun onClick(dialog: DialogInterface, which: Int) {
          Blaster.dispatch("button_click_import_default_appointment_do_it_later", null)
          dismiss()
        }
      })
      builder.setPositiveButton(R.string.appt_dlg_btn_import, object : DialogInterface.OnClickListener{
        override fun onClick(dialog: DialogInterface, which: Int) {
          // Each reminder is stamped as modified now and switched on only if its start day is
          // today or later, so past appointments are imported but turned off.
          this@SuggestedAppointmentsDialogFragment.adapter.items.forEach {
            it.timeModified = TimeUtil.now()
            it.isOn = !SimpleDate.fromCalendar(it.startDate).isBefore(SimpleDate.now())
          }
          val reminders = adapter.items.toTypedArray()
          // Mark stored reminders with the same titles as removed before saving the imported ones
          if (reminders.isNotEmpty()) {
            val database = dbModel.writableDatabase
            val now = TimeUtil.now()
            // The updates run in one transaction, so either all matching rows are marked together
            // or, if an update throws, none are; the finally block always ends the transaction.
            database.beginTransaction()
            try {
              for (reminder in reminders) {
                val values = ContentValues()
                values.put("time_removed", now)
                values.put("time_modified", now)
                // Rows are matched by exact title, so every stored reminder that shares a
                // suggested title is stamped as removed.
                database.update("reminder", values, "title=?", arrayOf(reminder.title))
              }
              database.setTransactionSuccessful()
            } finally {
              database.endTransaction()
            }
          }
          // This save runs after the transaction, so the title match cannot mark the reminders
          // being saved here.
          dbModel.saveReminders(reminders)
          if (reminders.isNotEmpty()) {
            // Only the first reminder is carried in the event.
            val reminder = reminders[0]
            eventBus.postEvent(AppointmentUpdateEvent(reminder))
          }
          Blaster.dispatch("button_click_import_default_appointment_import", null)
        }
      })

      // recyclerView is assigned inside the builder setup and must be set before the adapter is
      // attached below.
      recyclerView = findViewById<RecyclerView>(R.id.recycler_view).apply {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity)
      }
    }
    // The button listeners above read adapter only when clicked, and creating it here still comes
    // before any click.
    adapter = Adapter()
    val lastPeriodDate = userManager.getLastPeriodDate()
    val reminders = ArrayList<Reminder>()
    val cache = PregnancyCache(activity)

    when (Pregnancy.Status.get(cache.status)) {
      Pregnancy.Status.PREGNANCY -> {
        val titles = activity.resources.getStringArray(R.array.import_appt_titles)
        val notes = activity.resources.getStringArray(R.array.import_appt_notes)
        // Indexes 0 to 18 are read from titles, notes, AppointmentConf.intervals and
        // AppointmentConf.defaultSteps, so each must hold at least 19 entries. For example, if
        // intervals[i] is 8, the date is the last period date plus 56 days, at hour
        // defaultSteps[i].
        for (i in 0 until 19) {
          val apptReminder = Reminder.newEmptyAppointment(activity).apply {
            this.title = titles[i]
            val apptDueDate = lastPeriodDate.addDays(AppointmentConf.intervals[i] * 7)
            startDate = calendarAt(apptDueDate, AppointmentConf.defaultSteps[i])
            this.note = notes[i]
          }
          reminders.add(apptReminder)
        }
      }
      Pregnancy.Status.BORN -> {
        val apptReminder = Reminder.newEmptyAppointment(activity).apply {
          title = activity.resources.getString(R.string.import_appt_titles_postpartum)

          // bornDateTimeStamp is read as Unix seconds, and adding six weeks gives the postpartum
          // visit: a birth on day D yields D plus 42 days, at 9:00.
          val apptDueDate = SimpleDate.fromUnixSeconds(cache.bornDateTimeStamp)
              .addDays(6*7)
          startDate = calendarAt(apptDueDate, 9)
          this.note = null
        }
        reminders.add(apptReminder)
      }
      else -> {}
    }

    // For any other status, reminders stays empty and the list shows only the hint row.
    adapter.items.apply {
      clear()
      addAll(reminders)
    }
    adapter.notifyDataSetChanged()
    recyclerView.adapter = adapter

    return builder.create()
  }

  /**
   * Takes the day from toCalendar, sets the hour of day (0 to 23) and sets the minute to zero; the
   * other fields are left as toCalendar set them.
   */
  private fun calendarAt(date: SimpleDate, hour: Int): Calendar = date.toCalendar().apply {
    set(Calendar.HOUR_OF_DAY, hour)
    set(Calendar.MINUTE, 0)
  }

  /**
   * Row 0 is a hint cell, and each later row p shows items[p-1]. With 19 reminders there are 20
   * rows, and row 5 shows items[4].
   */
  inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<Reminder>()

    override fun getItemCount(): Int {
      return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
      return when (position) {
          0 -> 1
          else -> 0
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val viewHolder = holder as ViewHolder
      // The hint row has no reminder to bind.
      if (position == 0) {
        // Do nothing here
      } else {
        viewHolder.titleView.text = items[position-1].title
        viewHolder.startDateView.text = items[position-1].getStartDateTimeStr(requireActivity())
      }
    }

    /**
     * viewType 1 inflates the hint layout and any other value inflates the appointment cell; both
     * use the same ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val layoutIdForType: Int
      if (viewType == 1) {
        layoutIdForType = R.layout.genius_import_appt_hint_cell
        val view = AppHelpers.inflate(parent, layoutIdForType, parent, false)
        return ViewHolder(view)
      } else {
        layoutIdForType = R.layout.genius_import_appt_cell
        val view = AppHelpers.inflate(parent, layoutIdForType, parent, false)
        return ViewHolder(view)
      }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      val titleView = itemView.findViewById<TextView>(R.id.title)
      val startDateView = itemView.findViewById<TextView>(R.id.start_date)
    }
  }
}
