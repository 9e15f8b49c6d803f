package androidx.compose.runtime

public class e_2<T> {
    public companion object {
        @JvmStatic
        public fun a(policy: SnapshotMutationPolicy<*>?, previous: Any?, current: Any?, applied: Any?): Any? {
            // This always returns null whatever the arguments are, and b forwards to it.
            return null
        }

        @JvmStatic
        public fun b(policy: SnapshotMutationPolicy<*>?, previous: Any?, current: Any?, applied: Any?): Any? {
            return a(policy, previous, current, applied)
        }
    }
}
