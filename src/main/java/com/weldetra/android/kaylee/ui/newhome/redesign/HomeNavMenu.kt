/*
 * Lists the top-bar items whose taps are reported to menu click callbacks.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign

enum class HomeNavMenu {
  Drawer,
  UserAvatar,
  Search,
  Calendar,
  Premium,
}
