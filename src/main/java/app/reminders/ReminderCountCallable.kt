/*
 * Supplies an Rx Observable that emits one count of reminder rows with time_removed 0, split by
 * is_appt: 0 for reminders, 1 for appointments. The query runs when call is invoked, and its
 * single result is wrapped with Observable.just.
 */
package app.reminders

import android.database.DatabaseUtils
import com.weldetra.android.kaylee.db.DbModel
import rx.Observable
import rx.functions.Func0

// type 0 counts active reminders, any other value counts active appointments.
class ReminderCountCallable(@JvmField val dbModel: DbModel, @JvmField val type: Int) : Func0<Observable<Long>> {
    override fun call(): Observable<Long> {
        return when (type) {
            0 -> Observable.just(
                DatabaseUtils.queryNumEntries(
                    dbModel.getDatabase(),
                    "reminder",
                    "is_appt=0 and time_removed=0"
                )
            )
            else -> Observable.just(
                DatabaseUtils.queryNumEntries(
                    dbModel.getDatabase(),
                    "reminder",
                    "is_appt=1 and time_removed=0"
                )
            )
        }
    }
}
