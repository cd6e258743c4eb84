package transactions

import app.payment.cardreader.PaymentSession
import app.payment.cardreader.PaymentUtils

/** The amount of the payment in minor units. */
fun amountOf(transaction: PaymentSession): Long = PaymentUtils.getAmount(transaction)

/**
 * Whether installments may be offered for the payment: only a payment authorised online can be
 * split, so an offline payment is paid in full.
 */
fun isEligible(transaction: PaymentSession): Boolean = !transaction.isOffline
