package com.torlatro.sdk.feature.cardreader.payment.refunds

/** Why a payment could not be fetched or refunded, with the message to show. */
sealed class RefundFailure {
    abstract val message: String

    class NotRefundable(override val message: String) : RefundFailure()

    class InvalidToken(override val message: String) : RefundFailure()

    class Network(override val message: String) : RefundFailure()

    class Unknown(override val message: String) : RefundFailure()
}
