/*
 * Names the two tabs AlertActivity can open; only REMINDER selects the second tab.
 */
package com.weldetra.android.kaylee.ui.alert

enum class AlertType(val label: String) {
  REMINDER("REMINDER"), APPOINTMENT("APPOINTMENT")
}
