/*
 * Hosts the HomeMenuCards composable inside a classic Android View so view-based layouts can embed
 * it.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign.cards

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

class HomeTopCard(context: Context): AbstractComposeView(context) {

    @Composable
    override fun Content() {
        HomeMenuCards()
    }
}
