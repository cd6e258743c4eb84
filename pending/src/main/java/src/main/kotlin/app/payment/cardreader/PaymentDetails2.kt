package app.payment.cardreader

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference

/**
 * Overridden properties come from PaymentDetails. Amounts are nullable strings, but totalAmount is
 * a required Long. Every parameter after flag has a default, so a caller can pass only the first
 * four.
 */
class PaymentDetails2(
    override val amount: String?,
    val tipAmount: String?,
    val totalAmount: Long,
    val flag: Boolean,
    val optionalFlag: Boolean = false,
    val extraFlag: Boolean = false,
    val currency: String? = null,
    override val tipMode: String? = null,
    override val name: String? = null,
    val label: String? = null,
    val lastFour: String? = null,
    override val description: String? = null,
    override val cardType: String? = null,
    override val entryMode: String? = null,
    override val cardholderName: String? = null,
    override val authCode: String? = null,
    val statusMessage: String? = null,
    override val signature: String? = null,
    override val signatureToken: String? = null,
    override val responseCode: String? = null,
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
    override val requestId: String? = null,
    val timestamp: Long? = null
) : PaymentDetails
