package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.sdk.feature.cardreader.payment.ReadersProviderHolder

/**
 * Turns every readers-manager state into the readers a payment may use, and publishes them.
 */
internal interface AvailableReadersHolder : ReadersProviderHolder {

    fun updateState(readersState: ReadersManager.ReaderManagerState)

    companion object {
        fun create(): AvailableReadersHolder = AvailableReadersHolderImpl()
    }
}
