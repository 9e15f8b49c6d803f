/*
 * Mutable display model for one picker cell, holding a name, a drawable icon, optional extra text
 * and a selection flag. equals and hashCode use all four fields, so changing icon, extra or
 * isSelected changes the hash. The pickers change these fields in place before redrawing.
 */
package com.weldetra.android.kaylee.ui.dailydata.picker

import androidx.annotation.DrawableRes

class Option(
  val name: String,
  @DrawableRes
  var icon: Int,
  var extra: String? = null,
  var isSelected: Boolean = false
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Option) return false
    if (icon != other.icon) return false
    if (name != other.name) return false
    if (isSelected != other.isSelected) return false
    if (extra != other.extra) return false
    return true
  }

  override fun hashCode(): Int {
    var result = icon
    result = 31 * result + name.hashCode()
    result = 31 * result + (if (isSelected) 1 else 0)
    result = 31 * result + (extra?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    "Option(icon=$icon, name=$name, isSelected=$isSelected, extra=$extra)"
}
