/*
 * Drives the screen shown once a payment is finished, for either a whole sale or one partial
 * payment, chosen by whether a payment UUID was supplied. At init it fills State either by
 * resetting the external system payment and collecting the payment-finished data flow, or by
 * loading one partial payment. The UI reads the State flow, and printEnabled emits when the loaded
 * data shows change. User actions (continue, print, email, Japanese receipt) run on the injected
 * scope rather than viewModelScope. Pressing Continue disables the button, and from then on the
 * full-payment collector skips further emissions until an error re-enables it.
 */
package com.valsalia.presentantion.sale.payment

import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.Discount
import com.valsalia.domain.EmailValidator
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.awaitCompletable
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.sale.EnqueueCurrentJapaneseReceiptPrintingCase
import com.valsalia.domain.interactor.sale.EnqueueProcessingReceiptPrintingCase
import com.valsalia.domain.interactor.sale.GetPartialPaymentCase
import com.valsalia.domain.interactor.sale.MakeNewCurrentReceiptCase
import com.valsalia.domain.interactor.sale.ObservePaymentFinishedDataCase
import com.valsalia.domain.interactor.sale.ResetExternalSystemPaymentCase
import com.valsalia.domain.interactor.sale.UpdateReceiptEmailAndSendIfNeededCase
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.RootDetectionRepository
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.PermissionExecutor
import com.valsalia.presentantion.router.Router
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import analytics.AnalyticsTracker
import logging.Logger
import analytics.MixpanelTracker
import analytics.RootStatusFormatter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import timber.log.Timber
import java.util.UUID

/**
 * A null paymentUUID selects the full-payment path in init and onContinueClick and is passed as is
 * to the email use case. A non-null value selects the partial-payment path.
 */
class PaymentFinishedViewModel @AssistedInject internal constructor(
    @Assisted private val paymentUUID: UUID?,
    private val observePaymentFinishedData: ObservePaymentFinishedDataCase,
    private val getPartialPayment: GetPartialPaymentCase,
    private val enqueueProcessingReceiptPrinting: EnqueueProcessingReceiptPrintingCase,
    private val makeNewCurrentReceipt: MakeNewCurrentReceiptCase,
    private val updateReceiptEmailAndSendIfNeeded: UpdateReceiptEmailAndSendIfNeededCase,
    private val enqueueCurrentJapaneseReceiptPrinting: EnqueueCurrentJapaneseReceiptPrintingCase,
    printerPool: PrinterPool,
    private val permissionExecutor: PermissionExecutor,
    private val router: Router,
    private val rootDetectionRepository: RootDetectionRepository,
    private val resetExternalSystemPayment: ResetExternalSystemPaymentCase,
    private val scope: CoroutineScope,
    private val dependencies: PaymentFeature.Dependencies,
) : ViewModel() {

    /**
     * Amounts are Long values taken unchanged from the payment and receipt data. The derived
     * properties below are computed in the constructor, so every copy() recomputes them from the
     * new field values.
     */
    data class State(
        val paidAmount: Long = 0L,
        val email: String = "",
        val isRetryPrint: Boolean = false,
        val isPrintButtonVisible: Boolean = false,
        val totalAmount: Long = 0L,
        val changeAmount: Long = 0L,
        val tipsAmount: Long = 0L,
        val earnedBonusAmount: Long = 0L,
        val appliedCodesCount: Int = 0,
        val appliedCodesAmount: Long = 0L,
        val isChangeVisible: Boolean = false,
        val isEarnedBonusVisible: Boolean = false,
        val isLoaded: Boolean = false,
        val isEmailAttachedToTheReceipt: Boolean = false,
        val isJapanReceiptButtonEnable: Boolean = false,
        val isContinueButtonEnabled: Boolean = true,
    ) {
        /**
         * Recomputed on each copy from the trimmed email. onSendEmail still checks validity itself
         * before sending.
         */
        val isEmailValid = EmailValidator.isValid(email)
        /**
         * Becomes WILL_BE_SENT_TO_CUSTOMER either when the receipt already carried an email on
         * load or after onSendEmail completes.
         */
        val emailState = if (isEmailAttachedToTheReceipt) {
            EmailState.WILL_BE_SENT_TO_CUSTOMER
        } else {
            EmailState.EDITABLE
        }
        val hasTips = tipsAmount > 0L
        val hasAppliedCodes = appliedCodesCount > 0
        /**
         * The only input to printEnabled.
         */
        val isLoadedWithChange = isLoaded && isChangeVisible
    }

    enum class EmailState {
        EDITABLE,
        WILL_BE_SENT_TO_CUSTOMER,
    }

    /**
     * Holds the most recent print coroutine so that taps arriving while it runs are ignored. A
     * permission retry replaces it with the new job.
     */
    private var printJob: Job? = null

    private val mutableState = MutableStateFlow(State())

    val state = mutableState.asStateFlow()

    /**
     * Emits true each time isLoadedWithChange turns from false to true. For example, the sequence
     * false, true, true emits once, and false, true, false, true emits twice.
     */
    val printEnabled = state.map { it.isLoadedWithChange }.distinctUntilChanged().filter { it }

    init {
        Logger.logWithTag("PaymentFinishedViewModel", "Init")
        // The printer pool is read only once, here, so printers added or removed later do not
        // change visibility.
        mutableState.update {
            it.copy(isPrintButtonVisible = !printerPool.receiptPrinters.isEmpty())
        }
        // Loading runs on viewModelScope, so it is cancelled when the ViewModel is cleared.
        // Failures go to exceptionHandler and leave isLoaded false.
        viewModelScope.launch(exceptionHandler) {
            paymentUUID?.let {
                setupForPartialPayment(it)
            } ?: setupForFullPayment()
        }
    }

    fun onResume() {
        // Intentionally left empty.
    }

    private suspend fun setupForFullPayment() {
        // Must complete before observation starts. If it throws, the flow is never collected.
        resetExternalSystemPayment.awaitCompletable()
        // catch logs the error and ends collection, and State keeps its last values.
        observePaymentFinishedData.asFlow()
            .catch { t -> Timber.e(t) }
            .collectLatest { paymentData ->
                if (!mutableState.value.isContinueButtonEnabled ) return@collectLatest
                // Sums run across all payments in the list. For example, payments of 1000 and 500
                // with tips of 100 and 0 give paidAmount 1500, tipsAmount 100 and totalAmount
                // 1600.
                val paidAmount = paymentData.paymentState.newListPayments.map { item -> item.amount }.sum()
                val tipsAmount = paymentData.paymentState.newListPayments.map { item -> item.tipAmount }.sum()
                val changeAmount = paymentData.paymentState.newListPayments.map { item -> item.changeAmount }.sum()
                val receipt = paymentData.receiptState.receipt
                // Only discounts with teyaLoyalty set count as applied codes. Their amounts come
                // from discountAmountSums, and a discount missing from that map adds 0.
                val appliedCodes = receipt.applicableDiscounts.filter(Discount::teyaLoyalty)
                mutableState.update {
                    // The email falls back from the receipt email to the customer email to "". A
                    // customer email alone leaves isEmailAttachedToTheReceipt false, so it stays
                    // editable. Change is shown only for exactly one payment made in cash, so a
                    // split of cash plus card hides it.
                    it.copy(
                        paidAmount = paidAmount,
                        email = paymentData.receiptState.email ?: paymentData.customerEmail ?: "",
                        totalAmount = paidAmount + tipsAmount,
                        changeAmount = changeAmount,
                        tipsAmount = tipsAmount,
                        earnedBonusAmount = receipt.receiptCalculation.totalBonusEarned,
                        appliedCodesCount = appliedCodes.size,
                        appliedCodesAmount = appliedCodes.sumOf { receipt.receiptCalculation.discountAmountSums[it] ?: 0L },
                        isChangeVisible = paymentData.paymentState.newListPayments.size == 1 && paymentData.paymentState
                            .newListPayments[0].paymentType.method == PaymentType.Method.Cash,
                        isEarnedBonusVisible = paymentData.receiptState.customerId != null && receipt
                            .receiptCalculation.totalBonusEarned != 0L,
                        isLoaded = true,
                        isEmailAttachedToTheReceipt = paymentData.receiptState.email != null,
                        isJapanReceiptButtonEnable = paymentData.useJapanReceipt,
                    )
                }
            }
    }

    /**
     * When the lookup has no paymentSell, onContinueClick runs, and with a non-null UUID that
     * routes back to PartialMain. Email, applied codes and the Japan button keep their defaults on
     * this path. Change here depends only on the payment being cash.
     */
    private suspend fun setupForPartialPayment(paymentUUID: UUID) {
        val paymentSell = getPartialPayment.awaitSingleWith(paymentUUID).paymentSell
        if (paymentSell == null) {
            onContinueClick()
        } else {
            mutableState.update {
                it.copy(
                    paidAmount = paymentSell.amount,
                    totalAmount = paymentSell.amount + paymentSell.tipAmount,
                    changeAmount = paymentSell.changeAmount,
                    tipsAmount = paymentSell.tipAmount,
                    isChangeVisible = paymentSell.paymentType.method == PaymentType.Method.Cash,
                    isEarnedBonusVisible = false,
                    isLoaded = true,
                )
            }
            // Screen analytics are sent only when a partial payment was found.
            AnalyticsTracker.track(AnalyticsEvent.PARTIAL_PAYMENT_RECEIPT_SCREEN)
            MixpanelTracker.track(
                MixpanelEvent.SCREEN_VIEW_POS,
                mapOf(MixpanelEventParam.SCREEN to "Sales/Partial payment receipt")
            )
        }
    }

    private fun printReceipt(paymentUUID: UUID?, isRetryPrint: Boolean, isPermissionGranted: Boolean) {
        // Launched on the injected scope, so printing is not tied to the ViewModel's lifetime.
        printJob = scope.launch(exceptionHandler) {
            val printResult = enqueueProcessingReceiptPrinting.awaitSingleWith(
                EnqueueProcessingReceiptPrintingCase.Params(
                    paymentUUID,
                    isRetryPrint,
                    isPermissionGranted
                )
            )
            // A Rejected result on the first attempt asks for the reprint permission and retries
            // with it granted. If a granted retry still returns Rejected, it is only logged, so the
            // prompt cannot repeat endlessly.
            if(printResult == EnqueueProcessingReceiptPrintingCase.Result.Rejected) {
                if(!isPermissionGranted) {
                    permissionExecutor.executeUnderPermission(
                        permission = MerchantRole.Permission.ACCESS_REPRINT_RECEIPTS,
                    ) {
                        // Reads isRetryPrint at callback time, and onPrintReceiptClick has already
                        // set it to true by then.
                        printReceipt(paymentUUID, state.value.isRetryPrint, isPermissionGranted = true)
                    }
                } else {
                    Timber.e(IllegalStateException("Permission is required to print the receipt"))
                }
            }
            // Tracked after every attempt, including Rejected results and the granted retry.
            AnalyticsTracker.track(AnalyticsEvent.PRINT_RECEIPT)
            MixpanelTracker.track(MixpanelEvent.PRINT_ACTIVITY, mapOf(MixpanelEventParam.EVENT_TYPE to "Print receipt"))
        }
    }

    fun onContinueClick() {
        // Disabled first so the full-payment collector and the button stop at once. errorHandler
        // re-enables the button if the launched work fails.
        mutableState.getAndUpdate { it.copy(isContinueButtonEnabled = false) }
        Logger.logWithTag("PaymentFinishedViewModel", "onContinueClick paymentUUID=$paymentUUID")
        val errorHandler = CoroutineExceptionHandler { context, throwable ->
            mutableState.getAndUpdate { it.copy(isContinueButtonEnabled = true) }
            exceptionHandler.handleException(context, throwable)
        }
        if (paymentUUID == null) {
            // makeNewCurrentReceipt, the rooted-status tracking and onFinish(true) run in that
            // order. onFinish is reached only if the earlier steps do not throw.
            scope.launchKeyed(TAG_CONTINUE_CLICK, errorHandler) {
                makeNewCurrentReceipt.awaitCompletable()
                val rootStatus = RootStatusFormatter.format(rootDetectionRepository.isRooted2())
                AnalyticsTracker.track(AnalyticsEvent.SALES_SCREEN, mapOf(AnalyticsEventParam.ROOTED_DEVICE to rootStatus))
                dependencies.onFinish.invoke(true)
            }
        } else {
            // A partial payment makes no new receipt and leaves the button disabled while
            // navigating back.
            router.backTo(PaymentFlowState.PartialMain)
        }
    }

    fun onEmailUpdate(email: String) {
        Logger.logWithTag("PaymentFinishedViewModel", "onEmailUpdate paymentUUID=$paymentUUID")
        // The trimmed value is stored, so leading or trailing spaces never reach validation or
        // sending.
        mutableState.getAndUpdate { it.copy(email = email.trim()) }
    }

    fun onJapaniseReceiptClick() {
        Logger.logWithTag("PaymentFinishedViewModel", "onJapaniseReceiptClick paymentUUID=$paymentUUID")
        scope.launchKeyed(TAG_ON_JAPAN_RECEIPT_CLICK, exceptionHandler) {
            enqueueCurrentJapaneseReceiptPrinting.awaitCompletable()
        }
    }

    fun onPrintReceiptClick(paymentUUID: UUID?) {
        Logger.logWithTag("PaymentFinishedViewModel", "onPrintReceiptClick paymentUUID=$paymentUUID")
        // Prevents a second print from being queued while one is still running.
        if (printJob?.isActive == true) return
        // The first tap passes isRetryPrint false. The flag is set after the call has captured
        // that value, so every later tap passes true.
        printReceipt(paymentUUID, state.value.isRetryPrint, isPermissionGranted = false)
        mutableState.update { it.copy(isRetryPrint = true) }
    }

    fun onSendEmail() {
        Logger.logWithTag("PaymentFinishedViewModel", "onSendEmail paymentUUID=$paymentUUID")
        val email = mutableState.value.email

        // An invalid email is ignored without any state change or message.
        if (!EmailValidator.isValid(email)) return

        // isEmailAttachedToTheReceipt is set only after the use case completes. A failure leaves
        // the email editable.
        scope.launchKeyed(TAG_SEND_EMAIL, exceptionHandler) {
            updateReceiptEmailAndSendIfNeeded.awaitCompletableWith(
                UpdateReceiptEmailAndSendIfNeededCase.Param(
                    email = email,
                    paymentUUID = paymentUUID
                )
            )
            mutableState.update { it.copy(isEmailAttachedToTheReceipt = true) }
        }
    }

    /**
     * Supplies paymentUUID at creation. All other constructor arguments come from injection.
     */
    @AssistedFactory
    interface Factory {

        fun createViewModel(paymentUUID: UUID?): PaymentFinishedViewModel
    }

    /**
     * Keys passed to launchKeyed, one for each user action launched that way.
     */
    companion object {

        private const val TAG_ON_JAPAN_RECEIPT_CLICK = "onJapaniseReceiptClick"

        private const val TAG_CONTINUE_CLICK = "onContinueClick"

        private const val TAG_SEND_EMAIL = "onSendEmail"
    }
}
