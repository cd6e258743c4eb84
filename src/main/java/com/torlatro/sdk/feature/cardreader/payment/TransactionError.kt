package com.torlatro.sdk.feature.cardreader.payment

/**
 * The error a failed payment shows the customer: a [title] and a [message], both already in the
 * device's language. Every [PaymentFailure] is one.
 */
interface TransactionError {

    val title: String

    val message: String
}
