package com.weldetra.android.kaylee.event

/**
 * Exposes no properties, so subscribers can match only on the event type.
 */
class ArticleClickEvent(url: String?)
