/*
 * Exposes the library version as a compile-time constant for callers.
 */
package com.belrono.unifiedepossdk.aio

object BuildConfig {
    const val VERSION = "1.3.2"
}
