/*
 * Process-wide holder for a shared ExoPlayer SimpleCache, null until a caller assigns it.
 */
package com.weldetra.android.video

import com.google.android.exoplayer2.upstream.cache.SimpleCache

object VideoCache {
    var simpleCache: SimpleCache? = null
    const val maxCacheSize = 50
}
