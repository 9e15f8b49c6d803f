/*
 * Shows a settings list in a RecyclerView. The rows come from visibleItems, built from the item
 * kinds declared here, and each kind fixes a view type. onCreateViewHolder maps that type to a
 * layout and a holder, and the holder's bind casts the item back to fill in its text or switch.
 * The holder views are filled by the matching ButterKnife injectors. Toggling the switch writes
 * the push-notification preference, queues a sync and rebuilds the list, and picker results come
 * back through pickerListener to the same rebuild.
 */
package com.weldetra.android.kaylee.ui.me

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.UnitPrefChanged
import com.weldetra.android.kaylee.job.SyncJob
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.SyncPrefs
import com.weldetra.android.kaylee.sync.PushService
import com.weldetra.android.kaylee.sync.SyncManager
import com.weldetra.android.kaylee.ui.picker.base.BasePickerSetListener
import com.weldetra.android.kaylee.ui.picker.base.ListPickerFragment
import com.weldetra.android.kaylee.ui.picker.base.TextInputPickerDialog
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem
import com.weldetra.android.kaylee.ui.widget.BaseAnimatableAdapter
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.TimeUtil
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster

/**
 * userManager, syncManager and dbModel may be null, but switchNotification needs syncManager and
 * refreshSyncedData needs dbModel, because both unwrap them with !!.
 */
abstract class SettingDataAdapter(activity: BaseActivity,
                              // Nullable as in the Java twin: PreviousPregnancyActivity passes none.
                              @JvmField val userManager: UserManager?,
                              @JvmField val syncManager: SyncManager?,
                              @JvmField val dbModel: DbModel?) : BaseAnimatableAdapter(activity) {

    /**
     * Holds this adapter, so any picker given this listener reschedules a push and reloads the
     * rows when a value is saved.
     */
    @JvmField val pickerListener: BasePickerSetListener
    @JvmField val userPref: UserPref

    init {
        pickerListener = SettingDataAdapterPickerListener(this)
        this.activity = activity
        // userPref is assigned before setItems below, so visibleItems can already read it if it
        // uses it.
        this.userPref = UserPref(activity)
        SyncPrefs(activity)
        // Fills the list once at construction; later changes call setItems(visibleItems) again
        // rather than editing rows in place.
        setItems(visibleItems)
    }

    /**
     * The final getViewType overrides pin header rows to type 1, title/subtitle rows to 3,
     * title-only rows to 7 and switch rows to 4. That pinning is what lets onCreateViewHolder
     * choose the layout and each bind cast the item without checking.
     */
    abstract inner class SectionHeader : BaseAdapterItem<Any?>() {
        final override fun getViewType(): Int = 1
        final override fun isNotSwitchType(): Boolean = false
        abstract val title: String
    }

    abstract inner class TitleSubTitle : BaseAdapterItem<Any?>() {
        final override fun getViewType(): Int = 3
        final override fun isNotSwitchType(): Boolean = false

        abstract val title: String
        abstract val subtitle: String
    }

    abstract inner class TitleOnly : BaseAdapterItem<Any?>() {
        final override fun getViewType(): Int = 7
        final override fun isNotSwitchType(): Boolean = true
        abstract val title: String
    }


    /**
     * title and isChecked are nullable here, but SwitchTypeViewHolder.bind unwraps isChecked with
     * !!, so a null value throws while binding.
     */
    abstract inner class SwitchType : BaseAdapterItem<Any?>() {
        final override fun getViewType(): Int = 4
        abstract val title: String?
        abstract val isChecked: Boolean?
    }

    /**
     * Views types 2 and 3 both get TitleSubTitleViewHolder with different layouts, and 9 gets a
     * holder with no bound fields; an unlisted type falls through to noHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_section_header, parent, false)
                SectionHeaderViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_title_tt_detail_attv, parent, false)
                TitleSubTitleViewHolder(view)
            }
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_title_only, parent, false)
                TitleViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_title_detail, parent, false)
                TitleSubTitleViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_switch_cell, parent, false)
                SwitchTypeViewHolder(view)
            }
            9 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_delete_account, parent, false)
                DeleteAccountViewHolder(view)
            }
            // null still reaches HealthProfileBaseAdapter, which checks for it (RecyclerView's
            // signature is non-null).
            else -> noHolder()
        }
    }

    /**
     * The unchecked cast lets a null come back under the non-null ViewHolder return type without
     * failing at this point.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> noHolder(): T = null as T

    inner class SectionHeaderViewHolder(view: View) : BaseViewHolder(view) {

        // Views are assigned by the matching view injector.
        var title: TextView? = null

        /**
         * Only items with view type 1 reach this holder, so the cast holds; the title view must
         * already have been injected, or !! throws.
         */
        override fun bind(item: BaseAdapterItem<*>, position: Int) {
            super.bind(item, position)
            val sectionHeader = item as SectionHeader
            title!!.text = sectionHeader.title
        }
    }

    /**
     * Serves both view types 2 and 3, so both layouts must contain the title and subtitle views
     * the injector looks up.
     */
    inner class TitleSubTitleViewHolder(view: View) : BaseViewHolder(view) {
        var title: TextView? = null

        var subtitle: TextView? = null


        override fun bind(item: BaseAdapterItem<*>, position: Int) {
            super.bind(item, position)
            val titleSubTitle = item as TitleSubTitle
            title!!.text = titleSubTitle.title
            subtitle!!.text = titleSubTitle.subtitle
        }
    }

    inner class TitleViewHolder(view: View) : BaseViewHolder(view) {
        var title: TextView? = null

        override fun bind(item: BaseAdapterItem<*>, position: Int) {
            super.bind(item, position)
            val titleSubTitle = item as TitleOnly
            title!!.text = titleSubTitle.title
        }

    }

    inner class SwitchTypeViewHolder(view: View) : BaseViewHolder(view) {
        var title: TextView? = null

        var aSwitch: SwitchCompat? = null

        /**
         * Called from the checked-change listener set up by the injector, so it fires for user
         * taps and for bind setting isChecked.
         */
        fun switchNotification(compoundButton: CompoundButton, checked: Boolean) {
            val prefs = UserPref.preferences.get()
            // The stored value is an int, and only 1 counts as on, so a missing key reads as off.
            val oldValue = prefs.getInt("receive_push_notification", 0) == 1
            // If the switch already matches the stored value, for example when bind restores it,
            // nothing is logged, written or synced. For example, with 1 stored and checked true,
            // it returns at once.
            if (oldValue != checked) {
                val props = HashMap<String, String>()
                // The event property is the string "1" or "0".
                props.put("switch_on", (if (checked) 1 else 0).toString() + "")
                Blaster.dispatch("button_click_settings_notification", props)
                UserPref.preferences.get().edit().putInt("receive_push_notification", if (checked) 1 else 0).apply()
                // This marks the field as changed for the sync job queued next, which runs about
                // 100 ms later.
                syncManager!!.addModifiedUserData("receive_push_notification")
                SyncJob.enqueueDelayed(activity, 100L)
                // Rebuilds the rows so any item whose text or state depends on this preference is
                // redrawn.
                setItems(visibleItems)
            }
        }

        override fun bind(item: BaseAdapterItem<*>, position: Int) {
            super.bind(item, position)
            val switchType = item as SwitchType
            title!!.text = switchType.title
            // Setting isChecked here can fire switchNotification; the comparison there with the
            // stored value stops a rebind from counting as a new toggle.
            aSwitch!!.isChecked = switchType.isChecked!!
        }

    }

    /**
     * Has no fields or bind override of its own, so its row is whatever the delete-account layout
     * and BaseViewHolder give it.
     */
    inner class DeleteAccountViewHolder(view: View) : BaseViewHolder(view)

    fun refreshSyncedData() {
        /**
         * Runs on a new background thread with no callback, so callers get no signal when the save
         * finishes. It stamps the cache's modification time, then saves the pregnancy data, then
         * schedules a push.
         */
        Thread {
            PregnancyCache(activity).timeModified = TimeUtil.now()
            dbModel!!.savePregnancyFromStore()
            PushService.schedule(activity)
        }.start()
    }

    /**
     * A simple picker that displays a title and takes a text input as it's value.
     * All behaviors of this picker is handled by an implementation of SettingInputPickerImpl
     */
    class SettingInputPicker : TextInputPickerDialog() {

        /**
         * This is a plain field that is not kept in arguments, so a picker the system re-creates
         * has it null: then every input passes validation and saving does nothing.
         */
        var listener: SettingInputPickerImpl? = null

        override fun getTitleResId(): Int {
                // The title resource comes from the "SettingInputPicker.title" argument, and it is
                // 0 when arguments or the key are missing.
                return if (arguments != null) {
                    arguments!!.getInt("SettingInputPicker.title", 0)
                } else {
                    0
                }
        }

        override fun isValid(newValue: String?): Boolean {
            return if (listener != null) {
                listener!!.validate(newValue)
            } else {
                true//by default, validator always pass
            }
        }

        /**
         * With no listener, the entered value is dropped.
         */
        override fun saveValue(dialogInterface: DialogInterface, newValue: String) {
            listener?.submit(newValue)
        }
    }


    /**
     * A listener for SettingInputPicker so the outer class of that picker can handle validation and
     * value setting.
     */
    interface SettingInputPickerImpl {
        /**
         * Submits a new value.
         *
         * @param newValue A string input from the picker.
         */
        fun submit(newValue: String)

        /**
         * Validator for a SettingInputPicker.
         *
         * @param newValue An input that will be validated.
         * @return A boolean that indicates whether the input is valid or not.
         */
        fun validate(newValue: String?): Boolean
    }

    class UnitListPicker : ListPickerFragment() {
        override fun onItemSelected(dialogInterface: DialogInterface, i: Int) {
            // Index 0 is imperial and index 1 is metric, matching getItems; for example, picking
            // "Metric" (i = 1) stores true.
            AppPrefs(activity).isUnitMetric = i == 1
            // Posts UnitPrefChanged on the Train bus after the preference is written, so
            // subscribers read the new unit.
            Train.getInstance().postEvent(UnitPrefChanged())
        }


        /**
         * The order here sets the index meaning that onItemSelected relies on.
         */
        override fun getItems(): Array<CharSequence> =
            arrayOf(getString(R.string.imperial), getString(R.string.metric))

        override fun getTitleRes(): Int = R.string.setting_unit
    }
}
