/*
 * Exposes reader availability as settings state: Initial, Available with an untyped readers list,
 * or Unavailable.
 */
package com.torlatro.sdk.feature.cardreader.payment

import events.ReaderSettings

interface ReadersProviderHolder {

    val state: ReaderSettings<ReadersProviderState>

    sealed class ReadersProviderState {

        object Initial : ReadersProviderState()

        class Available(val readers: List<*>) : ReadersProviderState()

        object Unavailable : ReadersProviderState()
    }
}
