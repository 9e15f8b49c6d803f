package app.tasks

import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity
import rx.functions.Action0

/**
 * Work run for an activity, picked by [kind]. Kind 1 writes the pregnancy held in the
 * PregnancyCache store to the database, after the cache was stamped with a new modified time.
 * Other kinds do nothing.
 */
class ActivityTask(private val activity: Any, private val kind: Int) : Action0 {
    override fun call() {
        when (kind) {
            1 -> (activity as DueDateBabyProfileActivity).dbModel.savePregnancyFromStore()
        }
    }
}
