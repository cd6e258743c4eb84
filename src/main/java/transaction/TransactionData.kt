package transaction

import app.payment.cardreader.PaymentRequest2

/**
 * The transaction config a reader's transaction states carry as transactionConfig: the payment
 * request (reference, items, payment method, network), the same one the CalnoRa reader states and
 * TransactionState.Authorizing carry.
 */
typealias TransactionData = PaymentRequest2
