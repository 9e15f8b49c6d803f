package com.weldetra.android.prima.gdpr

/**
 * An event that is triggered when user has reviewed and accepted gdpr terms
 */
class GDPRAgreeEvent
