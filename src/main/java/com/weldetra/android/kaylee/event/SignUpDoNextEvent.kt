/*
 * Holds an optional source string, which callers may leave null.
 */
package com.weldetra.android.kaylee.event

class SignUpDoNextEvent(val source: String?)
