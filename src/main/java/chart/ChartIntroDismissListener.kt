/*
 * Closes the chart intro dialog on click; both actionType branches call dismissAllowingStateLoss,
 * so any value gives the same result.
 */
package chart

import android.view.View
import com.weldetra.android.kaylee.ui.chart.ChartIntroDialogFragment

class ChartIntroDismissListener(
  val fragment: ChartIntroDialogFragment,
  val actionType: Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when {
      actionType == 0 -> {
        fragment.dismissAllowingStateLoss()
      }
      else -> {
        fragment.dismissAllowingStateLoss()
      }
    }
  }


}
