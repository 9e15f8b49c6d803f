/*
 * Handles the confirm click of the baby count pickers and the NICU days number picker, writing the
 * choice into the health profile. Both public constructors fill one private one: the list form
 * passes the choice list as payload with the caller's kind, and the number-picker form fixes kind
 * to 2 and passes the earlier day count. onClick casts source, payload and context back to what
 * its kind implies, so kind and constructor must agree.
 */
package app.healthprofile.picker

import android.content.Context
import android.content.DialogInterface
import android.widget.NumberPicker

import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.HealthProfile.BabyInfo
import com.weldetra.android.kaylee.ui.healthprofile.BabyInfoAdapter
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileLogging
import com.weldetra.android.kaylee.ui.healthprofile.baby.BabyCountListPickerFragment
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity
import com.weldetra.android.kaylee.ui.picker.base.ListPickerFragment

import java.io.Serializable

// `kind` 0 and 1 save a chosen baby count, any other kind saves the NICU days picked.
class BabyPickerClickListener private constructor(val kind: Int, val source: Any, val payload: Serializable?, val key: String, val profile: HealthProfile, val index: Int, val context: Context) : DialogInterface.OnClickListener {
  constructor(fragment: ListPickerFragment, key: String, index: Int, profile: HealthProfile, choices: ArrayList<*>, context: Context, kind: Int) : this(kind, fragment, choices, key, profile, index, context)

  constructor(picker: NumberPicker, defaultVal: Int?, key: String, profile: HealthProfile, index: Int, context: DueDateBabyProfileActivity) : this(2, picker, defaultVal, key, profile, index, context)

  override fun onClick(dialog: DialogInterface, which: Int) {
    when (kind) {
      0 -> {
        source as BabyInfoAdapter.BabayCountListPickerFragment
        payload as ArrayList<BabyInfo>
        HealthProfileLogging.logNumberItemUpdated(index, key)
        // toArray is seeded with an array of size index: if payload is larger a new array of
        // payload's size is made, e.g. index 2 with 3 items gives 3; if smaller, the slot after
        // the last item is set to null.
        profile.babiesInfo = payload.toArray(arrayOfNulls<BabyInfo>(index))
        profile.saveWithTimeModifiedSet(context)
        source.setListener?.onValueSet()
      }

      1 -> {
        source as BabyCountListPickerFragment
        payload as ArrayList<BabyInfo>
        HealthProfileLogging.logNumberItemUpdated(index, key)
        profile.babiesInfo = payload.toArray<BabyInfo>(arrayOfNulls<BabyInfo>(index))
        profile.saveWithTimeModifiedSet(context)
        source.setListener?.onValueSet()
      }

      else -> {
        source as NumberPicker
        payload as Int?
        context as DueDateBabyProfileActivity

        // Clearing focus first commits a count typed into the picker's text field.
        source.clearFocus()
        val newVal = source.value

        // A null earlier value always saves; earlier 3 and picked 3 writes nothing.
        if (payload == null || payload != newVal) {
          HealthProfileLogging.logNumberItemUpdated(newVal, key)
          profile.babiesInfo[index].stayedInNICUDays = newVal
          profile.saveWithTimeModifiedSet(context.app)
          context.markDirty()
        }
      }
    }
  }
}
