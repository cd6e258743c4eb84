package payments

import app.payment.Amount

/** What a card payment is asked for: the amount in minor units and its currency. */
typealias PaymentRequest = Amount

/** The requested amount in minor units (cents). */
fun PaymentRequest.getMinorAmount(): Long = value
