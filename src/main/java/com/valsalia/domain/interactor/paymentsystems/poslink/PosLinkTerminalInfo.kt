/*
 * Links a terminal id to a store id, which may be null.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink

data class PosLinkTerminalInfo(
    val storeId: PosLinkStore.Id?,
    val terminalId: PosLinkTerminal.Id,
)
