package com.weldetra.android.kaylee.data

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Overrides message as non-null and adds an integer code and the e-mail it concerns, if any.
 */
@StabilityInferred(parameters = 0)
class SignUpExcption(override val message: String, val code: Int, val email: String? = null) : Exception(message)
