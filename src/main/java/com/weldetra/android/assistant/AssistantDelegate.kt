/*
 * Declares an empty internal contract that Assistant receives as its delegate.
 */
package com.weldetra.android.assistant

internal interface AssistantDelegate {

}
