/*
 * Checks a password against five fixed rules and sorts each rule's label into an unmet or a met
 * list, returned as a pair with unmet first. The labels are the exact strings in requirements, so
 * callers can match the results against that list.
 */
package com.weldetra.android.prime.security

object PasswordUtil {

  val requirements = listOf(
    "8 characters or longer",
    "Upper-case letter",
    "Lower-case letter",
    "Numeric",
    "Special character\n(e.g. ~ ! @ # \\$ % & *) "
  )

  /** Returns the unmet requirements first and the met requirements second. */
  fun checkRequirements(password: String): Pair<List<String>, List<String>> {
    val metRequirements = mutableListOf<String>()
    val unmetRequirements = mutableListOf<String>()
    // Length is counted after trimming, so "  abc1234 " trims to "abc1234", which has 7 characters
    // and fails.
    if (password.trim().length < 8) {
      unmetRequirements.add("8 characters or longer")
    } else {
      metRequirements.add("8 characters or longer")
    }
    val match2 = Regex("[A-Z]").find(password)
    if (match2 == null) {
      unmetRequirements.add("Upper-case letter")
    } else {
      metRequirements.add("Upper-case letter")
    }
    val match3 = Regex("[a-z]").find(password)
    if (match3 == null) {
      unmetRequirements.add("Lower-case letter")
    } else {
      metRequirements.add("Lower-case letter")
    }
    val match4 = Regex("[0-9]").find(password)
    if (match4 == null) {
      unmetRequirements.add("Numeric")
    } else {
      metRequirements.add("Numeric")
    }
    // Any character that is not an ASCII letter, digit or whitespace counts, so "_" or "é" meets
    // this rule.
    val match5 = Regex("[^A-Za-z0-9\\s]").find(password)
    if (match5 == null) {
      unmetRequirements.add("Special character\n(e.g. ~ ! @ # \\$ % & *) ")
    } else {
      metRequirements.add("Special character\n(e.g. ~ ! @ # \\$ % & *) ")
    }
    return unmetRequirements to metRequirements
  }
}
