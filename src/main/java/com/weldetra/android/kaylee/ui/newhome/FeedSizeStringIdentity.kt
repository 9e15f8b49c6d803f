/*
 * A no-op String-to-String mapper that returns the given size string unchanged.
 */
package com.weldetra.android.kaylee.ui.newhome

internal object FeedSizeStringIdentity : (String) -> String {
    override fun invoke(sizeString: String): String = sizeString
}
