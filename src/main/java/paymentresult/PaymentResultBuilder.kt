package paymentresult

import android.content.Context
import app.payment.cardreader.ResourceIds
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionImpl
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import payment.failure.FailureReason
import java.util.UUID

/**
 * Results of the dev-mode (simulated) payment: the sale runs through a [Transaction] as a
 * contactless card payment would, with the reader's steps played in, and the approved result is
 * read from the transaction.
 */
internal class PaymentResultBuilder {

    fun build(transactionId: String, amount: Long, gratuityAmount: Long?): Transaction.TransactionResult {
        val reference = TransactionReference.Builder(transactionId).apply {
            // The tip is kept in the reference only when one was given.
            gratuityAmount?.let { put("gratuityAmount", it.toString()) }
        }.build()
        val transaction = TransactionImpl(UUID.randomUUID(), reference, amount)
        transaction.onAction(Transaction.Action.Start)
        if (gratuityAmount != null) transaction.onAction(Transaction.Action.TipSelected(gratuityAmount))
        transaction.onAction(Transaction.Action.CardPresented(CardEntryMode.Contactless))
        transaction.onAction(Transaction.Action.Authorizing)
        transaction.onAction(Transaction.Action.Approved(null))
        val state = transaction.state.value
        return (state as? Transaction.State.Completed)?.result
            ?: throw IllegalStateException("Simulated payment not approved: $state")
    }

    fun cancelledReason(context: Context): FailureReason = FailureReason.Cancelled

    fun technicalErrorReason(context: Context): FailureReason = FailureReason.GeneralError(ResourceTranslations(context))

    /** Texts from the app's resources in the device locale. */
    private class ResourceTranslations(private val context: Context) : Translations {
        override fun getString(source: Translations.LocaleSource, id: Int, vararg params: Any): String =
            context.getString(id, *params)

        override fun getStringByKey(source: Translations.LocaleSource, key: String, vararg params: Any): String = key
    }
}
