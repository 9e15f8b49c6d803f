/*
 * Base for flow operators built on ChannelFlow over an upstream flow e. collect has three paths.
 * With capacity -3 and a context that adds nothing, it calls j directly. With capacity -3 and the
 * same dispatcher, it switches context without dispatching. In every other case it falls back to
 * the parent's collect. d feeds j through a SendingCollector.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

internal abstract class ChannelFlowOperator<S, T>(
    capacity: Int,
    context: CoroutineContext,
    onBufferOverflow: BufferOverflow,
    @JvmField val e: Flow<S>,
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    abstract suspend fun j(collector: FlowCollector<T>)

    final override suspend fun collect(collector: FlowCollector<T>) {
        // capacity -3: the upstream may be collected directly in the caller's coroutine
        if (capacity == -3) {
            val oldContext = coroutineContext
            val newContext = oldContext + context
            // The new context equals the old one when context is empty or repeats the caller's
            // elements. j then runs unchanged in the caller.
            if (newContext == oldContext) {
                return j(collector)
            }
            // Only non-dispatcher elements differ here, so no thread switch is needed.
            if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
                // Other collectors are wrapped with the caller's old context. SendingCollector and
                // NopCollector are passed as they are.
                val safeCollector = if (collector is SendingCollector
                    || collector is NopCollector) collector else UndispatchedContextCollector(collector, oldContext)
                return withContextUndispatched(newContext, safeCollector, threadContextElements(newContext)) {
                    j(it) }
            }
        }
        // Reached for any other capacity, or when the dispatcher differs.
        super.collect(collector)
    }

    final override suspend fun d(scope: ProducerScope<T>) = j(SendingCollector(scope))

    /**
     * The string shows the upstream first, for example "e -> parent description".
     */
    final override fun toString(): String = "$e -> ${super.toString()}"
}
