/*
 * Forwards a WebView's JavaScript console messages to the app Logger, with one shared instance
 * exposed to Java as a static field.
 */
package com.valtator.render.internal

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

import com.valtator.internal.Logger

public class NimbusChromeClient
@Suppress("MemberVisibilityCanBePrivate")
constructor() : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage?.message() != null) Logger.a(2, consoleMessage.message())
        // Returning true marks the message handled, suppressing WebView's default console output.
        return true
    }

    public companion object {
        @JvmField
        public val a: NimbusChromeClient = NimbusChromeClient()
    }
}
