package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth

/**
 * A Bluetooth reader found by discovery: [id] picks it for pairing, [name] is the reader's own
 * name and [model] the Valsalia model string.
 */
data class DiscoveredReader(
    val id: String,
    val name: String,
    val model: String,
)
