/*
 * Connects the app's payment and receipt-printing services to the Teya SDK and turns its callbacks
 * into RxJava Singles. A payment API object is created lazily by setupSdk and cached under a lock,
 * so the first call to isSupported, connect, a payment or a refund creates it and later calls
 * reuse it. Printing and refunds run through the serial SDK executor. Each SDK call is wrapped in
 * Single.create and subscribed on the SDK call scheduler. Payments and refunds are then moved to
 * the sale thread. Final SDK states are mapped into the app's payment, refund and printing result
 * types, and a payment reference number is taken only for a successful payment.
 */
package app.printing3

import app.gateway.GatewayPaymentId
import app.payments.PaymentApi
import app.payments.PrintStateSource
import app.rx.RxSchedulers
import app.printing.ReceiptPrinterApi
import com.valsalia.domain.PaymentDataRowType
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.interactor.processor.PaymentProcessor
import com.valsalia.domain.TransactionRow
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.printers.impls.protocols.androidconnectivity.PrintingResult
import com.valsalia.printers.impls.protocols.androidconnectivity.PrinterConnection as TeyaPrinterSdkCommunicator
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrintingPaymentType
import com.valsalia.printers.periphery.PrintingReceiptType
import com.belrono.unifiedepossdk.PaymentStateSubscription
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentState
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentStateDetails
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentStateReason
import com.belrono.unifiedepossdk.PrintStateDetails
import com.belrono.unifiedepossdk.PrintStateDetails.PrintStatus
import com.belrono.unifiedepossdk.RefundResultSubscription
import com.belrono.unifiedepossdk.aio.AioReceiptPrintingApi.ReceiptType
import io.reactivex.Single
import threading2.TaskExecutor
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Provider
import kotlin.collections.setOf
import timber.log.Timber

internal class TeyaPaymentSystem(
    private val sdk: Provider<ReceiptPrinterApi>,
    private val sdkExecutor: SerialSdkExecutor<ReceiptPrinterApi>,
    private val paymentProcessor: PaymentProcessor,
    private val saleThreadExecutor: TaskExecutor,
    private val ownerProfileRepository: OwnerProfileRepository,
) : PaymentSystemService, TeyaPrinterSdkCommunicator {

    /**
     * Cached SDK payment API, read and written only inside setupSdk's synchronized block; a null
     * value means setup has not succeeded yet, so the next caller tries again.
     */
    @Volatile
    private var transactionsApi: PaymentApi? = null

    /**
     * Reports true only when setupSdk yields an API, so calling it also creates and caches that
     * API as a side effect.
     */
    override fun isSupported(): Single<Boolean> =
        Single.fromCallable { setupSdk() != null }

    override fun connect(): Single<Boolean> = isSupported()

    /**
     * Defers to startTransaction, which calls makePayment, so SDK setup and the payment start once
     * per subscription rather than when this method is called; someId and transactionLogContext
     * are not passed on.
     */
    override fun refundWithAmount(
        paymentReadableName: String,
        amount: Long,
        tips: Long,
        someId: Long,
        transactionLogContext: PaymentSystemService.TransactionLogContext?,
    ): Single<PaymentSystemService.PaymentOutcome> =
        Single.defer { startTransaction(amount, tips, paymentReadableName) }

    override fun printReceipt(
        sdkId: String,
        paymentType: PrintingPaymentType,
        receiptType: PrintingReceiptType,
    ): Single<PrintingResult> =
        sdkExecutor.execute("sendToPrint") { sdk ->
            val printingApi = sdk.printingApi ?: run {
                // Thrown inside the executor block before the Single chain is built, so it does
                // not pass through the timeout handling below and is not turned into a
                // PrintingResult.
                Timber.tag(sdkTag).d("print: printingApi is null, Teya Payments App unavailable")
                val errorType = Printer.ErrorType.NOT_AVAILABLE
                throw Printer.PrinterException(
                    Printer.PrinterError.Unavailable(errorType),
                    "teya printer error $errorType",
                    null,
                    errorType,
                )
            }
            // The when is exhaustive, so adding a new PrintingReceiptType will not compile until
            // it is mapped to an SDK ReceiptType.
            val aioReceiptType = when (receiptType) {
                PrintingReceiptType.CUSTOMER -> ReceiptType.Customer
                PrintingReceiptType.MERCHANT -> ReceiptType.Merchant
            }
            Timber.tag(sdkTag).d("print: start sdkId=$sdkId paymentType=$paymentType receiptType=$receiptType thread=${Thread.currentThread().name}")
            // printReceipt on the SDK is called only when this Single is subscribed, on the SDK
            // call scheduler, and the listener completes it on the first terminal print status.
            Single.create<PrintStateDetails> { emitter ->
                val source = printingApi.printReceipt(GatewayPaymentId(sdkId), aioReceiptType)
                val listener = object : PrintStateSource.PrintStateListener {
                    override fun onPrintStateChanged(details: PrintStateDetails) {
                        Timber.tag(sdkTag).d("print state update: status=${details.status} failure=${details.printFailure} thread=${Thread.currentThread().name}")
                        // Intermediate statuses are only logged; only Printed or Failed ends the
                        // Single, so a print job that never reaches either relies on the timeout.
                        if (details.status == PrintStatus.Printed || details.status == PrintStatus.Failed) {
                            emitter.onSuccess(details)
                        }
                    }
                }
                source.withListener(listener)
                emitter.setCancellable { source.setListener(listener) }
            }
                .subscribeOn(RxSchedulers.sdkCallScheduler())
                .timeout(PRINT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .map { details -> mapPrintResult(sdkId, details) }
                .onErrorResumeNext { error ->
                    if (error is TimeoutException) {
                        // With PRINT_TIMEOUT_MS at 30 000, a job still unfinished 30 seconds after
                        // subscription ends as Failure(TIMEOUT) instead of an error.
                        Timber.tag(sdkTag).w(error, "print sdkId=$sdkId timed out — returning TIMEOUT failure")
                        Single.just<PrintingResult>(PrintingResult.Failure(Printer.ErrorType.TIMEOUT))
                    } else {
                        // Errors other than a timeout stay as errors for the caller of
                        // printReceipt.
                        Single.error<PrintingResult>(error)
                    }
                }
        }

    override fun refund(
        transactionCode: String,
        amount: Long,
        tips: Long,
        transactionLogContext: PaymentSystemService.TransactionLogContext?,
    ): Single<PaymentSystemService.RefundOutcome> =
        sdkExecutor.execute("refund") { _ ->
            val api = setupSdk() ?: run {
                // An unavailable Teya app is reported as a normal RefundOutcome value, not as a
                // Single error.
                Timber.tag(sdkTag).d("refund: transactionsApi is null, SDK setup failed")
                return@execute Single.just(
                    PaymentSystemService.RefundOutcome.TeyaSdkPaymentSystemError(
                        PaymentSystemService.PaymentsAppStatus.PaymentsAppNotAvailable
                    )
                )
            }
            // The refund covers the base amount plus the tip, for example amount 1000 and tips 150
            // give 1150, which is also the amount reported on success.
            val totalAmount = tips + amount
            // The currency always comes from the owner profile, not from the original payment.
            val currency = ownerProfileRepository.currencyCode
            Timber.tag(sdkTag).d("refund: start paymentId=$transactionCode totalAmount=$totalAmount currency=$currency thread=${Thread.currentThread().name}")

            // subscribeOn runs refundPayment on the SDK call scheduler wherever it sits in the
            // chain, while observeOn moves doOnSuccess and the mapping onto the sale thread
            // executor.
            Single.create<RefundResultSubscription.ResultDetails> { emitter ->
                val subscription = api.refundPayment(GatewayPaymentId(transactionCode), totalAmount.toSdkAmount(), currency)
                Timber.tag(sdkTag).d("refund: refundPayment called thread=${Thread.currentThread().name}")
                // The first result callback completes the Single; no cancel action is set, so
                // disposing does not detach this listener.
                subscription.subscribe(object : RefundResultSubscription.RefundResultListener {
                    override fun onResult(refundResult: RefundResultSubscription.ResultDetails) {
                        Timber.tag(sdkTag).d("refund result: result=${refundResult.result} refundId=${refundResult.gatewayRefundId?.id} debug=${refundResult.debugErrorMessage} thread=${Thread.currentThread().name}")
                        emitter.onSuccess(refundResult)
                    }
                })
            }
                .observeOn(RxSchedulers.fromExecutor(saleThreadExecutor))
                .subscribeOn(RxSchedulers.sdkCallScheduler())
                .doOnSuccess { Timber.tag(sdkTag).d("refund: doOnSuccess thread=${Thread.currentThread().name}") }
                .map { refundResult -> mapRefundResult(refundResult, totalAmount) }
        }

    /**
     * Synchronized on this, so concurrent callers never create two transactions APIs.
     */
    private fun setupSdk(): PaymentApi? =
        synchronized(this) {
            transactionsApi ?: run {
                val sdk = this.sdk.get()
                Timber.tag(sdkTag).d("setupSdk: available=${sdk.isAvailable}")
                // An unavailable SDK is not cached, so a Teya app installed later is picked up on
                // the next call.
                if (!sdk.isAvailable) {
                    Timber.tag(sdkTag).d("setupSdk: Teya app not found")
                    return null
                }
                val api = sdk.createTransactionsApi(false, true, false)
                Timber.tag(sdkTag).d("setupSdk: result=${api != null}")
                // A null result from createTransactionsApi is stored as null, so the next call
                // attempts creation again.
                transactionsApi = api
                api
            }
        }

    private fun startTransaction(
        amount: Long,
        tips: Long,
        paymentNameForPaymentSystem: String,
    ): Single<PaymentSystemService.PaymentOutcome> {
        // Returns a finished outcome instead of an error when the Teya app is unavailable,
        // matching the refund path.
        val api = setupSdk() ?: return Single.just(
            PaymentSystemService.PaymentOutcome.TeyaSdkPaymentSystemError(
                PaymentSystemService.PaymentsAppStatus.PaymentsAppNotAvailable
            )
        )
        // Each payment attempt gets a new random UUID as its transaction id, so retries are never
        // sent under the same id.
        val transactionId = UUID.randomUUID().toString()
        val currency = ownerProfileRepository.currencyCode

        Timber.tag(sdkTag).d("startTransaction: transactionId=$transactionId amount=$amount tips=$tips currency=$currency thread=${Thread.currentThread().name}")

        // makePayment runs on the SDK call scheduler when the Single is subscribed, and the later
        // flatMap runs on the sale thread.
        return Single.create<PaymentStateDetails> { emitter ->
            val subscription = api.makePayment(transactionId, amount.toSdkAmount(), currency, tips.toSdkAmount())
            Timber.tag(sdkTag).d("startTransaction: makePayment called thread=${Thread.currentThread().name}")
            val listener = object : PaymentStateSubscription.PaymentStateListener {
                override fun onStateChanged(paymentStateDetails: PaymentStateDetails) {
                    Timber.tag(sdkTag).d("payment state update: state=${paymentStateDetails.state} inProgress=${paymentStateDetails.inProgressState} reason=${paymentStateDetails.reason} isFinal=${paymentStateDetails.isFinal} thread=${Thread.currentThread().name}")
                    // Only a state flagged final completes the Single; progress updates are only
                    // logged.
                    if (paymentStateDetails.isFinal) {
                        emitter.onSuccess(paymentStateDetails)
                    }
                }
            }
            subscription.subscribe(listener)
            // Disposing the Single before a final state detaches this listener from the
            // subscription.
            emitter.setCancellable { subscription.unsubscribe(listener) }
        }
            .observeOn(RxSchedulers.fromExecutor(saleThreadExecutor))
            .subscribeOn(RxSchedulers.sdkCallScheduler())
            .doOnSuccess { Timber.tag(sdkTag).d("startTransaction: doOnSuccess thread=${Thread.currentThread().name}") }
            .flatMap { paymentStateDetails ->
                mapPaymentState(
                    details = paymentStateDetails,
                    fallbackBrand = paymentNameForPaymentSystem,
                    paidAmount = amount,
                )
            }
    }

    /**
     * paidAmount is the refund total computed in refund, so Success reports the requested amount
     * plus tip.
     */
    private fun mapRefundResult(refundResult: RefundResultSubscription.ResultDetails, paidAmount: Long): PaymentSystemService.RefundOutcome =
        when (refundResult.result) {
            RefundResultSubscription.Result.Success ->
                PaymentSystemService.RefundOutcome.Success(paidAmount)

            // A cancelled refund maps to Idle rather than to a failure.
            RefundResultSubscription.Result.Cancelled ->
                PaymentSystemService.RefundOutcome.Idle

            RefundResultSubscription.Result.InvalidAmountOrPaymentId ->
                PaymentSystemService.RefundOutcome.Failed("INVALID_SALE_ID")

            RefundResultSubscription.Result.AmountExceedsAllowed ->
                PaymentSystemService.RefundOutcome.Failed("AMOUNT_EXCEEDS_REMAINING")

            // These three results share one branch, and the Failed message is the enum constant's
            // name, for example "Declined".
            RefundResultSubscription.Result.Declined,
            RefundResultSubscription.Result.NetworkError,
            RefundResultSubscription.Result.Failed ->
                PaymentSystemService.RefundOutcome.Failed(refundResult.result.name)
        }

    private fun mapPrintResult(
        sdkId: String,
        details: PrintStateDetails,
    ): PrintingResult {
        Timber.tag(sdkTag).d("print end: sdkId=$sdkId status=${details.status} thread=${Thread.currentThread().name}")
        // Only Printed gives Success; a Failed status uses the SDK failure mapped by
        // PrintErrorMapper, or UNKNOWN when the SDK gives no failure.
        return when (details.status) {
            PrintStatus.Printed -> PrintingResult.Success
            PrintStatus.Failed -> {
                PrintingResult.Failure(
                    details.printFailure?.let { PrintErrorMapper.toPrinterError(it) } ?: Printer.ErrorType.UNKNOWN
                )
            }
            else -> (PrintingResult.Failure(Printer.ErrorType.UNKNOWN))
        }
    }

    /**
     * Returns a Single because only the success path needs an asynchronous reference number
     * lookup; every other branch wraps a ready value.
     */
    private fun mapPaymentState(
        details: PaymentStateDetails,
        fallbackBrand: String,
        paidAmount: Long,
    ): Single<PaymentSystemService.PaymentOutcome> =
        when (details.state) {
            // A Successful state counts as success only when it carries a gateway payment id,
            // since that id becomes the transaction's refID.
            PaymentState.Successful ->
                details.gatewayPaymentId?.let { gatewayPaymentId ->
                    Timber.tag(sdkTag).d("payment Successful: gatewayPaymentId=${gatewayPaymentId.id}")
                    buildSuccessResult(
                        details = details,
                        gatewayPaymentId = gatewayPaymentId,
                        fallbackBrand = fallbackBrand,
                        paidAmount = paidAmount,
                    )
                } ?: run {
                    Timber.tag(sdkTag).d("payment Successful but gatewayPaymentId is null")
                    failWith(details.debugErrorMessage)
                }

            // A cancelled payment yields Pending, not an error.
            PaymentState.Canceled -> {
                Timber.tag(sdkTag).d("payment Canceled")
                Single.just(PaymentSystemService.PaymentOutcome.Pending)
            }

            PaymentState.ProcessingFailed -> {
                Timber.tag(sdkTag).d("payment ProcessingFailed: reason=${details.reason} debug=${details.debugErrorMessage}")
                // Reasons in this set also yield Pending, for example ProcessingFailed with reason
                // Expired; any other reason becomes an error.
                if (details.reason in CancelledOrDeclinedReasons) {
                    Single.just(PaymentSystemService.PaymentOutcome.Pending)
                } else {
                    // The message prefers the SDK's debug text and falls back to the reason name;
                    // it is null when both are missing.
                    failWith(details.debugErrorMessage ?: details.reason?.toString())
                }
            }

            PaymentState.CommunicationFailed -> {
                Timber.tag(sdkTag).d("payment CommunicationFailed: reason=${details.reason} debug=${details.debugErrorMessage}")
                failWith(details.debugErrorMessage ?: details.reason?.toString())
            }

            else -> {
                // The fallback chain ends with the state name, so this branch always produces a
                // non-null message.
                Timber.tag(sdkTag).d("Unexpected final payment state: ${details.state} reason=${details.reason}")
                failWith(
                    details.debugErrorMessage
                        ?: details.reason?.toString()
                        ?: details.state.toString()
                )
            }
        }

    private fun buildSuccessResult(
        details: PaymentStateDetails,
        gatewayPaymentId: GatewayPaymentId,
        fallbackBrand: String,
        paidAmount: Long,
    ): Single<PaymentSystemService.PaymentOutcome> {
        // Card data is read through null-safe calls, so missing metadata or card details leave
        // last4 and the approval code null.
        val account = details.metadata
        val card = account?.card
        val cardLast4 = card?.last4
        val approvalCode = account?.authorisationCode
        // When the SDK gives no card brand, the payment name passed by the caller is shown
        // instead.
        val cardBrand = card?.brand?.name ?: fallbackBrand
        // approvedAmount uses the amount the SDK reports, while the receipt rows use the amount
        // that was requested.
        val chargedAmount = details.amount
        // A missing tip counts as zero.
        val tip = details.tip?.toLong() ?: 0L

        Timber.tag(sdkTag).d("buildSuccessResult: cardBrand=$cardBrand last4=$cardLast4 paidAmount=$chargedAmount paidTips=$tip approvalCode=$approvalCode")

        // The payment row always comes first, and the approval code row follows only when the SDK
        // returns an authorisation code.
        val transactionRows = mutableListOf<TransactionRow>()
        transactionRows.add(
            TransactionRow(
                null,
                paidAmount,
                "payment_title",
                PaymentDataRowType.MONEY,
                "$cardBrand $cardLast4",
                false,
            )
        )
        if (approvalCode != null) {
            transactionRows.add(
                TransactionRow(
                    approvalCode,
                    paidAmount,
                    "auth_code",
                    PaymentDataRowType.TEXT,
                    "Approval code",
                    false,
                )
            )
        }

        // The reference number is fetched and incremented only here, so cancelled or failed
        // payments never use one.
        return paymentProcessor.fetchAndIncNextRefNo()
            .map { transactionInfo ->
                Timber.tag(sdkTag).d("fetchAndIncNextRefNo: refNo=${transactionInfo.referenceNo}")
                // The gateway payment id is stored as both refID and refNo2, and refNo matches the
                // reference number passed as the first argument.
                PaymentSystemService.PaymentOutcome.PaymentFinished(
                    transactionInfo.referenceNo,
                    TransactionInfo(
                        refNo = transactionInfo.referenceNo,
                        refID = gatewayPaymentId.id,
                        refNo2 = gatewayPaymentId.id,
                        cardLastDigits = cardLast4,
                        transactionNo = transactionInfo.transactionNo,
                        authCode = approvalCode,
                        transactionData = transactionRows,
                        approvedAmount = chargedAmount.toLong(),
                        approvedAmountTips = tip,
                    ),
                    null,
                )
            }
    }

    /**
     * Every non-success path that is not Pending ends here, as an Others status holding the
     * message, which may be null.
     */
    private fun failWith(message: String?): Single<PaymentSystemService.PaymentOutcome> =
        Single.just(
            PaymentSystemService.PaymentOutcome.TeyaSdkPaymentSystemError(
                PaymentSystemService.PaymentsAppStatus.Others(message)
            )
        )

    companion object {
        // Log tag shared by every Timber call in this class.
        private const val sdkTag = "TeyaSdk-PaymentSystem"

        // Limit in milliseconds on how long printReceipt waits for a terminal print status.
        private const val PRINT_TIMEOUT_MS = 30_000L

        // Processing failures with these reasons end the payment like a cancellation
        private val CancelledOrDeclinedReasons = setOf(
            PaymentStateReason.CanceledByUser,
            PaymentStateReason.CanceledByEpos,
            PaymentStateReason.ProcessingFailedDeclinedOnline,
            PaymentStateReason.ProcessingFailedDeclinedOffline,
            PaymentStateReason.Expired,
        )
    }
}
