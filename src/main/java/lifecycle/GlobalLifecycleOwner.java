/*
 * LifecycleOwner that always returns Coil's shared GlobalLifecycle instance and tracks no
 * lifecycle of its own.
 */
package lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import coil.request.GlobalLifecycle;

public final class GlobalLifecycleOwner implements LifecycleOwner {

  @Override public Lifecycle getLifecycle() {
    return GlobalLifecycle.INSTANCE;
  }
}
