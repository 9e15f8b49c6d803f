/*
 * Acts as one adapter for many framework callback types: ExoPlayer listener events, extractor
 * factories, an ID3 frame filter, a Firebase component factory, a data transport transformer, a
 * Tasks continuation and failure listener, and an RxJava error action. invoke, apply and b switch
 * on caseId to choose their branch. The other methods ignore caseId and return fixed results. The
 * secondary constructor discards its event time and flag. An instance holds no state besides
 * caseId, so it can be reused across calls.
 */
package app.analytics

import android.net.Uri
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.wav.WavExtractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.database.DatabaseRegistrar
import com.google.firebase.database.collection.ImmutableSortedMap
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.messaging.ProtoEncoderDoNotUse
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.DefaultUserAgentPublisher
import com.google.firebase.platforminfo.LibraryVersionComponent
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import rx.functions.Action1

// Each instance stands for one callback, chosen by caseId.
class FrameworkCallbackRouter(val caseId: Int) : ListenerSet.Event<Any>,
    ExtractorsFactory,
    Id3Decoder.FramePredicate, CacheKeyFactory, LibraryVersionComponent.VersionExtractor<Any?>, Transformer<Any, Any>,
    ImmutableSortedMap.Builder.KeyTranslator<Any?, Any?>, Continuation<Any?, Int>, OnFailureListener,
    Action1<Throwable>,
    ComponentFactory<Any> {

    constructor(eventTime: AnalyticsListener.EventTime, flag: Boolean, caseId: Int) : this(caseId)

    /**
     * Each branch casts the listener to AnalyticsListener, so a listener of another type throws
     * ClassCastException. Case 1 makes two calls in sequence. Any id other than 0, 1 or 2 goes to
     * q.
     */
    override fun invoke(listener: Any) {
        when (caseId) {
            0 -> (listener as AnalyticsListener).V()
            1 -> {
                (listener as AnalyticsListener).b()
                listener.B()
            }
            2 -> (listener as AnalyticsListener).v()
            else -> (listener as AnalyticsListener).q()
        }
    }

    /**
     * Builds a new array with a new WavExtractor on each call, so separate callers never share
     * extractor state.
     */
    fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(WavExtractor())
    }

    /**
     * Returns false for every major version and frame id, so none of the ID3 frames is accepted by
     * this predicate.
     */
    override fun d(
        majorVersion: Int,
        frameId0: Int,
        frameId1: Int,
        frameId2: Int,
        frameId3: Int
    ): Boolean {
        return false
    }

    /**
     * Only caseId 21 takes the Crashlytics path. Every other id, 0 included, casts the object to a
     * messaging event, so an object of the wrong type throws ClassCastException.
     */
    override fun apply(`object`: Any): Any {
        return when (caseId) {
            21 -> {
                val report = `object` as CrashlyticsReport
                val transportReport =
                    CrashlyticsReportJsonTransform.a.b(report)
                // Encodes the JSON text produced from the report as UTF-8 bytes.
                transportReport.toByteArray(Charset.forName("UTF-8"))
            }

            else -> {
                val messagingClientEvent = `object` as MessagingClientEventExtension
                val encoder = ProtoEncoderDoNotUse.a
                // Collects the encoded bytes in memory, so the result is exactly what the encoder
                // wrote.
                val out = ByteArrayOutputStream()
                try {
                    encoder.a(messagingClientEvent, out)
                } catch (ioe: IOException) {
                    // Ignored; whatever was written is returned.
                }
                out.toByteArray()
            }
        }
    }

    /**
     * Ignores the URI and the response headers and returns the same WAV-only set as
     * createExtractors.
     */
    override fun c(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
        return createExtractors()
    }

    override fun call(throwable: Throwable) {
        // The error is ignored.
    }

    override fun onFailure(e: Exception) {
        // The failure is ignored.
    }

    /**
     * Ids 0 to 2 read one of three ExecutorsRegistrar fields through get(). Id 3 returns the UI
     * executor singleton without using the container. Ids 4 to 8 hand the container to a registrar
     * factory. Any other id builds the user agent publisher.
     */
    override fun b(container: ComponentContainer): Any {
        return when (caseId) {
            0 -> ExecutorsRegistrar.a.get()
            1 -> ExecutorsRegistrar.c.get()
            2 -> ExecutorsRegistrar.b.get()
            3 -> UiExecutor.INSTANCE
            4 -> DatabaseRegistrar.a(container)
            5 -> TransportRegistrar.a(container)
            6 -> FirebaseDynamicLinkRegistrar.a(container)
            7 -> FirebaseInstallationsRegistrar.a(container)
            8 -> FirebaseMessagingRegistrar.a(container)
            else -> DefaultUserAgentPublisher.b(container)
        }
    }

    /**
     * Returns 403 whatever the task's outcome and never reads the task's result, so a failed task
     * raises no exception at this point.
     */
    override fun then(task: Task<Any?>): Int {
        return 403
    }
}
