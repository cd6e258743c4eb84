package app.payment.cardreader

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode

import java.util.UUID

/**
 * State of one payment session. Payment method, card data and processing mode may be null; the
 * other members are declared non-null. The session keeps no record of how the card was read, so
 * paymentMethod is null unless a session knows it.
 */
interface PaymentSessionState {

	val id: UUID

	val accountType: com.torlatro.sdk.feature.cardreader.payment.AccessibilityConfig

	val reference: TransactionReference

	val paymentMethod: com.torlatro.sdk.feature.cardreader.payment.PaymentMethod? get() = null

	val tipSelection: com.torlatro.sdk.feature.cardreader.payment.TipSelectionState

	val cardData: ReaderPaymentProperties?

	val processingMode: ProcessingMode?

	val isFinal: Boolean

	val isSigned: Boolean

	val isOffline: Boolean
}
