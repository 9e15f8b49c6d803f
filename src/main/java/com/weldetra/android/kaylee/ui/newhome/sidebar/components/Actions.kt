/*
 * Declares Actions as a singleton object that has no members.
 */
package com.weldetra.android.kaylee.ui.newhome.sidebar.components

object Actions
