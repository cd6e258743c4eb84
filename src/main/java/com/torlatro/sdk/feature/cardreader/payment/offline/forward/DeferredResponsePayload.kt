/*
 * Holds a payment outcome with card and transaction fields. forwardTime is the only mutable field
 * and defaults to -1L.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.forward

data class DeferredResponsePayload(
    val approved: Boolean,
    val transactionId: String,
    val localTransactionId: String,
    val referenceNumber: String,
    val amount: Long,
    val entryMode: String,
    val maskedPan: String,
    val aid: String,
    val tsi: String,
    val tvr: String,
    val applicationName: String,
    val authorizationCode: String?,
    val cardType: String?,
    val cvm: String?,
    var forwardTime: Long = -1L
)
