/*
 * Handles a Throwable passed to an RxJava Action1 by logging it with Timber, printing its stack
 * trace or doing nothing, depending on the caseId fixed at construction. The secondary constructor
 * drops its event time, text and two longs and keeps only caseId, so those arguments never change
 * what call does.
 */
package app.analytics

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import java.util.Objects
import rx.functions.Action1
import timber.log.Timber

// Each instance stands for one callback, chosen by caseId.
class ErrorReporter(val caseId: Int) : Action1<Throwable> {

    constructor(
        eventTime: AnalyticsListener.EventTime,
        text: String,
        first: Long,
        second: Long,
        caseId: Int
    ) : this(caseId)

    override fun call(throwable: Throwable) {
        // Ids with no branch, such as 19 or a negative value, fall through to else and print the
        // stack trace. The empty branches drop the error without any output.
        when (caseId) {
            0 -> Timber.d(throwable.toString(), *emptyArray<Any?>())
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> Objects.toString(throwable)
            5 -> {}
            6 -> {}
            7 -> {}
            8 -> {}
            9 -> throwable.printStackTrace()
            10 -> throwable.printStackTrace()
            11 -> throwable.printStackTrace()
            // Logs a fixed message, so the throwable's own text is not recorded for this id.
            12 -> Timber.d("Request failed")
            13 -> Timber.d(throwable.toString())
            14 -> Timber.d(throwable.toString())
            15 -> Timber.d(throwable.toString())
            16 -> Timber.d(throwable.toString())
            17 -> Timber.d(throwable.toString())
            18 -> Timber.d(throwable.toString())
            20 -> throwable.printStackTrace()
            21 -> Timber.d(throwable.toString())
            22 -> Timber.d(throwable.toString())
            23 -> Timber.d(throwable.toString())
            24 -> throwable.printStackTrace()
            25 -> Timber.d(throwable.toString())
            26 -> Timber.d(throwable.toString())
            27 -> Timber.d(throwable.toString())
            28 -> Timber.d(throwable.toString())
            else -> throwable.printStackTrace()
        }
    }
}
