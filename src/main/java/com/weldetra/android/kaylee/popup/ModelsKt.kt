/*
 * Popup helpers: a preferences DataStore named popup on Context, and a way to add a DialogFragment
 * by tag.
 */
package com.weldetra.android.kaylee.popup

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

val Context.popStore: DataStore<Preferences> by preferencesDataStore(name = "popup")

fun DialogFragment.addDialog(manager: FragmentManager, tag: String) {
    val transaction = manager.beginTransaction()
    transaction.add(this, tag)
    // Allows the add even after state is saved, though the dialog may then be lost on restore.
    transaction.commitAllowingStateLoss()
}
