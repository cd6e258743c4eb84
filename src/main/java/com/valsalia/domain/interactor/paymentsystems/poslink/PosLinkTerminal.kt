/*
 * Pairs a terminal's typed id with its serial number.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink

data class PosLinkTerminal(
    val terminalId: Id,
    val serialNumber: String,
) {
    @JvmInline
    value class Id(val value: String)
}
