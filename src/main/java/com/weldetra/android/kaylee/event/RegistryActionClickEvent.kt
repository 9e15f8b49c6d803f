/*
 * Carries a url string, a target name string and an Int type code.
 */
package com.weldetra.android.kaylee.event

class RegistryActionClickEvent(val url: String, val targetName: String, val type: Int)
