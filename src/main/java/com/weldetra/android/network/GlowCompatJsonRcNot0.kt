package com.weldetra.android.network

/**
 * Thrown when rc is missing or not 0
 */
class GlowCompatJsonRcNot0(val json: GlowCompatJson<*>) : Throwable() {

}
