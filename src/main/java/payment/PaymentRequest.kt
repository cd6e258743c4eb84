package payment

import java.util.Currency

/** What the caller asks the buyer to pay: an amount in minor units of a currency. */
data class PaymentRequest(val amount: Long, val currency: Currency)
