/*
 * Refunds the payments of an existing sale receipt, sends the resulting refund receipt to a fiscal
 * or invoicing remote, and stores it locally. buildSingle asks ISystemServices whether the device
 * is online; when it is, refundOnline builds the refund receipt in prepareRefund, checks it in
 * chooseRefundAction, and passes the outcome through resolveSaResult, with recoverRefundError
 * given any Throwable. Payments are refunded one at a time in list order through a
 * PaymentRefundStrategy. The ids of refunded payments are folded into the RefundState carried by
 * Params. The receipt is sent only once every payment id of the refund receipt is in that state.
 * Each send path saves and syncs the receipt, stores 0L as the receipts timestamp and calls the
 * refund notifier.
 */
package com.valsalia.domain.interactor.receipt_archive

import calculators.RefundCalculator

import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PaymentSystemService

import executors.PostExecutionThread
import executors.ThreadExecutor

import g50.b1_2

import java.io.IOException
import java.util.UUID

import javax.inject.Provider

import model.FiscalSettings
import model.Payment
import model.PaymentMethod
import model.retryWithBackoff

import notifiers.RefundNotifier

import paymentsystems.isGatewayPayment
import paymentsystems.isRemoteRefundPayment

import processors.PaymentProcessor
import processors.ReceiptProcessor

import receipts.RefundReceipt
import receipts.SaleReceipt

import refunds.RefundState

import repositories.CurrentShiftRepository
import repositories.LastTimeStampsRepository
import repositories.MerchantRepository
import repositories.OwnerCredentialsRepository
import repositories.ReceiptRepository
import repositories.TimeRepository

import usecases.SingleUseCase

import utils.toOptional

import uz.z_2

/**
 * Use case that refunds the payments of a split refund through their payment systems,
 * then sends the refund receipt and stores it. Sending the receipt is retried on network errors.
 */
class PerformSplitRefundCase(

    private val paymentProcessor: PaymentProcessor,
    private val receiptProcessor: ReceiptProcessor,
    private val ownerCredentialsRepository: OwnerCredentialsRepository,
    private val refundCalculator: RefundCalculator,
    private val currentShiftRepository: CurrentShiftRepository,
    private val merchantRepository: MerchantRepository,
    private val receiptRemote: ReceiptRemote,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val receiptRepository: ReceiptRepository,
    private val lastTimeStampsRepository: LastTimeStampsRepository,
    private val paymentSystems: @JvmSuppressWildcards Map<Any, PaymentSystemService>,
    private val systemService: ISystemServices,
    private val refundNotifier: RefundNotifier,
    private val fiscalIntegration: Provider<FiscalSettings.Integration>,
    private val timeRepository: TimeRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread) :
    SingleUseCase<PerformSplitRefundCase.SplitRefundResult, PerformSplitRefundCase.Params>(
        threadExecutor,
        postExecutionThread) {

    /**
     * Executes refund logic for the given split payment scenario.
     * Initiates network availability check, then dispatches to online or offline refund execution.
     *
     * @param param Input parameters for split refund (state, flags, receipt data).
     * @return A single emitting the result of the split refund operation.
     */
    override fun buildSingle(param: Params): uz.v_2<SplitRefundResult> {
        // The Boolean from isOnline picks the path. When offline, no receipt is built, nothing is
        // refunded and nothing is stored; the only result is OfflineResult.
        return systemService.isOnline().u{ hasInternet ->
            if (hasInternet) {
                // On this path every later step (payment refunds, receipt sending and local
                // saving) is reached through refundOnline.
                refundOnline(param)
            } else {
                uz.v_2.A<SplitRefundResult>(SplitRefundResult.OfflineResult)
            }
        }
    }

    /**
     * Executes an online refund process by coordinating payment system requests
     * and updating the local receipt state.
     *
     * @param params Input parameters containing the state, receipt info, and refund configuration.
     * @return A single emitting the final [SplitRefundResult] based on payment and refund logic.
     */
    private fun refundOnline(params: Params): uz.v_2<SplitRefundResult> {
        // The steps run in a fixed order: the receipt built by prepareRefund goes to
        // chooseRefundAction, whose SplitRefundResult goes to resolveSaResult. The error lambda
        // hands any Throwable from these steps to recoverRefundError.
        return prepareRefund(params.state)
            .u{ receipt ->
                chooseRefundAction(params, receipt)
            }
            .u{ r ->
                resolveSaResult(r)
            }
            .D { err ->
                recoverRefundError(err)
            }
    }

    /**
     * Reads the owner credentials first and passes them to failWithError together with the
     * original error, which is passed on unchanged.
     */
    private fun recoverRefundError(err: Throwable): z_2<out SplitRefundResult> =
        ownerCredentialsRepository.getCredentials().u{ creds: OwnerCredentialsRepository.Credentials ->
            failWithError(err, creds)
        }

    /**
     * The credentials parameter is not read here; only err is given to uz.v_2.r.
     */
    private fun failWithError(err: Throwable, creds: OwnerCredentialsRepository.Credentials): z_2<out SplitRefundResult> =
        uz.v_2.r<SplitRefundResult>(err)

    /**
     * Determines and executes the refund action: reports a payment whose amount cannot be refunded,
     * stops when PayGate payments are not accepted, or refunds the payments.
     *
     * @param params Full set of refund input parameters.
     * @param receipt The refund receipt prepared for the current state.
     * @return A single emitting the result of the refund attempt.
     */
    private fun chooseRefundAction(params: Params, receipt: RefundReceipt): uz.v_2<SplitRefundResult> {
        // Holds the refund payments that fail the amount checks in refundPaymentsForReceipt. Only
        // the first of them is reported.
        val mismatch = refundPaymentsForReceipt(receipt, params.receipt)
        // The checks run in this order. An amount problem is reported before the payment-kind
        // check, and both come before any payment system is contacted.
        return when {
            mismatch.isNotEmpty() ->
                uz.v_2.A(
                    SplitRefundResult.NotEnoughAmountForPaymentSystem(
                        payment = mismatch.first()
                    )
                )
            // When this returns true, the result is RefundNotRequired and no payment is refunded.
            isSplitRefundRequired(receipt, params) ->
                uz.v_2.A(SplitRefundResult.RefundNotRequired)
            else -> refundPayments(receipt, params)
        }
    }

    private fun resolveSaResult(r: SplitRefundResult): z_2<out SplitRefundResult> {
        // Exactly five kinds of result take the credentials lookup: the three matched by
        // isSaFailure, NotEnoughAmountForPaymentSystem and RefundNotRequired. Both branches end
        // with the same r, because returnResult ignores the credentials.
        return if (r.isSaFailure() || r is SplitRefundResult.NotEnoughAmountForPaymentSystem || r is SplitRefundResult.RefundNotRequired) {
            // The lookup's outcome is only the result r given to returnResult, so a failing
            // credentials lookup is the one way this branch differs from the other.
            ownerCredentialsRepository.getCredentials()
                .u { creds: OwnerCredentialsRepository.Credentials ->
                    returnResult(r, creds)
                }

        } else {
            // Completed, SaWarning, PaymentsMismatch, SaDeviceNotOnBoarded and
            // SaMultipleStandardRatesNotAllowed reach this branch.
            uz.v_2.A(r)
        }
    }

    private fun returnResult(r: SplitRefundResult, creds: OwnerCredentialsRepository.Credentials): z_2<out SplitRefundResult> =
        uz.v_2.A(r)

    /**
     * Executes payment refunds against the given receipt,
     * and sends the refund receipt once all payments are refunded.
     *
     * @param receipt The refund receipt whose payments are refunded.
     * @param params The input parameters containing the state, the receipt and the invoicing flags.
     * @return A single emitting the result of the refund process.
     */
    private fun refundPayments(receipt: RefundReceipt, params: Params): uz.v_2<SplitRefundResult> {
        // deferRefund produces one (payment, error) pair per receipt payment.
        // processRefundPayments decides from those pairs whether the receipt can be sent.
        return deferRefund(receipt, params.state).u{
            processRefundPayments(params, receipt, this, it) }
    }

    /**
     * psrc is the enclosing use case. Every collaborator used here is reached through it.
     */
    private fun processRefundPayments(params: Params, receipt: RefundReceipt, psrc: PerformSplitRefundCase, it: List<Pair<Payment.Entry.Refund, Throwable?>>): uz.v_2<out SplitRefundResult> {
        // Despite its name, this list keeps the pairs without an error. These are payments
        // refunded now or skipped because the state already listed them as refunded.
        val errors = it.filter { it.second == null }
        val refundedPaymentIds = errors.map  { it.first.id }
        // Adds each successful id to the state. Example: state already has [1], and the pairs are
        // (2, null) and (3, IOException). The updated state then holds 1 and 2.
        val updatedState = refundedPaymentIds.fold(params.state)  { state, id ->
            state.copy(refundedPaymentIds = state.refundedPaymentIds + id) }

        // These are the ids that must all be refunded before the receipt may be sent.
        val requiredPayments = receipt.payments.map {
            it.id }

        // Continuing the example: the required ids are 1, 2 and 3, and 3 is missing. The result is
        // PaymentsMismatch with the updated state and every pair, so the caller gets both the
        // progress and the failures.
        return if (updatedState.refundedPaymentIds.containsAll(requiredPayments)) {
            // Takes the payment from every pair. For refunded payments this is the copy returned
            // by the strategy, with its updated transaction info.
            val successfullyPayments = it.map {
                it.first }

            val partialRefund = receipt.copy(payments = successfullyPayments)

            // Recalculates the refund against the sale receipt held in the state, using the
            // payments collected above.
            val totalRefund = psrc.refundCalculator.recalculate(params.state.receipt, partialRefund)

            // Send the refund receipt
            if (params.saInvoicingEnabled) {
                // saInvoicingEnabled is checked before the Es fiscal integration, so it wins when
                // both are on. The count passed is the number of refunds already recorded on the
                // sale receipt.
                psrc.submitFiscalRefund(totalRefund, params.receipt.refunds.size)
            } else if (psrc.fiscalIntegration.get().isEsFiscalEnabled()) {
                psrc.refundWithRetries(totalRefund, params.receipt.refunds.size)
            } else {
                // refundFiscalReceipt has no SplitRefundResult of its own, so Completed is the
                // result given for this path.
                psrc.refundFiscalReceipt(totalRefund, params.receipt.refunds.size).e0(SplitRefundResult.Completed) }
        } else uz.v_2.A(SplitRefundResult.PaymentsMismatch(updatedState, it))

    }

    /**
     * The remote check runs first, so a payment matching both predicates goes through the remote
     * strategy. A payment matching neither is passed through unchanged and counts as refunded.
     */
    private fun refundSinglePayment(receipt: RefundReceipt, p: Payment.Entry.Refund): uz.v_2<Payment.Entry.Refund> {
        return when {
            // Refund through the payment system remote
            isRemoteRefundPayment(p) -> {
                PaymentRefundStrategy.RemotePaymentRefundStrategy(paymentProcessor, paymentSystemRemote).refundViaRemote(p)
            }

            // handle refund for gateway payment
            isGatewayPayment(p) -> {
                PaymentRefundStrategy.GatewayRefundStrategy(paymentProcessor, paymentSystems, receipt, receiptProcessor ).refundViaGateway(p)
            }

            // other payments need no external refund
            else -> uz.v_2.A(p)
        }
    }

    /**
     * The whole per-payment chain is built inside the lambda given to uz.v_2.i, so reading the
     * receipt's payments happens there.
     */
    private fun deferRefund(receipt: RefundReceipt, state: RefundState): uz.v_2<List<Pair<Payment.Entry.Refund, Throwable?>>> {
        return uz.v_2.i {
            refundPaymentsDeferred(receipt, state, this)
        }
    }

    /**
     * payments.first() throws NoSuchElementException when the refund receipt has no payments.
     */
    private fun refundPaymentsDeferred(receipt: RefundReceipt, state: RefundState, psrc: PerformSplitRefundCase): z_2<List<Pair<Payment.Entry.Refund, Throwable?>>> {
        val payments = receipt.payments
        // The first payment's pair seeds applyZipStep, which appends the pairs for the remaining
        // payments in list order.
        return psrc.refundSinglePaymentIfNeeded(state, psrc, receipt, payments.first())
            .u{ zipStep ->
                applyZipStep(payments, state, psrc, receipt, zipStep)
            }
    }

    /**
     * Each call creates a new strategy object, so no state is carried over from one payment to the
     * next.
     */
    private fun refundSinglePaymentIfNeeded(state: RefundState, psrc: PerformSplitRefundCase, receipt: RefundReceipt, it: Payment.Entry.Refund): uz.v_2<Pair<Payment.Entry.Refund, Throwable?>> {
        // Payments whose id is already in the state are not sent to a payment system again. This
        // is what lets a repeated call skip payments that were refunded earlier.
        return if (!state.refundedPaymentIds.contains(it.id)) {
            // A refunded payment becomes (returned payment, null), while an error becomes
            // (original payment, error). The lambda that builds the error pair uses the payment as
            // it was before the refund call.
            psrc.refundSinglePayment(receipt, it)
                .B<Pair<Payment.Entry.Refund, Throwable?>>{ p -> p to null }
                .F{ error -> it to error }
        } else {
            // A skipped payment is reported as succeeded, with the payment as it appears on the
            // receipt.
            uz.v_2.A(it to null)
        }
    }

    // Refunds the remaining payments one after another and collects every result.
    private fun applyZipStep(payments: List<Payment.Entry.Refund>, state: RefundState, psrc: PerformSplitRefundCase, receipt: RefundReceipt, p: Pair<Payment.Entry.Refund, Throwable?>): z_2<List<Pair<Payment.Entry.Refund, Throwable?>>> =

        payments.drop(1).fold(uz.v_2.A(listOf(p))) { results, payment ->
            results.u{ done ->
                psrc.refundSinglePaymentIfNeeded(state, psrc, receipt, payment).B{ done + it }
            }
        }

    /**
     * The UUID is generated once, as an argument, so every retry of this request carries the same
     * value. The predicate allows another attempt only while attempt is below 3 and the error is
     * an IOException.
     */
    private fun refundWithRetries(receipt: RefundReceipt, paymentCount: Int): uz.v_2<SplitRefundResult> {
        return retryWithBackoff(receiptRemote.sendEsFiscalRefund(UUID.randomUUID().toString(), receipt, paymentCount),
            5L,
            20L,
            PerformRefundCase.retryTimeUnit(),
            { attempt: Int, error: Throwable ->
                (attempt < 3) && (error is IOException)
            })
            .u{ esRes -> handleEsResponse(this, receipt, esRes) }
    }

    /**
     * Maps the Es response first. Saving and syncing in finishRefundResult happen after the
     * mapping, on the result it produces.
     */
    private fun handleEsResponse(psrc: PerformSplitRefundCase, receipt: RefundReceipt, esRes: ReceiptRemote.EsRefundResponse): z_2<SplitRefundResult> {
        return psrc.resolveEsResponse(esRes, receipt)
            .u{ result -> finishRefundResult(psrc, receipt, result) }
    }

    /**
     * Saves the receipt, then syncs it, then stores 0L as the receipts timestamp.
     * notifyRefundFinished is attached to that timestamp save, and result is what this path ends
     * with.
     */
    private fun finishRefundResult(psrc: PerformSplitRefundCase, receipt: RefundReceipt, result: SplitRefundResult): z_2<SplitRefundResult> =
        psrc.receiptProcessor.saveReceipt(receipt)
            .e(psrc.receiptProcessor.syncReceipt(receipt))
            .e(psrc.lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                .t{ notifyRefundFinished(psrc) })
            .e0(result)

    /**
     * Does the same as notifyFiscalRefundFinished and notifySplitRefundFinished; each send path
     * has its own copy.
     */
    private fun notifyRefundFinished(psrc: PerformSplitRefundCase) {
        psrc.refundNotifier.onRefundCompleted()
    }

    /**
     * Unlike the other two send paths, this one uses the retry unit and predicate from
     * PerformRefundCase and sends no UUID. Saving, syncing and the timestamp reset follow the
     * response mapping.
     */
    private fun refundFiscalReceipt(receipt: RefundReceipt, paymentCount: Int): uz.b_2 {
        return retryWithBackoff(receiptRemote.sendRefund(receipt, paymentCount),
            5L,
            20L,
            PerformRefundCase.retryTimeUnit(),
            PerformRefundCase.retryPredicate())
            .v{ fiscalRefundStatus ->
                mapFiscalResponse(this, receipt, fiscalRefundStatus)
            }
            .e(receiptProcessor.saveReceipt(receipt))
            .e(receiptProcessor.syncReceipt(receipt))
            .e(lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                .t{ notifyFiscalRefundFinished(this) })
    }

    /**
     * Only Success marks the receipt as sent. Each of the seven other responses stores 0L as the
     * receipts timestamp and then ends in the RefundException that matches it.
     */
    private fun mapFiscalResponse(psrc: PerformSplitRefundCase, receipt: RefundReceipt, fiscalRefundStatus: ReceiptRemote.RefundResponse): uz.f_2 {
        return when (fiscalRefundStatus) {
            is ReceiptRemote.RefundResponse.Success -> psrc.receiptRepository.markAsSent(receipt.id)
            is ReceiptRemote.RefundResponse.Outdated -> psrc.lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                .e(uz.b_2.z(RefundException.ReceiptOutdated))
            is ReceiptRemote.RefundResponse.Cancelled -> psrc.lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                .e(uz.b_2.z(RefundException.ReceiptIsCancelled))
            is ReceiptRemote.RefundResponse.AmountMismatch -> psrc.lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                .e(uz.b_2.z(RefundException.AmountMismatch))
            is ReceiptRemote.RefundResponse.InsufficientFunds -> psrc.lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                .e(uz.b_2.z(RefundException.InsufficientFunds))
            is ReceiptRemote.RefundResponse.InvalidParameters -> psrc.lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                .e(uz.b_2.z(RefundException.InvalidParameters))
            is ReceiptRemote.RefundResponse.Timeout -> psrc.lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                .e(uz.b_2.z(RefundException.Timeout))
            is ReceiptRemote.RefundResponse.UnknownError -> psrc.lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                .e(uz.b_2.z(RefundException.UnknownError))
        }
    }

    /**
     * Called from the timestamp save in refundFiscalReceipt.
     */
    private fun notifyFiscalRefundFinished(psrc: PerformSplitRefundCase) {
        psrc.refundNotifier.onRefundCompleted()
    }

    /**
     * Follows the same steps as refundWithRetries, but uses the Sa invoice endpoint and
     * SaRefundResponse, with the same retry predicate: attempt below 3 and an IOException.
     */
    private fun submitFiscalRefund(receipt: RefundReceipt, paymentCount: Int): uz.v_2<SplitRefundResult> {
        return retryWithBackoff(receiptRemote.sendSaInvoiceRefund(UUID.randomUUID().toString(), receipt, paymentCount),
            5L,
            20L,
            PerformRefundCase.retryTimeUnit(),
            { attempt: Int, error: Throwable ->
                (attempt < 3) && (error is IOException)
            })
            .u{ receiptResponse ->
                handleReceiptResponse(this, receipt, receiptResponse)
            }
    }

    /**
     * resolveReceiptStatus maps the response before finishFiscalResult saves and syncs the
     * receipt.
     */
    private fun handleReceiptResponse(psrc: PerformSplitRefundCase, receipt: RefundReceipt, receiptResponse: ReceiptRemote.SaRefundResponse): z_2<SplitRefundResult> {
        return psrc.resolveReceiptStatus(receiptResponse, receipt)
            .u{ result -> finishFiscalResult(psrc, receipt, result) }
    }

    /**
     * Follows the same order as finishRefundResult: save, sync, reset the timestamp with
     * notification, then result.
     */
    private fun finishFiscalResult(psrc: PerformSplitRefundCase, receipt: RefundReceipt, result: SplitRefundResult): z_2<SplitRefundResult> =
        psrc.receiptProcessor.saveReceipt(receipt)
            .e(psrc.receiptProcessor.syncReceipt(receipt))
            .e(psrc.lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                .t{ notifySplitRefundFinished(psrc) })
            .e0(result)

    /**
     * Called from the timestamp save in finishFiscalResult.
     */
    private fun notifySplitRefundFinished(psrc: PerformSplitRefundCase) {
        psrc.refundNotifier.onRefundCompleted()
    }

    /**
     * Builds the refund receipt for the given state from the owner, outlet, current shift and merchant,
     * and recalculates it against the original receipt.
     */
    private fun prepareRefund(state: RefundState): uz.v_2<RefundReceipt> {
        // Combines owner, outlet, current shift (wrapped with toOptional) and merchant into one
        // createRefund call, stamped with the current time from TimeRepository.
        return uz.v_2.b0(ownerCredentialsRepository.getOwner(),
            ownerCredentialsRepository.getOutlet(),
            o50.n_2.b(b1_2.d())  { toOptional(currentShiftRepository.getCurrentShift()) },
            merchantRepository.getMerchant()) { owner, outlet, shift, merchant ->
            refundCalculator.createRefund(state, owner, outlet, shift, merchant, timeRepository.getCurrentTime())
        }
            .u{
                // Each later step works on the receipt returned by the step before it.
                paymentProcessor.prepareReceipt(it)
            }
            .B{ receipt ->
                paymentProcessor.linkToOriginal(receipt, state.receipt)
            }
            .u{
                // The sale receipt from the state is used twice: once for linkToOriginal and again
                // for the final recalculate.
                receiptProcessor.prepareRefundReceipt(it)
            }
            .B{ refund ->
                refundCalculator.recalculate(state.receipt, refund)
            }
    }

    /**
     * Refunds a single payment through its payment system.
     */
    sealed class PaymentRefundStrategy {

        /**
         * Refunds a payment through the payment system remote (Vantiv).
         */
        class RemotePaymentRefundStrategy(
            private val paymentProcessor: PaymentProcessor,
            private val paymentSystemRemote: PaymentSystemRemote
        ) : PaymentRefundStrategy() {

            /**
             * A payment with requiresTeyaSdk set fails with its matching RefundException before
             * any transaction identity is generated or the remote is called.
             */
            fun refundViaRemote(payment: Payment.Entry.Refund): uz.v_2<Payment.Entry.Refund> {
                return when {
                    // Only the second component of the generated identity, the transaction id, is
                    // sent. The first component is ignored.
                    payment.requiresTeyaSdk -> uz.v_2.r(RefundException.TeyaSdkRequired)
                    else -> paymentProcessor.generateTransactionIdentity()
                        .u{ (_, transactionId) ->
                            val transactionInfo = payment.transactionInfo
                                ?: throw IllegalStateException("Vantiv transaction not have transaction info")
                            // The amount sent is tip plus refundAmount. Example: tip 200 and
                            // refundAmount 1500 send 1700. A payment without transactionInfo
                            // throws IllegalStateException inside the lambda before the call.
                            paymentSystemRemote.refundVantiv(
                                payment.tip + payment.refundAmount,
                                transactionInfo.referenceNumber,
                                transactionId,
                                transactionInfo.terminalNumber,
                                payment.method.id,
                                payment.method.kind)
                        }
                        .u{ responsesFromServer ->
                            mapRemoteResponse(payment, responsesFromServer)
                        }
                }
            }

            /**
             * Only Success returns the payment, and it copies in the transaction info from the
             * server. Every other response becomes a RefundException.
             */
            private fun mapRemoteResponse(payment: Payment.Entry.Refund, responsesFromServer: PaymentSystemRemote.RefundResponse): uz.v_2<Payment.Entry.Refund> {
                return when (responsesFromServer) {
                    is PaymentSystemRemote.RefundResponse.Success ->
                        uz.v_2.A(payment.copy(transactionInfo = responsesFromServer.transactionInfo))
                    // These eight final statuses all map to the same TransactionCancelled, so
                    // callers cannot tell them apart.
                    PaymentSystemRemote.RefundResponse.Cancelled,
                    PaymentSystemRemote.RefundResponse.Declined,
                    PaymentSystemRemote.RefundResponse.Rejected,
                    PaymentSystemRemote.RefundResponse.Aborted,
                    PaymentSystemRemote.RefundResponse.Interrupted,
                    PaymentSystemRemote.RefundResponse.Voided,
                    PaymentSystemRemote.RefundResponse.Expired,
                    PaymentSystemRemote.RefundResponse.Reversed ->
                        uz.v_2.r(RefundException.TransactionCancelled)
                    // Kept apart from the cancelled group as TransactionCancelling.
                    PaymentSystemRemote.RefundResponse.Cancelling ->
                        uz.v_2.r(RefundException.TransactionCancelling)
                    is PaymentSystemRemote.RefundResponse.Failed ->
                        uz.v_2.r(RefundException.TransactionFailed(responsesFromServer.reason))
                    PaymentSystemRemote.RefundResponse.AmountMismatch ->
                        uz.v_2.r(RefundException.AmountMismatch)
                    PaymentSystemRemote.RefundResponse.InsufficientFunds ->
                        uz.v_2.r(RefundException.InsufficientFunds)
                    PaymentSystemRemote.RefundResponse.InvalidParameters ->
                        uz.v_2.r(RefundException.InvalidParameters)
                    PaymentSystemRemote.RefundResponse.UnknownError ->
                        uz.v_2.r(RefundException.UnknownError)
                    // This is the only response mapped to TeyaInvalidGrantError.
                    PaymentSystemRemote.RefundResponse.InvalidGrant ->
                        uz.v_2.r(RefundException.TeyaInvalidGrantError)
                }
            }
        }

        /**
         * Refunds a payment through the payment system service registered for its type
         * and stores the payment refund for the source refund receipt.
         */
        class GatewayRefundStrategy(
            private val paymentProcessor: PaymentProcessor,
            private val paymentSystems: Map<Any, PaymentSystemService>,
            private val sourceRefund: RefundReceipt,
            private val receiptProcessor: ReceiptProcessor
        ) : PaymentRefundStrategy() {

            /**
             * Unlike the remote strategy, the gateway receives refundAmount and tip as separate
             * values.
             */
            fun refundViaGateway(payment: Payment.Entry.Refund): uz.v_2<Payment.Entry.Refund> {
                return when {
                    // A payment with requiresTeyaApi set fails before any payment system service
                    // is looked up.
                    payment.requiresTeyaApi -> uz.v_2.r(RefundException.TeyaApiRequired)
                    else -> {
                        // Looks up the service by the system type of the payment method's kind. If
                        // none is registered, error throws IllegalStateException naming the kind.
                        val service = paymentSystems[payment.method.kind.systemType]
                            ?: error("Payment gateway for type ${payment.method.kind} not found")

                        // A payment without a transaction code throws IllegalStateException before
                        // the service is called.
                        val txCode = payment.transactionCode ?: throw IllegalStateException("Transaction not have transaction code")
                        service.refund(txCode, payment.refundAmount, payment.tip)
                            .u{ handleGatewayResult(this, payment, it) }
                    }
                }
            }

            /**
             * On Success, a new transaction identity is generated and the returned payment gets
             * amount set to refundAmount. Both transactionId and referenceId are set to the same
             * generated id.
             */
            private fun handleGatewayResult(psrc: GatewayRefundStrategy, payment: Payment.Entry.Refund, result: PaymentSystemService.RefundResult): uz.v_2<Payment.Entry.Refund> {
                return when (result) {
                    is PaymentSystemService.RefundResult.Success ->
                        psrc.paymentProcessor.generateTransactionIdentity()
                            .B{ (transactionNumber, transactionId) ->
                                payment.copy(
                                    amount = payment.refundAmount,
                                    tip = payment.tip,
                                    transactionInfo = payment.transactionInfo?.copy(
                                        transactionId = transactionId,
                                        referenceId = transactionId,
                                        transactionNumber = transactionNumber))
                            }
                            .u{ paymentRefund ->
                                psrc.receiptProcessor.savePaymentRefund(paymentRefund, psrc.sourceRefund.localId).e0(paymentRefund)
                            }
                    is PaymentSystemService.RefundResult.NotAuthorized ->
                        uz.v_2.r(RefundException.PaymentSystemNotAuthorized)
                    is PaymentSystemService.RefundResult.TokenExpired ->
                        uz.v_2.r(RefundException.PaymentTokenExpired)
                    // Every non-success result becomes a RefundException. Failed and ExternalError
                    // keep the reason from the service.
                    PaymentSystemService.RefundResult.Cancelled ->
                        uz.v_2.r(RefundException.TransactionCancelled)
                    is PaymentSystemService.RefundResult.Failed ->
                        uz.v_2.r(RefundException.TransactionFailed(result.reason))
                    is PaymentSystemService.RefundResult.ExternalError ->
                        uz.v_2.r(RefundException.ExternalSystemError(result.reason))
                    is PaymentSystemService.RefundResult.Outdated ->
                        uz.v_2.r(RefundException.ReceiptOutdated)
                }
            }
        }
    }

    /**
     * Represents possible errors during receipt refund operations.
     *
     * Includes external payment system issues and fiscal service errors.
     */
    sealed class RefundException : Exception() {
        /**
         * The data objects compare equal to themselves by identity and print by name.
         */
        data object InvalidParameters : RefundException()
        data object InsufficientFunds : RefundException()
        data object AmountMismatch : RefundException()
        data object ReceiptOutdated : RefundException()
        data object ReceiptIsCancelled : RefundException()
        /**
         * Carries the Es error type and the optional message taken from a FiscalError response.
         */
        data class EsFiscalError(val type: ReceiptRemote.EsErrorType, val errorMessage: String?) :
            RefundException()
        data object Timeout : RefundException()
        data object UnknownError : RefundException()

        data object TeyaApiRequired : RefundException()

        data object TeyaInvalidGrantError : RefundException()

        data object TeyaSdkRequired : RefundException()

        data object PaymentSystemNotAuthorized : RefundException()
        data class ExternalSystemError(val reason: PaymentSystemService.ErrorReason) : RefundException()
        /**
         * With a protected constructor, instances can only be created through subclasses.
         */
        class PaymentSystemConfiguration protected constructor() : RefundException()

        /**
         * This is a plain class, so two instances with the same reason are not equal.
         */
        class TransactionFailed(val reason: String) : RefundException()
        data object TransactionCancelling : RefundException()
        data object TransactionCancelled : RefundException()
        data object PaymentTokenExpired : RefundException()

    }

    /**
     * Represents possible outcomes of a split refund operation.
     *
     * Includes success results, fiscal failures, and inconsistencies.
     */
    sealed class SplitRefundResult {
        /**
         * Counts exactly three cases as Sa failures. SaDeviceNotOnBoarded and
         * SaMultipleStandardRatesNotAllowed are not among them, so resolveSaResult passes them
         * straight through.
         */
        fun isSaFailure(): Boolean =
            this is SaError || this is SaExpiredCertificate || this is SaRevokedCertificate

        /**
         * Carries the updated state, holding every id refunded so far, and the full list of
         * per-payment pairs, including the errors.
         */
        class PaymentsMismatch(val state: RefundState,
                               val paymentResult: List<Pair<Payment.Entry.Refund, Throwable?>>) : SplitRefundResult()
        object OfflineResult : SplitRefundResult()
        object RefundNotRequired : SplitRefundResult()
        /**
         * Carries only the first payment that failed the amount checks.
         */
        data class NotEnoughAmountForPaymentSystem(val payment: Payment.Entry.Refund) : SplitRefundResult()
        data object SaDeviceNotOnBoarded : SplitRefundResult()
        /**
         * Holds the errors from an Errors response as given, without mapping them.
         */
        data class SaError(val errors: List<Any>) : SplitRefundResult()
        data object SaExpiredCertificate : SplitRefundResult()
        data object SaRevokedCertificate : SplitRefundResult()
        /**
         * Built from a Warnings response, which neither marks the receipt as sent nor resets the
         * timestamp.
         */
        data class SaWarning(val warnings: List<Any>) : SplitRefundResult()
        object Completed : SplitRefundResult()
        data object SaMultipleStandardRatesNotAllowed : SplitRefundResult()
    }

    /**
     * Maps the invoicing response for the refund receipt to a split refund result.
     *
     * Resets the receipts timestamp when the receipt was not accepted.
     */
    private fun resolveReceiptStatus(status: ReceiptRemote.SaRefundResponse, receipt: RefundReceipt): uz.v_2<SplitRefundResult> {
        // Cancelled and Outdated end in a RefundException. Errors, the two certificate cases,
        // DeviceNotOnBoarded and MultipleStandardRatesNotAllowed end in a SplitRefundResult. All
        // of these first store 0L as the receipts timestamp.
        return when (status) {
            is ReceiptRemote.SaRefundResponse.Cancelled -> lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                .i(uz.v_2.r(RefundException.ReceiptIsCancelled))
            is ReceiptRemote.SaRefundResponse.Outdated -> lastTimeStampsRepository.saveReceiptsTimestamp(0L).i(uz.v_2.r(RefundException.ReceiptOutdated))
            is ReceiptRemote.SaRefundResponse.Warnings -> uz.v_2.A(SplitRefundResult.SaWarning(status.warnings))
            is ReceiptRemote.SaRefundResponse.Errors -> lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                .i(uz.v_2.A(SplitRefundResult.SaError(status.errors)))
            // The two certificate cases give results that isSaFailure matches.
            ReceiptRemote.SaRefundResponse.ExpiredCertificate -> lastTimeStampsRepository.saveReceiptsTimestamp(0L).i(uz.v_2.A(SplitRefundResult.SaExpiredCertificate))
            ReceiptRemote.SaRefundResponse.RevokedCertificate -> lastTimeStampsRepository.saveReceiptsTimestamp(0L).i(uz.v_2.A(SplitRefundResult.SaRevokedCertificate))
            is ReceiptRemote.SaRefundResponse.Success -> receiptRepository.markAsSent(receipt.id)
                .i(uz.v_2.A(SplitRefundResult.Completed))
            // Like the rates case below, this result is not matched by isSaFailure.
            ReceiptRemote.SaRefundResponse.DeviceNotOnBoarded -> lastTimeStampsRepository.saveReceiptsTimestamp(0L).i(uz.v_2.A(SplitRefundResult.SaDeviceNotOnBoarded))
            ReceiptRemote.SaRefundResponse.MultipleStandardRatesNotAllowed -> lastTimeStampsRepository.saveReceiptsTimestamp(0L).i(uz.v_2.A(SplitRefundResult.SaMultipleStandardRatesNotAllowed))
        }
    }

    /**
     * Maps the Es fiscal response for the refund receipt to a split refund result.
     */
    private fun resolveEsResponse(e: ReceiptRemote.EsRefundResponse, receipt: RefundReceipt): uz.v_2<SplitRefundResult> {
        // Only Success marks the receipt as sent and gives Completed. Every other response stores
        // 0L as the timestamp and ends in a RefundException.
        return when (e) {
            is ReceiptRemote.EsRefundResponse.Cancelled ->
                lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                    .i(uz.v_2.r(RefundException.ReceiptIsCancelled))
            is ReceiptRemote.EsRefundResponse.Outdated ->
                lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                    .i(uz.v_2.r(RefundException.ReceiptOutdated))
            is ReceiptRemote.EsRefundResponse.FiscalError ->
                lastTimeStampsRepository.saveReceiptsTimestamp(0L)
                    .i(uz.v_2.r(RefundException.EsFiscalError(  e.type, e.message)))
            is ReceiptRemote.EsRefundResponse.Success ->
                receiptRepository.markAsSent(receipt.id)
                    .i(uz.v_2.A(SplitRefundResult.Completed))
        }
    }

    /**
     * Checks whether the refund contains PayGate payments while PayGate payments are not accepted.
     *
     * @param receipt The refund receipt.
     * @param params The input parameters.
     * @return `true` if a PayGate payment is present and not accepted; `false` otherwise.
     */
    private fun isSplitRefundRequired(receipt: RefundReceipt, params: Params): Boolean {
        // Example: one payment of that kind is present and acceptPayGatePayment is false, so this
        // returns true. The same payments with the flag set to true return false.
        return receipt.payments.any {
            it.method.kind == PaymentMethod.Kind.PayGate
        } && !params.acceptPayGatePayment
    }

    /**
     * Compares refund payments from a given receipt with expected values
     * from the original receipt, and returns any mismatches.
     *
     * Checks for both amount and payment source correctness.
     */
    private fun refundPaymentsForReceipt(receipt: RefundReceipt, refundReceipt: SaleReceipt): List<Payment.Entry.Refund> {
        // Gathers the payments of every refund already recorded on the sale receipt.
        val allPaidWithReceipt = ArrayList<Payment.Entry.Refund>()
        refundReceipt.refunds.forEach  { allPaidWithReceipt.addAll(it.payments) }

        // Totals the already refunded amount per sale payment id. Tips are not included in these
        // sums.
        val amountPaidWithReceipt: Map<Long, Long> = allPaidWithReceipt
            .groupBy  { it.salePaymentId }
            .mapValues  { (_, refunds) -> refunds.sumOf  { it.amount } }

        // Prepare refund payment with reference to receipt and refund sums
        val checkedPayments = receipt.payments
            .map  { refund ->
                val refundPayment = refundReceipt.payments
                    .firstOrNull  { refund.salePaymentId == it.localId }
                    ?: throw IllegalArgumentException("Cannot find base payment for refund payment")

                // Each refund payment is matched to the sale payment whose localId equals its
                // salePaymentId. If there is no match, IllegalArgumentException is thrown.
                refund to refundPayment
            }
            .filterNot  { (refund, receiptPayment) ->
                val allAmountForRefund = refund.amount + refund.tip
                // Both sides of this comparison include the tip.
                val allAmountReceipt = receiptPayment.amount + receiptPayment.tip

                // When partial refunds are allowed, any total up to the paid total passes.
                // Otherwise the totals must be equal. Example: paid 1000 plus tip 100 with no
                // partial refunds allowed means only exactly 1100 passes.
                val refundAccept = if (refund.method.kind.isPartialRefundAllowed) allAmountForRefund <= allAmountReceipt else allAmountForRefund == allAmountReceipt

                // Example: sale payment amount 1000 with 600 already refunded. A new refund of 500
                // gives 1100, which is over 1000 and fails. A new refund of 400 passes.
                val refundedPaymentLessThanAllowed = (amountPaidWithReceipt[refund.salePaymentId] ?: 0L) + refund.amount <= receiptPayment.amount

                // filterNot removes the payments that pass both checks, so the list keeps only the
                // failing ones.
                refundAccept && refundedPaymentLessThanAllowed
            }

        // An empty list means every payment passed both checks.
        return checkedPayments.map  { it.first }
    }

    /**
     * Input parameters required to perform a split refund operation.
     *
     * Includes the refund state and the payment and invoicing flags.
     */
    data class Params(
        val state: RefundState,
        val acceptPayGatePayment: Boolean,
        val saInvoicingEnabled: Boolean) {
        /**
         * Declared in the body, so it is left out of equals, hashCode, toString and the copy
         * parameters. It is read from state whenever the constructor runs, copy included.
         */
        val receipt: SaleReceipt = state.receipt
    }
}
