package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler writes for each app and the
 * runtime names. The app's layouts use no binding adapters that need an instance, so it has no
 * members.
 */
public interface DataBindingComponent {
}
