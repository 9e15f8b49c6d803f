/*
 * A shortcut view-data list that forwards every List member to items.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut

class ViewDataListPlus(
    val items: List<ShortcutViewData>
) : List<ShortcutViewData> by items
