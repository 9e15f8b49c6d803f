package com.weldetra.android.kaylee.event

/**
 * The article a home feed card opened, and that card's id; the Today page refreshes the card's
 * read state from it.
 */
class ArticleClickEvent(val articleId: Long, val cardId: String)
