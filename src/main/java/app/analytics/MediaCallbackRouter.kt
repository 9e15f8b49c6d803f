/*
 * Pairs RxJava helpers for purchase and response data with MP3 extractor and ID3 frame helpers,
 * and caseId picks the branch in the two call overloads. The vararg call, as a FuncN, filters its
 * arguments into either a purchase-to-verification map or a purchase list. The single-argument
 * call returns empty defaults, unwraps a response payload, or subscribes an Observable on the io
 * scheduler and delivers its results on the Android main thread. The secondary constructor
 * discards its event time and exception. The remaining methods ignore caseId.
 */
package app.analytics

import android.net.Uri
import coil.EventListener
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.model.RNVerifyStatus
import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse
import com.weldetra.android.kaylee.sync.Pusher
import com.weldetra.android.prime.community.rest.JsonDataResponse
import com.weldetra.android.trion.utils.NotificationHelper
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.ListenerSet
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.FuncN
import rx.schedulers.Schedulers
import timber.log.Timber

// Each instance stands for one callback, chosen by caseId.
class MediaCallbackRouter(val caseId: Int) : NotificationHelper.NotificationChecker, Func1<Any?, Any?>,
    FuncN<Any> {

    constructor(eventTime: AnalyticsListener.EventTime, error: Exception, caseId: Int) : this(caseId)

    /**
     * Arguments of any other type are skipped without error. For example, args (p1, "x", p2) give
     * [p1, p2] in the list cases.
     */
    override fun call(vararg args: Any?): Any {
        return when (caseId) {
            7 -> {
                // Each Pair's members are cast, so a Pair holding other types throws
                // ClassCastException. When a purchase appears twice as a key, the later pair wins.
                args
                    .filterIsInstance<Pair<*, *>>()
                    .associate { pair ->
                        (pair.first as IapPurchase) to
                            (pair.second as com.weldetra.android.trion.rest.JsonDataResponse<RNVerifyStatus>)
                    }
            }

            9 -> {
                args
                    .filterIsInstance<IapPurchase>()
                    .toList()
            }

            else -> {
                args
                    .filterIsInstance<IapPurchase>()
                    .toList()
            }
        }
    }

    fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(Mp3Extractor())
    }

    fun evaluate(
        majorVersion: Int,
        frameId0: Int,
        frameId1: Int,
        frameId2: Int,
        frameId3: Int
    ): Boolean {
        // && binds tighter than ||, so this accepts COMM or MLLT frames. In version 2 the fourth
        // id is not checked: C,O,M,X gives false for version 3 but true for version 2.
        return frameId0 == 'C'.code
                && frameId1 == 'O'.code && frameId2 == 'M'.code
                && (frameId3 == 'M'.code || majorVersion == 2) || frameId0 == 'M'.code
                && frameId1 == 'L'.code && frameId2 == 'L'.code
                && (frameId3 == 'T'.code || majorVersion == 2)
    }

    /**
     * Ignores the URI and the headers and returns only the MP3 extractor.
     */
    fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
        return createExtractors()
    }

    /**
     * Ids 2 to 4 give empty lists, 5 and 6 give empty maps, 8 and 10 give null. Any id without a
     * branch, 0 included, casts the input to Observable, so other input throws ClassCastException.
     */
    override fun call(o: Any?): Any? {
        return when (caseId) {
            2 -> emptyList<Any>()
            3 -> emptyList<Any>()
            4 -> emptyList<Any>()
            5 -> emptyMap<Any, Any>()
            6 -> emptyMap<Any, Any>()
            8 -> null
            10 -> null
            // Unwraps the response's object field. A payload of another type throws
            // ClassCastException, while a null payload gives null.
            12 -> (o as NurtureSingleObjectResponse<*>).`object` as Pusher.Response?
            13 -> (o as NurtureSingleObjectResponse<*>).`object` as Pusher.Response?
            14 -> (o as JsonDataResponse<*>).data as Boolean?
            else -> (o as Observable<*>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun logThrowable(throwable: Throwable) {
        // Logs only the throwable's text, without the stack trace.
        Timber.d(throwable.toString())
    }

    fun release() {

    }
}
