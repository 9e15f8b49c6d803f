/*
 * Declares a singleton object that holds no state and no members.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2

object DdViewHolderProvider
