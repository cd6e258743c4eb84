package app.payment.cardreader

import app.payment.CardData
import app.payment.PaymentDiscount
import app.payment.PaymentNote
import app.payment.TotalAmounts

import com.torlatro.sdk.PaymentIntent

import java.util.UUID

/**
 * Adds request fields to PaymentSessionState. Discount, customer and merchant may be null, and
 * getTimestamp is a primitive long.
 */
interface PaymentRequestDetails : PaymentSessionState {

	val location: TotalAmounts
	val transactionId: UUID
	val discount: PaymentDiscount?

	val customer: PaymentNote?
	val note: String
	val intent: PaymentIntent
	val merchant: CardData?

	fun getTimestamp(): Long
}
