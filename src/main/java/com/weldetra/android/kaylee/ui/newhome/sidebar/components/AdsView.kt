/*
 * Shows a MorePageAds view in Compose only while an ad config is present, and drops the view from
 * composition once it reports that nothing was loaded. The visibility flag is remembered across
 * recompositions, so a hidden slot stays hidden. The view is reloaded only on recompositions where
 * reloadAds is true.
 */
package com.weldetra.android.kaylee.ui.newhome.sidebar.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.kaylee.ui.ads.MorePageAds

@Composable
fun AdsView(
    reloadAds: Boolean,
    config: AdRequestConfig?
) {
    // Starts true so the view is created and can attempt a load; the fill listener below is the
    // only code that changes it.
    val adsVisible = remember {
        mutableStateOf(true)
    }

    // A null config renders nothing and skips the whole view setup.
    config?.let {
        if (adsVisible.value) {
            AndroidView(
                factory = { context ->
                    MorePageAds(context).apply {
                        // Hide the ad slot once it reports that nothing was filled
                        setOnFillStateChangedListener(object : MorePageAds.OnFillStateChangedListener {
                            override fun onFillStateChanged(loaded: Boolean) {
                                adsVisible.value = loaded
                            }
                        })
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                update = { view ->
                    val card = view as MorePageAds
                    if (reloadAds) {
                        // Each reload resets the animation and rechecks the location before the
                        // new config is applied, so the refreshed ad starts from its initial
                        // state.
                        card.adsActionAnimationController?.resetToInitial()
                        card.adsActionAnimationController?.checkLocation()
                        card.setData(config)
                    }
                },
            )
        }
    }
}
