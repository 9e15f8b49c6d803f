/*
 * Kotlin callback that ignores its Boolean argument and returns null where a Unit is expected.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsCallbackFunction implements Function1<Boolean, Unit> {
  @Override
  public Unit invoke(final Boolean performLocalTabClear) {
    // Intentionally does nothing
    return null;
  }
}
