package com.torlatro.sdk.feature.cardreader.payment

import dependencies.ReaderDependencies

interface ReadersProviderHolder {

    fun getState(): ReaderDependencies

    sealed class ReadersProviderState {

        object Initial : ReadersProviderState()

        /**
         * The readers list is untyped, so callers must cast its elements.
         */
        class Available(val readers: List<*>) : ReadersProviderState()

        object Unavailable : ReadersProviderState()
    }
}
