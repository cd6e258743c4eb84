/*
 * Holds the state of choosing a PosLink store and terminal: the store list, the chosen store and
 * its terminals, the chosen terminal, a load status and an optional error. Every field has a
 * default, so calling the constructor with no arguments gives an empty INIT state.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink

data class PosLinkConfigurationInfo(
    val stores: List<PosLinkStore> = emptyList(),
    val selectedStoreId: PosLinkStore.Id? = null,
    val selectedStoreTerminals: List<PosLinkTerminal> = emptyList(),
    val selectedTerminalId: PosLinkTerminal.Id? = null,
    val isGMDStoreSelected: Boolean = false,
    val error: ConfigurationError? = null,
    val status: Status = Status.INIT,
) {
    /**
     * A store counts as selected when the GMD flag is set, even if selectedStoreId is null. The
     * value is computed in the constructor, so copy() recomputes it.
     */
    val isStoreSelected: Boolean = selectedStoreId != null || isGMDStoreSelected

    enum class Status {
        INIT,
        LOADING_TERMINALS,
        READY,
    }

    sealed interface ConfigurationError {
        data object AccountNotConnected : ConfigurationError
        data object InvalidGrantError : ConfigurationError
        data object TeyaAcquiringSubscriptionError : ConfigurationError
        data object NoInternetConnection : ConfigurationError
        /**
         * Covers any other failure and keeps the original Throwable.
         */
        data class Unknown(val e: Throwable) : ConfigurationError
    }
}
