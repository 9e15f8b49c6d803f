package androidx.compose.runtime

import kotlin.coroutines.CoroutineContext

public object d {
    init {
        // Loads the frame clock key when this class is initialized.
        val key: MonotonicFrameClock.Key = MonotonicFrameClock.Key
    }

    @JvmStatic
    public fun a(clock: MonotonicFrameClock?): CoroutineContext.Key<*> {
        // The clock argument is ignored, and the result is always MonotonicFrameClock.Key.
        return MonotonicFrameClock.Key
    }

    @JvmStatic
    public fun b(clock: MonotonicFrameClock?): CoroutineContext.Key<*> {
        return a(clock)
    }
}
