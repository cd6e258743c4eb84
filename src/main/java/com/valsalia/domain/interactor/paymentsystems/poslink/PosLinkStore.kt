/*
 * Holds a store's name and address under a typed id.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink

data class PosLinkStore(
    val id: Id,
    val name: String,
    val address: String,
) {
    /**
     * The value class keeps store ids apart from plain strings and terminal ids.
     */
    @JvmInline
    value class Id(val value: String)
}
