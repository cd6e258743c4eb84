package fl

import com.torlatro.sdk.feature.cardreader.payment.HighContrastState
import com.torlatro.sdk.feature.cardreader.payment.Transaction

/** The payment a transaction event carries. */
typealias PaymentAmount = Transaction.Payment

/** The amount charged, tip included. */
fun PaymentAmount.amount(): Long = totalAmount

/** The accessibility mode the card holder chose on the reader for this payment. */
fun PaymentAmount.highContrastState(): HighContrastState = highContrast
