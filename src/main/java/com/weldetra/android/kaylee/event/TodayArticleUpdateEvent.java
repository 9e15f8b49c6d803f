/*
 * Has no fields or methods; only the type itself carries meaning.
 */
package com.weldetra.android.kaylee.event;

public class TodayArticleUpdateEvent {
}
