package androidx.compose.runtime

import kotlin.coroutines.CoroutineContext

public object MonotonicFrameClockDefaults {
    init {
        // Loads the frame clock key when this class is initialized.
        val key: MonotonicFrameClock.Key = MonotonicFrameClock.Key
    }

    @JvmStatic
    public fun getKey(clock: MonotonicFrameClock?): CoroutineContext.Key<*> {
        // The clock argument is ignored, and the result is always MonotonicFrameClock.Key.
        return MonotonicFrameClock.Key
    }

    @JvmStatic
    public fun getKeyForwarded(clock: MonotonicFrameClock?): CoroutineContext.Key<*> {
        return getKey(clock)
    }
}
