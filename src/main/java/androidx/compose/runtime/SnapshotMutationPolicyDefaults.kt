package androidx.compose.runtime

public class SnapshotMutationPolicyDefaults<T> {
    public companion object {
        @JvmStatic
        public fun merge(policy: SnapshotMutationPolicy<*>?, previous: Any?, current: Any?, applied: Any?): Any? {
            // This always returns null whatever the arguments are, and mergeForwarded forwards to it.
            return null
        }

        @JvmStatic
        public fun mergeForwarded(policy: SnapshotMutationPolicy<*>?, previous: Any?, current: Any?, applied: Any?): Any? {
            return merge(policy, previous, current, applied)
        }
    }
}
