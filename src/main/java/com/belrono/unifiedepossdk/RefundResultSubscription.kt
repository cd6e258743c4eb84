/*
 * Delivers a refund's outcome, with an optional gateway refund id and debug message, to a
 * registered listener.
 */
package com.belrono.unifiedepossdk

import app.gateway.GatewayRefundId

/**
 * Because this is a fun interface, a lambda taking a listener can implement it.
 */
fun interface RefundResultSubscription {
    data class ResultDetails(
        val gatewayRefundId: GatewayRefundId?,
        val result: Result,
        val debugErrorMessage: String? = null,
    )

    enum class Result {
        Success,
        InvalidAmountOrPaymentId,
        AmountExceedsAllowed,
        Declined,
        NetworkError,
        Cancelled,
        Failed
    }

    /**
     * Returns nothing, unlike payment subscribe.
     */
    fun subscribe(listener: RefundResultListener)

    fun interface RefundResultListener {
        fun onResult(details: ResultDetails)
    }
}
