package com.valsalia.domain.interactor.belrorio

import app.receipt.ParentReceiptItem
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.processor.PaymentProcessor
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.refund.SplitRefundState
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.rethrowCancellation
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PaymentSystemService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import notifier.RefundNotifier
import pricing.RefundCalculator
import receipt.BelroRio
import receipt.RefundReceipt
import java.util.UUID
import javax.inject.Provider

/**
 * Refunds a sale paid with several payments: each sale payment gives back the part of the refund
 * the cashier put on it, through its own payment system, and the refund receipt is then sent,
 * saved and announced as PerformRefundCase does for a single payment.
 */
class PerformSplitRefundCase(
    private val receiptProcessor: ReceiptProcessor,
    private val paymentProcessor: PaymentProcessor,
    private val refundCalculator: RefundCalculator,
    private val receiptRemote: ReceiptRemote,
    private val receiptRepository: ReceiptRepository2,
    private val lastTimeStampsRepository: LocalDataRepository,
    private val systemService: ISystemServices,
    private val paymentSystems: @JvmSuppressWildcards Map<String, PaymentSystemService>,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val refundNotifier: RefundNotifier,
    private val fiscalIntegration: Provider<OwnerProfile.FiscalIntegration>,
    private val timeRepository: com.valsalia.domain.repository.TimeRepository,
    dispatcher: CoroutineDispatcher,
) : UseCase<PerformSplitRefundCase.Params, PerformSplitRefundCase.Outcome>(dispatcher) {

    /**
     * [params] holds what each sale payment gives back; PayGate payments are refunded by hand, so
     * they go through only once [isGatePaymentAccepted]; [canIssueSaEvent] sends the refund to the
     * Saudi e-invoicing backend.
     */
    data class Params(
        val params: SplitRefundState,
        val isGatePaymentAccepted: Boolean,
        val canIssueSaEvent: Boolean,
    )

    /** Outcomes returned as values; hard failures are raised as RefundException. */
    sealed interface Outcome {
        data object Success : Outcome
        data object NoInternet : Outcome
        data object PayGateConfirmation : Outcome
        data class NotEnoughAmount(val payment: Payment2.ConnectedPayment) : Outcome

        /** Some payments were not given back; each refund payment with its error (none: given back). */
        data class PartialFailure(val results: List<Pair<Payment2.ConnectedPayment, Throwable?>>) : Outcome
        data class SaWarnings(val warnings: List<ReceiptRemote.SaInvoicingIssue?>) : Outcome
        data class SaRefundErrors(val errors: List<ReceiptRemote.SaInvoicingIssue?>) : Outcome
        data object CertificateExpired : Outcome
        data object CertificateRevoked : Outcome
        data object DeviceNotOnBoarded : Outcome
        data object MultipleRates : Outcome
    }

    sealed class RefundException : Exception() {
        data object PaymentSystemNotAuthorized : RefundException()
        data object PaymentTokenExpired : RefundException()
        data object ReceiptIsCancelled : RefundException()
        data object ReceiptOutdated : RefundException()
        class PaymentSystemConfiguration(override val message: String?) : RefundException()
        class TransactionFailed(val reason: String) : RefundException()
        data object TransactionCancelled : RefundException()
        data object TransactionCancelling : RefundException()
        data object InsufficientFunds : RefundException()
        data object InvalidParameters : RefundException()
        data object AmountMismatch : RefundException()
        data object Timeout : RefundException()
        data object UnknownError : RefundException()
        data class ExternalSystemError(val reason: PaymentSystemService.PaymentsAppStatus) : RefundException()
        data class ValsaliaRefundError(val reason: PaymentSystemService.ValsaliaRefundErrorReason) : RefundException()
        data object TeyaApiRequired : RefundException()
        data object TeyaSdkRequired : RefundException()
        data object TeyaInvalidGrantError : RefundException()
        data class EsFiscalError(val type: ReceiptRemote.EsFiscalErrorType, val errorMessage: String?) : RefundException()
    }

    override suspend fun execute(param: Params): Outcome {
        // Offline nothing is built, refunded or sent.
        if (!systemService.fetchConfig().await()) return Outcome.NoInternet
        val state = param.params
        val sale = state.belroRio
        val refund = createRefundReceipt(state)

        // The amounts are checked before the PayGate notice; only the first misfit is reported.
        refund.listRefundPayments.firstOrNull { !fits(it, state) }?.let { return Outcome.NotEnoughAmount(it) }
        if (!param.isGatePaymentAccepted && refund.listRefundPayments.any { it.paymentType.method == PaymentType.Method.PayGate }) {
            return Outcome.PayGateConfirmation
        }

        val results = refundPayments(refund.listRefundPayments, state, sale, refund)
        if (results.any { it.second != null }) {
            // The receipts are synced again so the shift shows what really happened.
            lastTimeStampsRepository.removeRange(0L)
            return Outcome.PartialFailure(results)
        }
        val refunded = refundCalculator.calculate(sale, refund.copy(listRefundPayments = results.map { it.first }))
        // Once the payments are given back the receipt is sent and saved even if the caller leaves.
        return withContext(NonCancellable) { send(param, sale, refunded) }
    }

    /** The refund receipt: the chosen lines and, per sale payment, what it gives back. */
    private suspend fun createRefundReceipt(state: SplitRefundState): RefundReceipt {
        val sale = state.belroRio
        val itemsById = sale.listArchiveReceiptItems.filterIsInstance<ParentReceiptItem>().associateBy { it.baseAmount }
        val items = state.productsIdWithQuantityToRefund.mapNotNull { (itemId, quantity) ->
            itemsById[itemId]?.createChild(quantity)
        }
        // Sale payments that give back nothing are left off the refund.
        val payments = state.mapPaymentItemsToRefund.mapNotNull { (sequenceNumber, item) ->
            if (item.amount == 0L && item.tips == 0L) return@mapNotNull null
            val salePayment = sale.listArchivePayments.firstOrNull { it.sequenceNumber == sequenceNumber }
                ?: return@mapNotNull null
            Payment2.ConnectedPayment.SavedConnectedPayment(
                localUUID = UUID.randomUUID(),
                sequenceNumber = 0,
                paymentId = sequenceNumber,
                paymentType = salePayment.paymentType,
                amount = item.amount,
                tipAmount = item.tips,
                feeAmount = 0L,
                reference = salePayment.reference,
                terminal = salePayment.terminal,
            )
        }
        val draft = sale.toRefund(0L, 0, 0, null, 0L, null, null, "", sale.lang, timeRepository.currentTimeMillis())
            .copy(listRefundReceiptItems = items, listRefundPayments = payments)
        return receiptProcessor.prepareRefund(sale, refundCalculator.calculate(sale, draft))
    }

    /**
     * A payment gives back at most what is left of it; one taken through a payment app on this
     * device gives back all of it (amount and tip) or nothing.
     */
    private fun fits(refundPayment: Payment2.ConnectedPayment, state: SplitRefundState): Boolean {
        val paymentId = (refundPayment as Payment2.ConnectedPayment.SavedConnectedPayment).paymentId
        val item = state.mapPaymentItemsToRefund[paymentId] ?: return false
        val whole = refundPayment.paymentType.method.connectionType != PaymentType.Method.ConnectionType.ANDROID_BASED ||
            (item.amount == item.maxAmount && item.tips == item.maxTips)
        return item.amount <= item.maxAmount && item.tips <= item.maxTips && whole
    }

    /**
     * The payments are given back one after another in order. The rest are tried only when the first
     * one went through; a later failure does not stop the others. Payments already given back in an
     * earlier attempt are not refunded again.
     */
    private suspend fun refundPayments(
        payments: List<Payment2.ConnectedPayment>,
        state: SplitRefundState,
        sale: BelroRio,
        refund: RefundReceipt,
    ): List<Pair<Payment2.ConnectedPayment, Throwable?>> {
        val alreadyRefunded = state.mapPaymentItemsToRefund
            .filterValues { it.id in state.refundedPayments }.keys
        val results = mutableListOf<Pair<Payment2.ConnectedPayment, Throwable?>>()
        for ((index, payment) in payments.withIndex()) {
            val paymentId = (payment as Payment2.ConnectedPayment.SavedConnectedPayment).paymentId
            val outcome = if (paymentId in alreadyRefunded) Result.success(payment)
            else runCatching { refundPayment(payment, sale, refund) }.rethrowCancellation()
            results += (outcome.getOrNull() ?: payment) to outcome.exceptionOrNull()
            if (index == 0 && outcome.isFailure) break
        }
        return results
    }

    /** Gives [payment] back through the system it was taken with; cash and the like need nothing. */
    private suspend fun refundPayment(
        payment: Payment2.ConnectedPayment,
        sale: BelroRio,
        refund: RefundReceipt,
    ): Payment2.ConnectedPayment {
        val method = payment.paymentType.method
        return when {
            // PayGate refunds are made by hand in its own back office.
            method == PaymentType.Method.PayGate -> payment
            method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED -> refundThroughApp(payment, sale, refund)
            // A sale read back has no connection type (PosLink's is not determined): its terminal details tell
            // it was taken through the backend, as PerformRefundCase routes a single payment.
            method.connectionType == PaymentType.Method.ConnectionType.API_BASED || payment.terminal != null -> refundThroughBackend(payment)
            else -> payment
        }
    }

    private suspend fun refundThroughApp(
        payment: Payment2.ConnectedPayment,
        sale: BelroRio,
        refund: RefundReceipt,
    ): Payment2.ConnectedPayment {
        // Taken through the backend, it can't be given back through the app.
        if (payment.terminal != null && payment.reference == null) throw RefundException.TeyaApiRequired
        val transactionCode = payment.reference ?: throw RefundException.TransactionFailed("No transaction code")
        val method = payment.paymentType.method
        val service = paymentSystems[method.name.serverName]
            ?: throw RefundException.PaymentSystemConfiguration("Payment type handler for $method not exist")
        val logContext = PaymentSystemService.TransactionLogContext(
            refund.number.toString(),
            refund.number,
            sale.id,
            true,
            method.name.serverName,
            sale.number.toString(),
            sale.localUUID.toString()
        )
        return when (val outcome = service.refund(transactionCode, payment.totalAmount, payment.tipAmount, logContext).await()) {
            is PaymentSystemService.RefundOutcome.Success ->
                outcome.refundId?.let { refundId -> payment.withTerminal(payment.terminal?.copy(refID = refundId)) } ?: payment
            PaymentSystemService.RefundOutcome.Processing -> throw RefundException.PaymentSystemNotAuthorized
            PaymentSystemService.RefundOutcome.Finished -> throw RefundException.PaymentTokenExpired
            PaymentSystemService.RefundOutcome.Idle -> throw RefundException.TransactionCancelled
            PaymentSystemService.RefundOutcome.Pending -> throw RefundException.ReceiptOutdated
            is PaymentSystemService.RefundOutcome.Failed -> throw RefundException.TransactionFailed(outcome.reason)
            is PaymentSystemService.RefundOutcome.TeyaSdkPaymentSystemError -> throw RefundException.ExternalSystemError(outcome.reason)
            is PaymentSystemService.RefundOutcome.ValsaliaPaymentSystemError -> throw RefundException.ValsaliaRefundError(outcome.reason)
        }
    }

    private suspend fun refundThroughBackend(payment: Payment2.ConnectedPayment): Payment2.ConnectedPayment {
        // Taken through an app on this device, it can't be given back through the backend.
        val transactionInfo = payment.terminal ?: throw RefundException.TeyaSdkRequired
        val (transactionNo, referenceNo) = paymentProcessor.fetchAndIncNextRefNo().await()
        // The sum given back is the payment plus its tip, against the sale's reference.
        return when (val response = paymentSystemRemote.refundTransaction(
            payment.amount + payment.tipAmount,
            transactionInfo.refID,
            referenceNo,
            transactionNo,
            payment.paymentType.id,
            payment.paymentType.method,
        )) {
            is PaymentSystemRemote.PaymentError.SuccessTransaction -> payment.withTerminal(response.toTransaction())
            PaymentSystemRemote.PaymentError.TransactionCancelled -> throw RefundException.TransactionCancelled
            PaymentSystemRemote.PaymentError.TransactionCancelling -> throw RefundException.TransactionCancelling
            is PaymentSystemRemote.PaymentError.DetailedError ->
                throw RefundException.TransactionFailed(response.message ?: "Declined")
            PaymentSystemRemote.PaymentError.InsufficientFunds -> throw RefundException.InsufficientFunds
            PaymentSystemRemote.PaymentError.AmountMismatch -> throw RefundException.AmountMismatch
            PaymentSystemRemote.PaymentError.InvalidParameters -> throw RefundException.InvalidParameters
            PaymentSystemRemote.PaymentError.TimeoutError -> throw RefundException.Timeout
            PaymentSystemRemote.PaymentError.TeyaInvalidGrantError -> throw RefundException.TeyaInvalidGrantError
            PaymentSystemRemote.PaymentError.ConfigurationError ->
                throw RefundException.PaymentSystemConfiguration("Payment system is not configured")
            else -> throw RefundException.UnknownError
        }
    }

    /**
     * Sends the refund: to the Saudi backend, the Spanish one or the plain one. A refund taken
     * (or taken with warnings) is saved, counted in the shift and announced; a rejected one resets
     * the receipts sync and is not saved.
     */
    private suspend fun send(param: Params, sale: BelroRio, refund: RefundReceipt): Outcome {
        val knownRefunds = sale.listRefundedReceipts.size
        return when {
            param.canIssueSaEvent ->
                when (val response = receiptRemote.sendSaRefund(UUID.randomUUID().toString(), refund, knownRefunds)) {
                    ReceiptRemote.SaRefundResponse.Success -> saved(refund, sent = true, Outcome.Success)
                    is ReceiptRemote.SaRefundResponse.Warning -> saved(refund, sent = false, Outcome.SaWarnings(response.warnings))
                    is ReceiptRemote.SaRefundResponse.Error -> rejected(Outcome.SaRefundErrors(response.errors))
                    ReceiptRemote.SaRefundResponse.ExpiredCertificate -> rejected(Outcome.CertificateExpired)
                    ReceiptRemote.SaRefundResponse.RevokedCertificate -> rejected(Outcome.CertificateRevoked)
                    ReceiptRemote.SaRefundResponse.DeviceNotOnBoarded -> rejected(Outcome.DeviceNotOnBoarded)
                    ReceiptRemote.SaRefundResponse.MultipleStandardRatesNotAllowed -> rejected(Outcome.MultipleRates)
                    ReceiptRemote.SaRefundResponse.ReceiptOutdated -> fail(RefundException.ReceiptOutdated)
                    ReceiptRemote.SaRefundResponse.ReceiptCancelled -> fail(RefundException.ReceiptIsCancelled)
                }

            fiscalIntegration.get().isSpainIntegrated ->
                when (val response = receiptRemote.sendEsRefund(UUID.randomUUID().toString(), refund, knownRefunds)) {
                    ReceiptRemote.EsRefundResponse.Success -> saved(refund, sent = true, Outcome.Success)
                    ReceiptRemote.EsRefundResponse.ReceiptCancelled -> fail(RefundException.ReceiptIsCancelled)
                    ReceiptRemote.EsRefundResponse.ReceiptOutdated -> fail(RefundException.ReceiptOutdated)
                    is ReceiptRemote.EsRefundResponse.FiscalError ->
                        fail(RefundException.EsFiscalError(response.type, response.errorMessage))
                }

            else ->
                when (receiptRemote.sendRefund(refund, knownRefunds)) {
                    ReceiptRemote.RefundResponse.Success -> saved(refund, sent = true, Outcome.Success)
                    ReceiptRemote.RefundResponse.ReceiptOutdated -> fail(RefundException.ReceiptOutdated)
                    ReceiptRemote.RefundResponse.ReceiptCancelled -> fail(RefundException.ReceiptIsCancelled)
                    ReceiptRemote.RefundResponse.AmountMismatch -> fail(RefundException.AmountMismatch)
                    ReceiptRemote.RefundResponse.InsufficientFunds -> fail(RefundException.InsufficientFunds)
                    ReceiptRemote.RefundResponse.InvalidParameters -> fail(RefundException.InvalidParameters)
                    ReceiptRemote.RefundResponse.Timeout -> fail(RefundException.Timeout)
                    ReceiptRemote.RefundResponse.UnknownError -> fail(RefundException.UnknownError)
                }
        }
    }

    private suspend fun saved(refund: RefundReceipt, sent: Boolean, outcome: Outcome): Outcome {
        lastTimeStampsRepository.removeRange(0L)
        receiptProcessor.saveReceipt(refund)
        if (sent) receiptRepository.markReceiptsSent(listOf(refund.localUUID))
        receiptProcessor.notifyReceiptChanged(refund)
        refundNotifier.notifyRefundDone()
        return outcome
    }

    private suspend fun rejected(outcome: Outcome): Outcome {
        lastTimeStampsRepository.removeRange(0L)
        return outcome
    }

    private suspend fun fail(e: RefundException): Nothing {
        lastTimeStampsRepository.removeRange(0L)
        throw e
    }
}

/** The same payment with [terminal] as its transaction details. */
private fun Payment2.ConnectedPayment.withTerminal(terminal: TransactionInfo?): Payment2.ConnectedPayment =
    when (this) {
        is Payment2.ConnectedPayment.SavedConnectedPayment -> copy(terminal = terminal)
        is Payment2.ConnectedPayment.ConnectedPaymentDraft -> Payment2.ConnectedPayment.ConnectedPaymentDraft(
            uuid, sequenceNumber, paymentType, amount, tipAmount, changeAmount, feeAmount, reference, terminal
        )
    }
