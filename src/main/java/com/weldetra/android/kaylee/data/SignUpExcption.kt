package com.weldetra.android.kaylee.data

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Overrides message as non-null and adds an integer code.
 */
@StabilityInferred(parameters = 0)
class SignUpExcption(override val message: String, val code: Int) : Exception(message)
