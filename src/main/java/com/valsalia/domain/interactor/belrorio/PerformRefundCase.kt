/*
 * Refunds a stored sale as a use case that returns a Single: after a connectivity check it builds
 * and calculates a refund receipt, checks it, and sends its one refund payment down one refund
 * path. The Valsalia and API-terminal paths return ApiBasedPaymentRequired at once after writing
 * InProgress, then finish in a background subscription held in disposables, which reports the
 * outcome through the transaction state repository. The other paths first run any payment-system
 * refund, then send the receipt to the backend in plain, Spanish or SA form with retries, and only
 * after that save it, notify listeners and mark a taken refund as sent. Most failure paths clear
 * the local time-stamp range with removeRange(0L). Coroutine work is bridged into Rx through
 * rxSingle and rxCompletable on the use case's dispatcher.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.retryWithExponentialBackoff
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ApiBasedPaymentSystemProcessor
import com.valsalia.domain.interactor.processor.PaymentProcessor
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.PaymentMethodRepository
import com.valsalia.domain.repository.PaymentTypeRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PaymentSystemService
import pricing.RefundCalculator
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import app.logging2.Logger
import notifier.RefundNotifier
import io.reactivex.schedulers.Schedulers
import app.state.PaymentTransactionState
import app.receipt.ParentReceiptItem
import receipt.BelroRio
import receipt.RefundReceipt
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * paymentSystems is looked up by a method's name.serverName on both the Valsalia and
 * payment-system paths; a missing key fails that refund rather than falling back to another
 * handler.
 */
class PerformRefundCase(

    private val receiptProcessor: ReceiptProcessor,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val refundCalculator: RefundCalculator,
    private val currentShiftRepository: ShiftPaymentRepository,
    private val receiptRemote: ReceiptRemote,
    private val merchantRepository: MerchantRepository,
    private val receiptRepository: ReceiptRepository2,
    private val lastTimeStampsRepository: LocalDataRepository,
    private val systemService: ISystemServices,
    private val paymentSystems: Map<Any, PaymentSystemService>,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val apiRefundTransactionStateRepository: PaymentMethodRepository,
    private val apiBasedPaymentSystemProcessor: ApiBasedPaymentSystemProcessor,
    private val paymentProcessor: PaymentProcessor,
    private val apiPaymentScheduler: Scheduler,
    private val refundNotifier: RefundNotifier,
    private val paymentTypeRepository: PaymentTypeRepository,
    private val fiscalIntegration: Provider<OwnerProfile.FiscalIntegration>,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,

    ) : SingleUseCase<PerformRefundCase.RefundResult, PerformRefundCase.RefundParams>(

    threadExecutor,
    postExecutionThread,
    false
) {

    /**
     * tipsToRefund becomes the tip of every refund payment that is built. When
     * acceptPayGatePayment is false, a sale with any PayGate payment stops with
     * NeedNotifyAboutPayGateTransaction. saInvoicingEnabled picks the SA sending path even if
     * Spanish integration is also on.
     */
    data class RefundParams(
        val belroRio: BelroRio,
        val mapQuantitiesToRefund: Map<Long, Long>,
        val tipsToRefund: Long,
        val acceptPayGatePayment: Boolean,
        val saInvoicingEnabled: Boolean
    )

    /**
     * After performRefund, any result other than Success, SaWarning and ApiBasedPaymentRequired
     * also clears the local time-stamp range before it is emitted.
     */
    sealed class RefundResult {
        /**
         * Emitted by the Valsalia and API paths once InProgress has been saved; the final outcome
         * arrives later as a PaymentTransactionState in the transaction state repository, not
         * through this Single.
         */
        data object ApiBasedPaymentRequired : RefundResult()
        data object InternetRequired : RefundResult()
        data object NeedNotifyAboutPayGateTransaction : RefundResult()
        /**
         * Holds only the first refund payment that fails the amount checks, even when several
         * fail.
         */
        data class NotEnoughAmountForPaymentSystem(
            val payment: Payment2.ConnectedPayment
        ) : RefundResult()

        /**
         * Produced from an SA Warning response; the refund is still saved and notified, but
         * markSentIfTaken does not mark it sent.
         */
        data class SaWarning(val warnings: List<ReceiptRemote.SaInvoicingIssue?>) : RefundResult()
        /**
         * Returned for any sale whose payment count is not exactly one, including a sale with no
         * payments.
         */
        data object SplitPayment : RefundResult()
        data object Success : RefundResult()
    }

    /**
     * Each case reaches the subscriber as the error of the Single. Backend-response cases come
     * through failRefund, which clears the time-stamp range first; payment-system cases come from
     * RefundOutcome values.
     */
    sealed class RefundException : Exception() {
        data object AmountMismatch : RefundException()
        data class EsFiscalError(
            val type: ReceiptRemote.EsFiscalErrorType,
            val errorMessage: String?
        ) : RefundException()

        data object InsufficientFunds : RefundException()
        data object InvalidParameters : RefundException()
        data class ValsaliaRefundError(
            val reason: PaymentSystemService.ValsaliaRefundErrorReason
        ) : RefundException()

        data object PaymentSystemNotAuthorized : RefundException()
        data object PaymentTokenExpired : RefundException()
        /**
         * Thrown for outdated backend responses and also for a Pending payment-system outcome.
         */
        data object ReceiptIsCancelled : RefundException()
        data object ReceiptOutdated : RefundException()
        data object SaDeviceNotOnBoarded : RefundException()
        data class SaError(val errors: List<ReceiptRemote.SaInvoicingIssue?>) : RefundException()
        data object SaExpiredCertificate : RefundException()
        data object SaMultipleStandardRatesNotAllowed : RefundException()
        data object SaRevokedCertificate : RefundException()
        data object TerminalNotConnected : RefundException()
        data object TeyaApiRequired : RefundException()
        data object TeyaInvalidGrantError : RefundException()
        data object TeyaSdkRequired : RefundException()
        data class TeyaSdkSystemError(
            val reason: PaymentSystemService.PaymentsAppStatus
        ) : RefundException()

        data object Timeout : RefundException()
        data object TransactionCancelledException : RefundException()
        /**
         * A plain class rather than a data object, because each instance carries the reason text
         * from a Failed outcome.
         */
        class TransactionFailedException(val reason: String) : RefundException()
        data object UnknownError : RefundException()
    }

    /**
     * Wraps any payment-system refund error that is neither a RefundException nor a
     * UrlLoadingException, keeping the original as the cause.
     */
    class PaymentSystemConfigurationException(
        throwable: Throwable,
    ) : Exception(throwable)

    /**
     * fetchConfig must emit true before any receipt is built; when it emits false the use case
     * ends with InternetRequired and nothing is prepared or cleared.
     */
    override fun buildUseCaseObservable(param: RefundParams): Single<RefundResult> =
        systemService
            .fetchConfig()
            .flatMap { isOnline ->
                if (!isOnline) {
                    Single.just<RefundResult>(RefundResult.InternetRequired)
                } else {
                    performRefund(param)
                }
            }

    /**
     * The checks run in a fixed order on the prepared receipt: payment count, then amounts, then
     * PayGate consent. Only a sale that passes all three reaches a refund path.
     */
    private fun performRefund(param: RefundParams): Single<RefundResult> =
        createRefundReceipt(param)
            .flatMap { refund ->
                val paymentsWithWrongAmount = findPaymentsWithWrongAmount(param.belroRio, refund)
                // Both values are computed before the when, so the base-payment lookup in
                // findPaymentsWithWrongAmount can throw even for a sale that would have been
                // reported as SplitPayment.
                val needNotifyAboutPayGate = needNotifyAboutPayGateTransaction(param)
                when {
                    // This check also guards performSinglePaymentRefund, which reads only the
                    // first refund payment.
                    param.belroRio.listArchivePayments.size != 1 ->
                        Single.just<RefundResult>(RefundResult.SplitPayment)

                    paymentsWithWrongAmount.isNotEmpty() ->
                        Single.just<RefundResult>(
                            RefundResult.NotEnoughAmountForPaymentSystem(paymentsWithWrongAmount.first())
                        )

                    needNotifyAboutPayGate ->
                        Single.just<RefundResult>(RefundResult.NeedNotifyAboutPayGateTransaction)

                    else ->
                        performSinglePaymentRefund(
                            param.belroRio,
                            refund,
                            param.saInvoicingEnabled,
                            fiscalIntegration.get()
                        )
                }
            }
            .flatMap { refundResult ->
                if (refundResult !is RefundResult.Success &&
                    refundResult !is RefundResult.SaWarning &&
                    refundResult != RefundResult.ApiBasedPaymentRequired
                ) {
                    // Reached for SplitPayment, NotEnoughAmountForPaymentSystem and
                    // NeedNotifyAboutPayGateTransaction; the result itself is emitted unchanged
                    // after the clear completes.
                    rxSingle(dispatcher) {
                        lastTimeStampsRepository.removeRange(0L)
                    }.ignoreElement().toSingleDefault(refundResult)
                } else {
                    Single.just(refundResult)
                }
            }
            .onErrorResumeNext { error: Throwable ->
                // The credentials are refreshed before the error is passed on.
                rxSingle(dispatcher) {
                    // The refresh result is discarded, and the original error is re-emitted only
                    // when the refresh succeeds. If the refresh itself fails, its error reaches
                    // the subscriber in place of the original one.
                    ownerCredentialsRepository.refreshCredentials()
                }.flatMap {
                    Single.error<RefundResult>(error)
                }
            }

    /**
     * Emits the receipt that prepareRefund returns, and that receipt, not the calculator output,
     * is the one the checks and refund paths work on.
     */
    private fun createRefundReceipt(param: RefundParams): Single<RefundReceipt> =
        rxSingle(dispatcher) {
            // associateBy keeps the last parent item for each baseAmount key, so an earlier item
            // with an equal key cannot be reached by a quantity entry.
            val itemsById = param.belroRio.listArchiveReceiptItems.filterIsInstance<ParentReceiptItem>().associateBy { it.baseAmount }
            // An empty refund of the sale; prepareRefund gives it its numbers and register below.
            val refund = param.belroRio.toRefund(
                0L, 0, 0, null, 0L, null, null, "", param.belroRio.lang, timeRepository.currentTimeMillis()
            )
            // Item ids missing from the archive receipt are dropped without error. Quantities are
            // passed to createChild as given.
            val refundItems = param.mapQuantitiesToRefund.mapNotNull { (itemId, quantity) ->
                itemsById[itemId]?.createChild(quantity)
            }
            // The receipt is calculated twice: first with items only, so payments can be built
            // from that result's total, and again with the payments attached.
            val refundWithItems = refundCalculator.calculate(
                param.belroRio,
                refund.copy(listRefundReceiptItems = refundItems)
            )
            // Every refund payment gets the whole item-only finalAmount plus the whole
            // tipsToRefund. For example, items calculated to 1200 with tipsToRefund 100 give a
            // payment with amount 1200 and tip 100; only single-payment sales get past the later
            // check, so this is the full refund.
            val refundPayments = param.belroRio.listArchivePayments.map { payment ->
                payment.toRefundPayment(refundWithItems.calculation.finalAmount, param.tipsToRefund)
            }
            // The result of this second calculation is the value rxSingle emits to prepareRefund.
            refundCalculator.calculate(
                param.belroRio,
                refundWithItems.copy(listRefundPayments = refundPayments)
            )
        }.flatMap { receipt ->
            rxSingle(dispatcher) {
                receiptProcessor.prepareRefund(param.belroRio, receipt)
            }
        }

    /**
     * Used in routing so that a PayGate payment with transaction info never takes the API path.
     */
    private fun isNotPayGate(method: PaymentType.Method) =
        method != PaymentType.Method.PayGate

    private fun needNotifyAboutPayGateTransaction(param: RefundParams): Boolean {
        val hasPayGatePayment = param.belroRio.listArchivePayments.any { payment ->
            payment.paymentType.method == PaymentType.Method.PayGate
        }
        // Example: acceptPayGatePayment false with one PayGate payment gives true; if
        // acceptPayGatePayment is true, the answer is false whatever the payments are.
        return !param.acceptPayGatePayment && hasPayGatePayment
    }

    // Refund payments that exceed what is left to refund on their base payment
    private fun findPaymentsWithWrongAmount(
        belroRio: BelroRio,
        refundReceipt: RefundReceipt
    ): List<Payment2.ConnectedPayment> {
        // Sums only the amount, not the tip, of every earlier refund payment, grouped by the sale
        // payment it pays back. For example, earlier refunds of 300 and 200 on one payment give
        // 500 for that payment's sequence number.
        val refundedAmounts = belroRio.listRefundedReceipts
            .flatMap { it.listRefundPayments }
            .groupingBy { it.originalPaymentId }
            .fold(0L) { total, payment -> total + payment.amount }

        // Each refund payment is paired with the sale payment whose sequenceNumber equals its
        // originalPaymentId; if no match exists, the whole check throws IllegalArgumentException.
        return refundReceipt.listRefundPayments
            .map { refundPayment ->
                val basePayment = belroRio.listArchivePayments.firstOrNull { refundPayment.originalPaymentId == it.sequenceNumber }
                    ?: throw IllegalArgumentException("Cannot find base payment for refund payment")
                refundPayment to basePayment
            }
            .filterNot { (refundPayment, basePayment) ->
                // Methods without partial refund must be refunded in full
                val amountFits = if (refundPayment.paymentType.method.supportsPartialRefund) {
                    // Tips count on both sides: a refund of 900 plus 100 tip against a sale
                    // payment of 1000 plus 0 tip fits, because 1000 <= 1000.
                    refundPayment.amount + refundPayment.tipAmount <= basePayment.amount + basePayment.tipAmount
                } else {
                    // For ANDROID_BASED methods only an exact match fits: with a sale payment of
                    // 1000 plus 100 tip, a refund must be exactly 1100 in total.
                    refundPayment.amount + refundPayment.tipAmount == basePayment.amount + basePayment.tipAmount
                }
                // Ignores tips. With a sale payment amount of 1000 and 500 already refunded, a new
                // refund of 600 gives 1100 > 1000 and fails.
                val totalFits =
                    (refundedAmounts[refundPayment.originalPaymentId] ?: 0L) + refundPayment.amount <= basePayment.amount
                // A payment is kept in the result, and so reported, when either check fails.
                amountFits && totalFits
            }
            .map { it.first }
    }

    /**
     * Called only for sales with exactly one payment, so the refund receipt holds exactly one
     * refund payment.
     */
    private fun performSinglePaymentRefund(
        belroRio: BelroRio,
        refundReceipt: RefundReceipt,
        saInvoicingEnabled: Boolean,
        integration: OwnerProfile.FiscalIntegration
    ): Single<RefundResult> {
        val refundPayment = refundReceipt.listRefundPayments.first()
        // Routing waits for this lookup for Other methods; if the repository call fails, the error
        // ends the chain before any refund starts.
        val paymentTypeChain = if (refundPayment.paymentType.method is PaymentType.Method.Other) {
            rxSingle(dispatcher) {
                paymentTypeRepository.findByMethod(refundPayment.paymentType.method).toRxNullable()
            }
        } else {
            Single.just(RxNullable.empty())
        }
        return paymentTypeChain.flatMap { _ ->
            when {
                // Routing order: a Valsalia payment with its payment intent id goes to the Valsalia
                // refund. Otherwise, transaction info on a method other than PAY_GATE goes to the
                // API refund.
                // Everything else, including PAY_GATE with transaction info, falls through to the
                // transaction-code path.
                refundPayment.paymentType.method == PaymentType.Method.ValsaliaPayment && refundPayment.reference != null ->
                    processValsaliaRefund(refundPayment, belroRio, refundReceipt)

                // A payment taken through an app on this device with its transaction code goes
                // back through that app (the transaction-code path), terminal details or not.
                refundPayment.terminal != null && isNotPayGate(refundPayment.paymentType.method) &&
                    !(refundPayment.isSdkTransaction && refundPayment.reference != null) ->
                    processApiBasedRefund(refundPayment, belroRio, refundReceipt)

                else -> {
                    // Only a payment with a transaction code goes through the payment system
                    // first; without one, the prepared receipt goes straight to the backend.
                    val refundToSend = if (refundPayment.reference != null) {
                        processPaymentSystemRefund(refundPayment, belroRio, refundReceipt)
                    } else {
                        Single.just(refundReceipt)
                    }
                    refundToSend.flatMap { receipt ->
                        rxSingle<RefundResult>(dispatcher) {
                            // The SA check comes first, so a device with both SA invoicing and
                            // Spanish integration uses the SA path.
                            when {
                                saInvoicingEnabled -> sendAndUpdateSaReceipt(belroRio, receipt)
                                integration.isSpainIntegrated ->
                                    sendAndUpdateEsReceipt(belroRio, receipt)

                                else -> sendAndUpdateReceipt(belroRio, receipt)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns ApiBasedPaymentRequired once InProgress has been saved; the remote transaction
     * itself runs later in a subscription started from doOnSuccess, and its outcome goes only to
     * the transaction state repository.
     */
    private fun processApiBasedRefund(
        refundPayment: Payment2.ConnectedPayment,
        belroRio: BelroRio,
        refundReceipt: RefundReceipt
    ): Single<RefundResult> {
        // An SDK transaction is rejected before any state is written or reference number is
        // fetched.
        if (refundPayment.isSdkTransaction) {
            return Single.error(RefundException.TeyaSdkRequired)
        }
        // Routing only sends payments with terminal details here, and the check throws
        // IllegalArgumentException inside the flatMap when they are missing, so the Single fails
        // before InProgress is written.
        val transactionInfo = requireNotNull(refundPayment.terminal) { "Vantiv transaction does not have transaction info" }

        val startRemoteRefundTransactionAction = paymentProcessor.fetchAndIncNextRefNo()
            .flatMapCompletable { (transactionNo, transactionId) ->
                // The sum refunded is the payment plus its tip, against the sale's reference.
                val refundAction = rxSingle(dispatcher) {
                    paymentSystemRemote.refundTransaction(
                        refundPayment.amount + refundPayment.tipAmount,
                        transactionInfo.refID,
                        transactionId,
                        transactionNo,
                        refundPayment.paymentType.id,
                        refundPayment.paymentType.method
                    )
                }
                // The refund call, a success handler and an InProgress writer are handed to the
                // processor, which emits the final PaymentError that the next step maps to a
                // state.
                apiBasedPaymentSystemProcessor.processPayment(
                    transactionId,
                    refundPayment.paymentType,
                    refundAction,
                    { Completable.complete() },
                    { response: PaymentSystemRemote.PaymentError ->
                        val approved = response as PaymentSystemRemote.PaymentError.SuccessTransaction
                        // The approved transaction replaces the refund payment's terminal details,
                        // and the receipt keeps only that one payment before being recalculated.
                        val updatedRefund = refundReceipt.copy(
                            listRefundPayments = listOf(refundPayment.withTerminal(approved.toTransaction()))
                        )
                        val calculatedRefund = refundCalculator.calculate(belroRio, updatedRefund)
                        // The backend send and local save finish before the response is passed on,
                        // and the original response is re-emitted so the next step still sees
                        // SuccessTransaction.
                        rxSingle(dispatcher) {
                            sendAndUpdateReceipt(belroRio, calculatedRefund)
                        }.map { response }
                    },
                    {
                        rxCompletable(dispatcher) {
                            // Sets InProgress again once the processor starts; the earlier
                            // InProgress from updateMethod is also written with the amount and
                            // method.
                            apiRefundTransactionStateRepository.saveMethod(PaymentTransactionState.InProgress)
                        }
                    }
                ).flatMapCompletable { response ->
                    if (response is PaymentSystemRemote.PaymentError.SuccessTransaction) {
                        // A success saves Completed without clearing time stamps; updateAndNotify
                        // has already cleared them during sendAndUpdateReceipt.
                        processTransactionResult(refundPayment.paymentType, response)
                    } else {
                        // Any final non-success answer clears the time-stamp range first, then
                        // saves its mapped state.
                        rxSingle(dispatcher) {
                            lastTimeStampsRepository.removeRange(0L)
                        }.ignoreElement()
                            .andThen(processTransactionResult(refundPayment.paymentType, response))
                    }
                }
            }
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(apiPaymentScheduler)
            .onErrorResumeNext { throwable: Throwable ->
                rxSingle(dispatcher) {
                    // Any error in the chain, including an unhandled PaymentError thrown from
                    // processTransactionResult, ends here: the range is cleared and Failed with
                    // the cause is saved. The action then completes, so the logging onError below
                    // sees only failures of this recovery.
                    lastTimeStampsRepository.removeRange(0L)
                }.ignoreElement()
                    .andThen(
                        rxCompletable(dispatcher) {
                            apiRefundTransactionStateRepository.saveMethod(PaymentTransactionState.Failed(throwable))
                        }
                    )
            }

        // If this state write fails, the Single errors, doOnSuccess never runs and no remote
        // transaction starts. The amount given excludes the tip.
        return rxCompletable(dispatcher) {
            apiRefundTransactionStateRepository.updateMethod(
                refundPayment.amount,
                refundPayment.paymentType.method,
                PaymentTransactionState.InProgress
            )
        }
            .andThen(Single.just<RefundResult>(RefundResult.ApiBasedPaymentRequired))
            .doOnSuccess {
                // The remote transaction keeps running after the result is returned
                disposables.add(
                    startRemoteRefundTransactionAction.subscribeBy(onError = {
                        Logger.error("API Refund", "Error during API refund transaction", it)
                    })
                )
            }
    }

    /**
     * The else branch throws IllegalStateException inside the caller's flatMapCompletable, so an
     * unlisted response ends in the API path's error handler and is saved as Failed with that
     * exception as its cause.
     */
    private fun processTransactionResult(
        paymentType: PaymentType,
        response: PaymentSystemRemote.PaymentError
    ): Completable {
        // Common, unknown and configuration errors map to a Failed state with no cause attached.
        // The waiting answers never get here: the processor polls until a final one.
        val newState = when (response) {
            is PaymentSystemRemote.PaymentError.TransactionCancelled -> PaymentTransactionState.Cancelled
            is PaymentSystemRemote.PaymentError.TransactionCancelling -> PaymentTransactionState.Aborted
            is PaymentSystemRemote.PaymentError.DetailedError -> PaymentTransactionState.Declined
            is PaymentSystemRemote.PaymentError.CommonError -> PaymentTransactionState.Failed()
            is PaymentSystemRemote.PaymentError.TimeoutError -> PaymentTransactionState.TimedOut
            is PaymentSystemRemote.PaymentError.InsufficientFunds -> PaymentTransactionState.InsufficientFunds
            is PaymentSystemRemote.PaymentError.UnknownError -> PaymentTransactionState.Failed()
            is PaymentSystemRemote.PaymentError.ConfigurationError -> PaymentTransactionState.Failed()
            is PaymentSystemRemote.PaymentError.SuccessTransaction -> PaymentTransactionState.Completed(paymentType)
            is PaymentSystemRemote.PaymentError.TerminalIsOffline -> PaymentTransactionState.TerminalOffline
            is PaymentSystemRemote.PaymentError.TerminalNotConnected -> PaymentTransactionState.TerminalNotConnectedState
            is PaymentSystemRemote.PaymentError.AmountMismatch -> PaymentTransactionState.AmountMismatch
            is PaymentSystemRemote.PaymentError.InvalidParameters -> PaymentTransactionState.InvalidParameter
            is PaymentSystemRemote.PaymentError.TeyaInvalidGrantError -> PaymentTransactionState.InvalidGrant
            else -> error("Unhandled state $response")
        }
        return rxCompletable(dispatcher) {
            apiRefundTransactionStateRepository.saveMethod(newState)
        }
    }

    /**
     * Unlike the Valsalia and API paths, this emits the recalculated receipt only after the remote
     * refund completes, and any refund failure fails the Single, so no receipt is sent to the
     * backend.
     */
    private fun processPaymentSystemRefund(
        refundPayment: Payment2.ConnectedPayment,
        belroRio: BelroRio,
        refundReceipt: RefundReceipt
    ): Single<RefundReceipt> {
        // An API transaction is rejected here before any reference number is fetched or any
        // handler is looked up.
        if (refundPayment.isApiTransaction) {
            return Single.error(RefundException.TeyaApiRequired)
        }
        val method = refundPayment.paymentType.method
        // Routing sends only payments with a reference here; a null reference throws
        // IllegalStateException inside the caller's flatMap and fails the Single.
        val transactionCode = refundPayment.reference
            ?: throw IllegalStateException("Transaction not have transaction code")
        // An unknown server name makes error() throw IllegalStateException, which also fails the
        // Single.
        val paymentSystemService = paymentSystems[method.name.serverName]
            ?: error("Payment type handler for $method not exist")

        // The fourth argument marks a sale with several payments; on this path it is always false,
        // because only single-payment sales reach here.
        val refundRequest = PaymentSystemService.TransactionLogContext(
            refundReceipt.number.toString(),
            refundReceipt.number,
            belroRio.id,
            belroRio.listArchivePayments.size > 1,
            refundPayment.paymentType.method.name.serverName,
            belroRio.number.toString(),
            belroRio.localUUID.toString()
        )
        val startRefundAction = paymentSystemService
            .refund(transactionCode, refundPayment.totalAmount, refundPayment.tipAmount, refundRequest)
            .flatMapCompletable { result ->
                when (result) {
                    is PaymentSystemService.RefundOutcome.Success ->
                        rxCompletable(dispatcher) {
                            // Only a Success outcome touches local data, marking the sale payment
                            // as refunded under the sale's localUUID.
                            receiptProcessor.markPaymentRefunded(refundPayment, belroRio.localUUID)
                        }

                    // Every other outcome maps to a fixed RefundException; the error handler below
                    // passes RefundExceptions on unchanged, rewraps a UrlLoadingException in a new
                    // one, and wraps any other error in PaymentSystemConfigurationException.
                    PaymentSystemService.RefundOutcome.Processing ->
                        Completable.error(RefundException.PaymentSystemNotAuthorized)

                    PaymentSystemService.RefundOutcome.Finished ->
                        Completable.error(RefundException.PaymentTokenExpired)

                    PaymentSystemService.RefundOutcome.Idle ->
                        Completable.error(RefundException.TransactionCancelledException)

                    is PaymentSystemService.RefundOutcome.Failed ->
                        Completable.error(RefundException.TransactionFailedException(result.reason))

                    PaymentSystemService.RefundOutcome.Pending ->
                        Completable.error(RefundException.ReceiptOutdated)

                    is PaymentSystemService.RefundOutcome.TeyaSdkPaymentSystemError ->
                        Completable.error(RefundException.TeyaSdkSystemError(result.reason))

                    is PaymentSystemService.RefundOutcome.ValsaliaPaymentSystemError ->
                        Completable.error(RefundException.ValsaliaRefundError(result.reason))
                }
            }
            .onErrorResumeNext { e: Throwable ->
                when (e) {
                    is RefundException ->
                        Completable.error(e)

                    is ISystemServices.UrlLoadingException ->
                        Completable.error(ISystemServices.UrlLoadingException(e))

                    else ->
                        Completable.error(PaymentSystemConfigurationException(e))
                }
            }

        // The new reference and transaction number replace those in existing transaction info.
        // Payments without transaction info are unchanged.
        return paymentProcessor.fetchAndIncNextRefNo()
            .flatMap { (transactionNumber, transactionId) ->
                val refundPayments = refundReceipt.listRefundPayments.map { payment ->
                    payment.withTerminal(
                        payment.terminal?.copy(
                            refID = transactionId,
                            refNo = transactionId,
                            transactionNo = transactionNumber
                        )
                    )
                }
                // refID and refNo both take the new transactionId and transactionNo the new
                // number. The calculation runs now, before the remote refund, and toSingleDefault
                // emits that receipt once the refund completes.
                val updatedRefund = refundReceipt.copy(listRefundPayments = refundPayments)
                // Unlike the API and Valsalia paths, the caller waits here: the calculated receipt
                // is emitted only after the remote refund completes.
                startRefundAction.toSingleDefault(refundCalculator.calculate(belroRio, updatedRefund))
            }
    }

    /**
     * Returns ApiBasedPaymentRequired as the API path does; the refund runs in a background
     * subscription, and its outcome reaches only the transaction state repository.
     */
    private fun processValsaliaRefund(
        refundPayment: Payment2.ConnectedPayment,
        belroRio: BelroRio,
        refundReceipt: RefundReceipt
    ): Single<RefundResult> {
        // A Valsalia payment keeps its payment intent id as its transaction code.
        val paymentIntentId = refundPayment.reference
            ?: throw IllegalArgumentException("Valsalia refund does not have paymentIntentId")
        // An unknown server name throws IllegalStateException inside the caller's flatMap, so the
        // Single fails before InProgress is written.
        val paymentSystemService = paymentSystems[refundPayment.paymentType.method.name.serverName]
            ?: throw IllegalStateException("ValsaliaPayment system not found")

        val refundRequest = PaymentSystemService.TransactionLogContext(
            refundReceipt.number.toString(),
            refundReceipt.number,
            belroRio.id,
            belroRio.listArchivePayments.size > 1,
            refundPayment.paymentType.method.name.serverName,
            belroRio.number.toString(),
            belroRio.localUUID.toString()
        )
        val startRefundAction = paymentSystemService
            .refund(paymentIntentId, refundPayment.totalAmount, refundPayment.tipAmount, refundRequest)
            .flatMapCompletable { result ->
                if (result is PaymentSystemService.RefundOutcome.Success) {
                    // A Success without a refundId throws inside flatMapCompletable, and the error
                    // handler below then saves Failed with that exception.
                    val refundId = requireNotNull(result.refundId) {
                        "Valsalia refund succeeded but refundId is null"
                    }
                    // Only refID is replaced with the refund id; payments without terminal details
                    // stay as they are.
                    val refundPayments = refundReceipt.listRefundPayments.map { payment ->
                        payment.withTerminal(payment.terminal?.copy(refID = refundId))
                    }
                    val updatedRefund = refundReceipt.copy(listRefundPayments = refundPayments)
                    // Order matters here: Completed is saved only after the backend send and local
                    // save succeed. If sending throws, the error handler saves Failed instead.
                    rxCompletable(dispatcher) {
                        sendAndUpdateReceipt(belroRio, updatedRefund)
                        apiRefundTransactionStateRepository.saveMethod(
                            PaymentTransactionState.Completed(refundPayment.paymentType)
                        )
                    }
                } else {
                    // Every non-Success outcome is saved as Failed with no cause attached.
                    rxCompletable(dispatcher) {
                        apiRefundTransactionStateRepository.saveMethod(PaymentTransactionState.Failed())
                    }
                }
            }
            .onErrorResumeNext { throwable: Throwable ->
                rxCompletable(dispatcher) {
                    // Catches failures of the refund call, of the refundId check and of the send,
                    // so the background subscription normally completes and its logging onError
                    // rarely fires.
                    apiRefundTransactionStateRepository.saveMethod(PaymentTransactionState.Failed(throwable))
                }
            }
            .subscribeOn(Schedulers.from(threadExecutor))

        // The state write happens before the result, and only a successful result starts the
        // background refund through doOnSuccess.
        return rxCompletable(dispatcher) {
            apiRefundTransactionStateRepository.updateMethod(
                refundPayment.amount,
                refundPayment.paymentType.method,
                PaymentTransactionState.InProgress
            )
        }
            .andThen(Single.just<RefundResult>(RefundResult.ApiBasedPaymentRequired))
            .doOnSuccess {
                // The refund keeps running after the result is returned
                disposables.add(
                    startRefundAction.subscribeBy(onError = {
                        Logger.error("ValsaliaRefund", "Error during Valsalia refund", it)
                    })
                )
            }
    }

    /**
     * Runs under NonCancellable, so once started, the send, save, notification and sent-marking
     * carry on even if the subscriber disposes.
     */
    private suspend fun sendAndUpdateEsReceipt(
        belroRio: BelroRio,
        refundReceipt: RefundReceipt,
    ): RefundResult =
        withContext(NonCancellable) {
            // Created once before the retries, so every attempt carries the same request id.
            val requestId = UUID.randomUUID().toString()
            // onRetry rethrows any RefundException it receives, so that error leaves the loop
            // instead of being retried; the last two arguments are 5 and 20 seconds converted to
            // milliseconds.
            val response = retryWithExponentialBackoff(
                3,
                RETRY_TIME_UNIT.toMillis(5L),
                RETRY_TIME_UNIT.toMillis(20L),
                onRetry = { if (it is RefundException) throw it }
            ) {
                receiptRemote.sendEsRefund(requestId, refundReceipt, belroRio.listRefundedReceipts.size)
            }
            // A failure response throws here through failRefund, so a rejected refund is never
            // saved or notified.
            val result = handleEsRefundResponse(response, refundReceipt)
            updateAndNotify(refundReceipt).await()
            // Only a Success result is marked as sent; the other results throw before this line.
            markSentIfTaken(result, refundReceipt)
            result
        }

    /**
     * Returns only Success, because handleRefundResponse throws for every other response.
     */
    private suspend fun sendAndUpdateReceipt(
        belroRio: BelroRio,
        refundReceipt: RefundReceipt,
    ): RefundResult.Success =
        withContext(NonCancellable) {
            val response = retryWithExponentialBackoff(
                3,
                RETRY_TIME_UNIT.toMillis(5L),
                RETRY_TIME_UNIT.toMillis(20L),
                onRetry = { if (it is RefundException) throw it }
            ) {
                receiptRemote.sendRefund(refundReceipt, belroRio.listRefundedReceipts.size)
            }
            // Returns normally only for Success, which is why saving and marking can follow
            // without a check.
            handleRefundResponse(response, refundReceipt)
            updateAndNotify(refundReceipt).await()
            markSentIfTaken(RefundResult.Success, refundReceipt)
            RefundResult.Success
        }

    private suspend fun sendAndUpdateSaReceipt(
        belroRio: BelroRio,
        refundReceipt: RefundReceipt,
    ): RefundResult =
        withContext(NonCancellable) {
            // One id is shared by all attempts of this send, as in the Spanish path.
            val requestId = UUID.randomUUID().toString()
            val response = retryWithExponentialBackoff(
                3,
                RETRY_TIME_UNIT.toMillis(5L),
                RETRY_TIME_UNIT.toMillis(20L),
                onRetry = { if (it is RefundException) throw it }
            ) {
                receiptRemote.sendSaRefund(requestId, refundReceipt, belroRio.listRefundedReceipts.size)
            }
            // A Warning result continues to be saved and notified below but stays unmarked, so it
            // is still treated as not sent.
            val result = handleSaRefundResponse(response, refundReceipt)
            updateAndNotify(refundReceipt).await()
            markSentIfTaken(result, refundReceipt)
            result
        }

    /**
     * Runs its steps in order: it clears the time-stamp range, saves the refund, then fires the
     * receipt-change and refund-done notifications, so listeners see the saved receipt.
     */
    private fun updateAndNotify(
        refundReceipt: RefundReceipt
    ): Completable =
        rxCompletable(dispatcher) {
            lastTimeStampsRepository.removeRange(0L)
            receiptProcessor.saveReceipt(refundReceipt)
            receiptProcessor.notifyReceiptChanged(refundReceipt)
            refundNotifier.notifyRefundDone()
        }

    /**
     * Only a refund the backend took (Success) is marked as sent, once it is saved: saving stores a
     * refund as not sent yet, so marking it earlier would leave it to be sent again.
     */
    private suspend fun markSentIfTaken(result: RefundResult, refundReceipt: RefundReceipt) {
        if (result is RefundResult.Success) receiptRepository.markReceiptsSent(listOf(refundReceipt.localUUID))
    }

    /**
     * The Nothing return type lets each handler branch that calls this function still type-check
     * as a RefundResult.
     */
    private suspend fun failRefund(e: RefundException): Nothing {
        // Clears the time-stamp range before the exception leaves the NonCancellable block, so a
        // rejected refund leaves no range behind.
        lastTimeStampsRepository.removeRange(0L)
        throw e
    }

    /**
     * Only Success lets the refund be marked as sent. Every other response throws a RefundException.
     */
    private suspend fun handleEsRefundResponse(
        response: ReceiptRemote.EsRefundResponse,
        refundReceipt: RefundReceipt,
    ): RefundResult =
        when (response) {
            is ReceiptRemote.EsRefundResponse.Success -> RefundResult.Success

            // Each failing branch clears the time-stamp range and throws, so the caller never
            // reaches updateAndNotify.
            ReceiptRemote.EsRefundResponse.ReceiptCancelled ->
                failRefund(RefundException.ReceiptIsCancelled)

            is ReceiptRemote.EsRefundResponse.FiscalError ->
                failRefund(RefundException.EsFiscalError(response.type, response.errorMessage))

            ReceiptRemote.EsRefundResponse.ReceiptOutdated ->
                failRefund(RefundException.ReceiptOutdated)
        }

    /**
     * Returns Unit only for Success; every other response clears the range and throws its matching
     * RefundException.
     */
    private suspend fun handleRefundResponse(
        response: ReceiptRemote.RefundResponse,
        refundReceipt: RefundReceipt,
    ) {
        when (response) {
            is ReceiptRemote.RefundResponse.Success -> Unit

            is ReceiptRemote.RefundResponse.ReceiptOutdated ->
                failRefund(RefundException.ReceiptOutdated)

            is ReceiptRemote.RefundResponse.ReceiptCancelled ->
                failRefund(RefundException.ReceiptIsCancelled)

            is ReceiptRemote.RefundResponse.AmountMismatch ->
                failRefund(RefundException.AmountMismatch)

            is ReceiptRemote.RefundResponse.InsufficientFunds ->
                failRefund(RefundException.InsufficientFunds)

            is ReceiptRemote.RefundResponse.InvalidParameters ->
                failRefund(RefundException.InvalidParameters)

            is ReceiptRemote.RefundResponse.Timeout ->
                failRefund(RefundException.Timeout)

            is ReceiptRemote.RefundResponse.UnknownError ->
                failRefund(RefundException.UnknownError)
        }
    }

    /**
     * Success and Warning return normally; every other response goes through failRefund.
     */
    private suspend fun handleSaRefundResponse(
        response: ReceiptRemote.SaRefundResponse,
        refundReceipt: RefundReceipt,
    ): RefundResult =
        when (response) {
            is ReceiptRemote.SaRefundResponse.Success -> RefundResult.Success

            is ReceiptRemote.SaRefundResponse.Warning ->
                RefundResult.SaWarning(response.warnings)

            is ReceiptRemote.SaRefundResponse.Error ->
                failRefund(RefundException.SaError(response.errors))

            // Certificate problems are reported as separate exceptions, so callers can tell an
            // expired certificate from a revoked one.
            ReceiptRemote.SaRefundResponse.ExpiredCertificate ->
                failRefund(RefundException.SaExpiredCertificate)

            ReceiptRemote.SaRefundResponse.RevokedCertificate ->
                failRefund(RefundException.SaRevokedCertificate)

            is ReceiptRemote.SaRefundResponse.ReceiptOutdated ->
                failRefund(RefundException.ReceiptOutdated)

            is ReceiptRemote.SaRefundResponse.ReceiptCancelled ->
                failRefund(RefundException.ReceiptIsCancelled)

            // Like the other failing branches, this throws before the refund is saved.
            ReceiptRemote.SaRefundResponse.DeviceNotOnBoarded ->
                failRefund(RefundException.SaDeviceNotOnBoarded)

            ReceiptRemote.SaRefundResponse.MultipleStandardRatesNotAllowed ->
                failRefund(RefundException.SaMultipleStandardRatesNotAllowed)
        }

    companion object {
        /**
         * Shared by the three send methods, so 5 and 20 become 5000 and 20000 milliseconds.
         */
        private val RETRY_TIME_UNIT = TimeUnit.SECONDS
    }
}

/**
 * The refund payment of [this] sale payment: [amount] and [tipAmount] paid back, the sale payment
 * named by its sequence number, its type, transaction code and terminal details kept.
 */
private fun Payment2.ConnectedPayment.toRefundPayment(amount: Long, tipAmount: Long) =
    Payment2.ConnectedPayment.SavedConnectedPayment(
        localUUID = UUID.randomUUID(),
        sequenceNumber = 0,
        paymentId = sequenceNumber,
        paymentType = paymentType,
        amount = amount,
        tipAmount = tipAmount,
        feeAmount = 0L,
        reference = reference,
        terminal = terminal,
    )

/** The same payment with [terminal] as its transaction details. */
private fun Payment2.ConnectedPayment.withTerminal(terminal: TransactionInfo?): Payment2.ConnectedPayment =
    when (this) {
        is Payment2.ConnectedPayment.SavedConnectedPayment -> copy(terminal = terminal)
        is Payment2.ConnectedPayment.ConnectedPaymentDraft -> Payment2.ConnectedPayment.ConnectedPaymentDraft(
            uuid, sequenceNumber, paymentType, amount, tipAmount, changeAmount, feeAmount, reference, terminal
        )
    }

/**
 * Methods whose refunds go through a payment app on this device give back the whole payment; the
 * others may refund part of it.
 */
private val PaymentType.Method.supportsPartialRefund: Boolean
    get() = connectionType != PaymentType.Method.ConnectionType.ANDROID_BASED

/** A saved refund payment names the sale payment it pays back by that payment's sequence number. */
private val Payment2.ConnectedPayment.originalPaymentId: Long
    get() = (this as? Payment2.ConnectedPayment.SavedConnectedPayment)?.paymentId ?: sequenceNumber
