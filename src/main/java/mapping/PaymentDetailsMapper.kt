package mapping

import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentDetails2
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.PaymentUtils
import com.torlatro.sdk.feature.cardreader.payment.TipSelectionState
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt.OfflineReceiptData

/** The payment details of a payment the reader approved offline, as its receipt shows them. */
object PaymentDetailsMapper {

    /**
     * [localTransactionId] is the stored payment's id (its receipt number), [time] when it was stored; the card data
     * come from the reader's offline receipt.
     */
    @JvmStatic
    fun toPaymentDetails(
        session: PaymentSession,
        receipt: OfflineReceiptData,
        localTransactionId: String,
        reference: TransactionReference,
        time: Long,
    ): PaymentDetails {
        val tip = (session.tipSelection as? TipSelectionState.TipSelected)?.tipAmount
        val total = PaymentUtils.getAmount(session)
        return PaymentDetails2(
            amount = total.toString(),
            tipAmount = tip?.toString(),
            totalAmount = total,
            flag = true,
            currency = session.currency.currencyCode,
            name = receipt.applicationName,
            lastFour = receipt.maskPan?.takeLast(4),
            cardType = receipt.cardType,
            entryMode = receipt.cem?.toString(),
            reference = localTransactionId,
            transactionReference = reference,
            timestamp = time,
        )
    }
}
