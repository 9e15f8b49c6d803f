/*
 * Completion step of a due date change: it refreshes the born-info list, then posts a
 * DueDateUpdateEvent carrying the new date on the shared Train instance.
 */
package app.signup

import com.weldetra.android.kaylee.event.DueDateUpdateEvent
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import rx.functions.Action0

class DueDateUpdateAction(private val adapter: BornInfoActivity.BornInfoAdapter, val date: SimpleDate) : Action0 {
    override fun call() {
        adapter.refresh()
        Train.getInstance().postEvent(DueDateUpdateEvent(date))
    }
}
