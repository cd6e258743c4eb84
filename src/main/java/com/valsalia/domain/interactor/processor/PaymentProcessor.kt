/*
 * Prepares refund receipts and issues transaction reference numbers. Refund payments go through
 * two separate passes. updatePaymentTypesForRefund swaps in the repository's current type for
 * PosLink and Cash payments. recalculateRefunds rounds cash amounts and then passes the receipt,
 * together with the original receipt, to the refund calculator. fetchAndIncNextRefNo reads
 * counters from the credentials repository and builds a reference string from them. It can also
 * compare that string against the newest stored receipt, but a match is only logged.
 */
package com.valsalia.domain.interactor.processor

import app.logging2.Logger
import receipt.BelroRio
import receipt.ReceiptWithPayments
import receipt.RefundReceipt
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.PaymentTypeRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.rethrowCancellation
import pricing.RefundCalculator
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class PaymentProcessor(
    private val receiptRepository: ReceiptRepository2,
    private val credentialsRepository: CredentialsRepository,
    private val paymentTypeRepository: PaymentTypeRepository,
    private val refundCalculator: RefundCalculator
) {

    fun recalculateRefunds(receipt: RefundReceipt, originalReceipt: BelroRio) = receipt
        .copy(
            listRefundPayments = receipt.listRefundPayments.map { payment ->
                if (payment.paymentType.method is PaymentType.Method.Cash) {
                    // Only cash payments are rounded, and the rounding returns both a paid amount
                    // and a change amount that replace the originals; all other payments pass
                    // through unchanged.
                    val (paid, change) = PaymentRounding.roundAmount(
                        payment.amount,
                        payment.paymentType
                    )
                    payment.withAmounts(paid, change)
                } else payment
            }
        ).let { refundCalculator.calculate(originalReceipt, it) }

    /**
     * Both connected-payment variants are rebuilt with only the amount and change replaced; the
     * draft is built field by field rather than through copy, carrying every other field over.
     */
    private fun Payment2.ConnectedPayment.withAmounts(amount: Long, changeAmount: Long): Payment2.ConnectedPayment =
        when (this) {
            is Payment2.ConnectedPayment.SavedConnectedPayment -> copy(amount = amount, changeAmount = changeAmount)
            is Payment2.ConnectedPayment.ConnectedPaymentDraft -> Payment2.ConnectedPayment.ConnectedPaymentDraft(
                uuid, sequenceNumber, paymentType, amount, tipAmount, changeAmount, feeAmount, reference, terminal
            )
        }

    fun fetchAndIncNextRefNo(
        logIfDuplicateRefNum: Boolean = false,
        paymentMethod: PaymentType.Method? = null
    ): Single<TransactionInfo> = rxSingle {
        val transactionNo: Long = credentialsRepository.getNextReceiptRefId()
        // A missing register makes checkNotNull throw inside rxSingle, so the Single fails with
        // this message after the transaction number has already been read.
        val ticketId = checkNotNull(credentialsRepository.loadCashRegister()) { "No cash register selected" }

        val receiptNo = credentialsRepository.fetchTradeNumbers().receiptNo

        // Example: register id 7, receipt number 12 and transaction 345 give "7-12-345".
        val referenceNo = buildReferenceNo(transactionNo, ticketId, receiptNo, paymentMethod)

        val tx = TransactionInfo(transactionNo, referenceNo)
        if (logIfDuplicateRefNum) {
            // Failures of the duplicate check are only logged
            runCatching<Unit> {
                // Only the newest receipt (range 0 to 1) is checked; cancellation is rethrown, any
                // other error is logged and tx is still emitted.
                receiptRepository
                    .getReceiptsInRange(0, 1)
                    .firstOrNull()
                    ?.let { logDuplicateReference(it, tx.referenceNo) }
            }.rethrowCancellation().exceptionOrNull()?.let { Logger.error(throwable = it) }
        }
        tx
    }

    suspend fun updatePaymentTypesForRefund(receipt: RefundReceipt): RefundReceipt {
        return receipt.copy(listRefundPayments = receipt.listRefundPayments.map { payment ->
            val method = payment.paymentType.method
            // Only PosLink and Cash payments are refreshed; when the repository finds no matching
            // type, the payment is kept as is.
            if (method is PaymentType.Method.PosLink || method is PaymentType.Method.Cash) {
                val paymentType = paymentTypeRepository.findByMethod(method)
                if (paymentType != null) {
                    payment.withPaymentType(paymentType)
                } else payment
            } else payment
        })
    }

    private fun buildReferenceNo(
        transactionNo: Long,
        ticketId: CashRegister,
        receiptNo: Int,
        method: PaymentType.Method?
    ): String {
        // NonIntegratedCard turns the same numbers into "7x12x345"; a null method uses "-".
        val delimiter = if (method == PaymentType.Method.NonIntegratedCard) "x" else "-"
        return ticketId.id.toString() + delimiter + receiptNo + delimiter + transactionNo
    }

    private fun logDuplicateReference(
        receipt: ReceiptWithPayments,
        referenceNo: String
    ) {
        // An empty payment list throws here, which the caller's runCatching logs.
        val oldReferenceNo = receipt.payments[0].terminal?.refID
            .orEmpty()

        if (oldReferenceNo.isNotEmpty() && referenceNo.isNotEmpty()) {
            // A prefix also counts, so an old "7-12" flags a new "7-12-345".
            if (oldReferenceNo == referenceNo || referenceNo.startsWith(oldReferenceNo)) {
                Logger.error(
                    message = "Transaction reference number already exists for " +
                            "$referenceNo where old reference is $oldReferenceNo"
                )
            }
        }
    }

    private fun Payment2.ConnectedPayment.withPaymentType(paymentType: PaymentType): Payment2.ConnectedPayment =
        when (this) {
            is Payment2.ConnectedPayment.SavedConnectedPayment -> copy(paymentType = paymentType)
            is Payment2.ConnectedPayment.ConnectedPaymentDraft -> Payment2.ConnectedPayment.ConnectedPaymentDraft(
                uuid, sequenceNumber, paymentType, amount, tipAmount, changeAmount, feeAmount, reference, terminal
            )
        }

    /**
     * Pairs the raw transaction number with the reference string composed from it.
     */
    data class TransactionInfo(
        val transactionNo: Long,
        val referenceNo: String
    )
}
