package app.payment.cardreader

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference

/**
 * name, description and label come from PaymentDetails. Amounts are nullable strings, but totalAmount is
 * a required Long. Every parameter after flag has a default, so a caller can pass only the first
 * four.
 */
class PaymentDetails2(
    val amount: String?,
    val tipAmount: String?,
    val totalAmount: Long,
    val flag: Boolean,
    val optionalFlag: Boolean = false,
    val extraFlag: Boolean = false,
    val currency: String? = null,
    val tipMode: String? = null,
    override val name: String? = null,
    override val label: String? = null,
    val lastFour: String? = null,
    override val description: String? = null,
    val cardType: String? = null,
    val entryMode: String? = null,
    val cardholderName: String? = null,
    val authCode: String? = null,
    val statusMessage: String? = null,
    val signature: String? = null,
    val signatureToken: String? = null,
    val responseCode: String? = null,
    val customMessage: String? = null,
    val taxAmount: String? = null,
    val orderId: String? = null,
    val reference: String? = null,
    val extraValue: Long = 0L,
    val extraCount: Int = 0,
    val merchantId: String? = null,
    val locationId: String? = null,
    val optionalCount: Int? = null,
    val transactionReference: TransactionReference? = null,
    val requestId: String? = null,
    val timestamp: Long? = null
) : PaymentDetails
