/*
 * Enumerates decline reasons, from card data fields to reader and expiry, with UNKNOWN as
 * fallback.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

enum class MerchantDeclineReason {
    AID,
    TVR,
    TSI,
    ENTRY_MODE,
    AMOUNT,
    READER,
    APPLICATION_EXPIRED,
    UNKNOWN
}
