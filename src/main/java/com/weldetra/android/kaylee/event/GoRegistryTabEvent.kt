package com.weldetra.android.kaylee.event

/**
 * Opens the registry tab; [tab] is the registry page url to show there, null for the default page.
 */
class GoRegistryTabEvent @JvmOverloads constructor(val tab: String? = null)
