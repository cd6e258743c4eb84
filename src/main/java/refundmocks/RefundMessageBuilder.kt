package refundmocks

import android.content.Context
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundError
import payment3.CardPayment
import payment3.RefundInfo
import uiresources.PrintingResult
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The outcomes the dev-mode refund screen hands back without a reader or a backend: a refund of a
 * made-up card payment, or one of the errors a refund can meet, worded as the dev-mode case that
 * was picked.
 */
class RefundMessageBuilder {

    fun paymentNotFound(context: Context): RefundError =
        RefundError.NotFound(context.getString(PrintingResult.paymentNotFound))

    fun notRefundable(context: Context): RefundError =
        RefundError.NotRefundable(context.getString(PrintingResult.notRefundable))

    fun technicalError(context: Context): RefundError =
        RefundError.Failed(context.getString(PrintingResult.refundTechnicalError))

    /** A refund of [refundAmount] from a dev-mode card payment of [paymentAmount], in the device's currency. */
    fun build(paymentAmount: Long, refundAmount: Long): RefundInfo {
        val payment = CardPayment(
            id = UUID.randomUUID().toString(),
            amount = paymentAmount,
            description = "",
            captured = true,
            currency = Currency.getInstance(Locale.getDefault()),
            date = Date(),
            cardBrand = null,
            terminalId = null,
            receiptNumber = null,
            merchantId = null,
            operator = null,
            reversalAmount = null,
        )
        return RefundInfo.RefundInfoBuilder(payment)
            .setAmountOverride(refundAmount)
            .setReference(TransactionReference.Builder(null).build())
            .build()
    }
}
