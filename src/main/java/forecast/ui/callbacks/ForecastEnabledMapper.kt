/*
 * Maps the enabled flag to true only when that flag is false and the view model's hint is not
 * shown.
 */
package forecast.ui.callbacks

import androidx.arch.core.util.Function
import com.weldetra.android.kaylee.ui.forecast.ForecastViewModel

class ForecastEnabledMapper(
  @JvmField val viewModel: ForecastViewModel
) : Function<Boolean, Boolean> {

  override fun apply(isEnabled: Boolean): Boolean {
    return !isEnabled && !viewModel.shouldShowHint
  }
}
