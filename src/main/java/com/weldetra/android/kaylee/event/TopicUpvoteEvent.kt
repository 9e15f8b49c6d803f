/*
 * Exposes only the Topic as a property, because cardId is a plain constructor parameter rather
 * than a property.
 */
package com.weldetra.android.kaylee.event

import com.weldetra.android.prime.community.bean.Topic

class TopicUpvoteEvent(cardId: String, val topic: Topic)
