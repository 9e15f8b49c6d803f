/*
 * Maps three integer codes to lowercase store name strings.
 */
@file:JvmName("RegistryDataKt")

package com.weldetra.android.kaylee.ui.babyregistry

val storeNames = mapOf(
  2 to "amazon",
  5 to "target",
  7 to "buybuybaby"
)
