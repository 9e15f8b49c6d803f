/*
 * Abstract base for home feed cards, built as a ConstraintLayout from a context that must not be
 * null. It holds an optional Rx subscription slot and exposes the Activity that hosts the card, if
 * one can be found.
 */
package com.weldetra.android.kaylee.ui.newhome.cards

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import rx.Subscription

// A card built without a context fails in the view constructor, as ConstraintLayout(null) does.
abstract class BaseCard @JvmOverloads protected constructor(context: Context? = null) : ConstraintLayout(context!!) {

    var loadSubscription: Subscription? = null
    val activity: Activity?
        get() {
            var context = context
            // Unwraps nested ContextWrapper layers through baseContext until one is an Activity; a
            // chain that ends in a non-wrapper context gives null.
            while (context is ContextWrapper) {
                if (context is Activity) {
                    return context
                }
                context = context.baseContext
            }
            return null
        }
}
