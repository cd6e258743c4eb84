package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.Archive
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.processor.PaymentProcessor
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.refund.SplitRefundState
import com.valsalia.domain.remote.EsReceiptRemote
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.CredentialsRepository
import dagger.Lazy
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import receipts.SaleReceipt
import java.io.IOException

class PerformSplitRefundCase(
    private val receiptProcessor: ReceiptProcessor,
    private val paymentProcessor: PaymentProcessor,
    private val refundCalculator: RefundCalculator,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val fiscalIntegration: Lazy<OwnerProfile.FiscalIntegration>,
    private val paymentRefunder: PaymentRefunder,
    private val esReceiptRemote: EsReceiptRemote
) {

    class Param(
        val receipt: SaleReceipt?,
        val state: SplitRefundState,
        val skipPaymentRefund: Boolean
    )

    class RefundResult(val receipt: SaleReceipt)

    /**
     * The object cases are single shared instances, so each keeps the stack trace captured when it
     * was first created.
     */
    sealed class RefundException : Exception() {
        object TransactionCancelled : RefundException()
        object TransactionCancelling : RefundException()
        class TransactionFailed(val reason: String) : RefundException()
        object UnknownError : RefundException()
        object AmountMismatch : RefundException()
        object InsufficientFunds : RefundException()
        object InvalidParameters : RefundException()
        object TeyaAccountNotConnected : RefundException()
        object TeyaInvalidGrantError : RefundException()
    }

    sealed class PaymentRefunder {

        abstract fun refund(payment: Archive.Receipt.Payment, referenceNo: String): Single<Archive.Receipt.Payment>

        class Api(private val paymentSystemRemote: PaymentSystemRemote) : PaymentRefunder() {

            override fun refund(
                payment: Archive.Receipt.Payment,
                referenceNo: String
            ): Single<Archive.Receipt.Payment> = rxSingle {
                when (val response = requestRefund(payment, referenceNo)) {
                    is PaymentSystemRemote.RefundResponse.Approved ->
                        payment.copy(transactionInfo = response.transactionInfo)

                    // All of these outcomes reach callers as the same TransactionCancelled.
                    PaymentSystemRemote.RefundResponse.Cancelled,
                    PaymentSystemRemote.RefundResponse.CancelledByUser,
                    PaymentSystemRemote.RefundResponse.CancelledByTerminal,
                    PaymentSystemRemote.RefundResponse.Declined,
                    PaymentSystemRemote.RefundResponse.Interrupted,
                    PaymentSystemRemote.RefundResponse.Rejected,
                    PaymentSystemRemote.RefundResponse.Timeout,
                    PaymentSystemRemote.RefundResponse.NotCompleted ->
                        throw RefundException.TransactionCancelled

                    PaymentSystemRemote.RefundResponse.Cancelling ->
                        throw RefundException.TransactionCancelling

                    is PaymentSystemRemote.RefundResponse.Failed -> {
                        val message = response.errorMessage
                        // A Failed response without a message is reported as UnknownError.
                        throw if (message != null) {
                            RefundException.TransactionFailed(message)
                        } else {
                            RefundException.UnknownError
                        }
                    }

                    PaymentSystemRemote.RefundResponse.AmountMismatch ->
                        throw RefundException.AmountMismatch

                    PaymentSystemRemote.RefundResponse.InsufficientFunds ->
                        throw RefundException.InsufficientFunds

                    PaymentSystemRemote.RefundResponse.InvalidParameters ->
                        throw RefundException.InvalidParameters

                    PaymentSystemRemote.RefundResponse.UnknownError ->
                        throw RefundException.UnknownError

                    PaymentSystemRemote.RefundResponse.TeyaAccountNotConnected ->
                        throw RefundException.TeyaAccountNotConnected

                    PaymentSystemRemote.RefundResponse.TeyaInvalidGrant ->
                        throw RefundException.TeyaInvalidGrantError
                }
            }

            private suspend fun requestRefund(
                payment: Archive.Receipt.Payment,
                referenceNo: String
            ): PaymentSystemRemote.RefundResponse = paymentSystemRemote.refund(payment, referenceNo)
        }
    }

    fun refund(param: Param): Single<RefundResult> =
        rxSingle { createRefundReceipt(param.receipt, param.state) }
            .flatMap { newReceipt ->
                val knownRefunds = param.state.knownRefunds
                rxSingle {
                    // skipPaymentRefund is checked first. When it is set, neither the credential
                    // refresh nor the Spanish fiscal send happens.
                    when {
                        param.skipPaymentRefund -> refundWithoutPayment(newReceipt, knownRefunds)
                        // The Lazy is resolved only when the payment refund is not skipped.
                        fiscalIntegration.get().isSpainIntegrated -> refundWithEsFiscalization(newReceipt, knownRefunds)
                        else -> performRefund(newReceipt, knownRefunds)
                    }
                }
            }

    fun refundPayments(
        state: SplitRefundState,
        receipt: SaleReceipt,
        payments: List<Archive.Receipt.Payment>
    ): Single<List<Pair<Archive.Receipt.Payment, Throwable?>>> {
        // Refund errors become pairs, so the returned Single does not fail because of a refund
        // error. A success pairs the refunded payment with null; a failure pairs the original
        // payment with its error.
        fun refundPayment(payment: Archive.Receipt.Payment): Single<Pair<Archive.Receipt.Payment, Throwable?>> =
            paymentRefunder.refund(payment, receipt.referenceNo)
                .map { refunded -> refunded to null as Throwable? }
                .onErrorReturn { error -> payment to error }

        // An empty list throws NoSuchElementException from this call itself, before any Single
        // exists, not through the returned Single.
        return refundPayment(payments.first())
            .flatMap { firstPaymentResult ->
                // the remaining payments are refunded only if the first one succeeded
                if (firstPaymentResult.second == null) {
                    // Refunds run one after another in list order. A later failure does not stop
                    // the rest, and the results keep the input order.
                    Observable.fromIterable(payments.drop(1))
                        .concatMapSingle { payment -> refundPayment(payment) }
                        .toList()
                        .map { listOf(firstPaymentResult) + it }
                } else {
                    // The other payments are never attempted, so the list holds a single entry.
                    Single.just(listOf(firstPaymentResult))
                }
            }
    }

    /**
     * groupingBy returns a lazy Grouping; nothing is grouped until an operation such as eachCount
     * is applied.
     */
    fun paymentsByType(payments: Iterable<Archive.Receipt.Payment>) =
        payments.groupingBy { it.paymentTypeId }

    private suspend fun createRefundReceipt(receipt: SaleReceipt?, state: SplitRefundState): SaleReceipt =
        withContext(Dispatchers.Default) {
            // Param.receipt must be non-null here; a null makes the returned Single fail with a
            // NullPointerException.
            val restoredReceipt = paymentProcessor.restorePayments(receipt!!)
            // The steps run in this order: restore payments, apply the chosen items, save, then
            // calculate the refund from the saved receipt.
            val refundReceipt = paymentProcessor.applyRefundItems(restoredReceipt, state.chosenItems)
            val savedReceipt = receiptProcessor.saveReceipt(refundReceipt)
            refundCalculator.calculateRefund(state.chosenItems, savedReceipt)
        }

    private suspend fun refundWithoutPayment(newReceipt: SaleReceipt, knownRefunds: Int): RefundResult =
        RefundResult(receiptProcessor.saveRefund(newReceipt, knownRefunds))

    private suspend fun refundWithEsFiscalization(newReceipt: SaleReceipt, knownRefunds: Int): RefundResult {
        // The fiscal send happens only after the refund is saved and credentials are refreshed. If
        // the send fails with a non-network error, the refund fails, although it is already saved.
        val result = performRefund(newReceipt, knownRefunds)
        sendEsReceiptToServer(result.receipt)
        return result
    }

    // The credentials are refreshed whether the refund succeeded or failed
    private suspend fun performRefund(newReceipt: SaleReceipt, knownRefunds: Int): RefundResult =
        runCatching { refundWithoutPayment(newReceipt, knownRefunds) }
            .fold(
                onSuccess = { result ->
                    withContext(NonCancellable) {
                        // NonCancellable lets the refresh finish even if the subscriber disposes
                        // the Single mid-refresh.
                        ownerCredentialsRepository.refresh()
                        result
                    }
                },
                onFailure = { error ->
                    withContext(NonCancellable) {
                        ownerCredentialsRepository.refresh()
                        // The original error is rethrown after the refresh. An exception thrown by
                        // the refresh itself would replace it.
                        throw error
                    }
                }
            )

    private suspend fun sendEsReceiptToServer(receipt: SaleReceipt) = withContext(Dispatchers.IO) {
        // only network failures are tolerated here
        val response = esReceiptRemote.send(receipt, onError = { e ->
            if (e !is IOException) throw e
        })
        response
    }
}
