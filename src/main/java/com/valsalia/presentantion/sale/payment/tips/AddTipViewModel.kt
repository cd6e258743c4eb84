/*
 * Runs the tip step of checkout. It loads the amount, the tip presets and the payment type, lets
 * the user set a tip, saves the tip on the payment and then starts the payment through the use
 * case that matches the split flag and the payment type's connection. Everything the screen shows
 * lives in one immutable State, published by a StateFlow and replaced through copy, while one-off
 * prompts go out as ViewAction values on a SharedFlow. The status field guards the payment entry
 * points: they start only from INITIALIZED, hold PAYMENT_PROCESS_STARTED while a use case runs,
 * and end in COMPLETED on success or back in INITIALIZED on a handled refusal or an uncaught
 * failure.
 */
package com.valsalia.presentantion.sale.payment.tips

import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType
import com.valsalia.domain.toApiName
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.paymentsystems.valsalia.ReadinessBlocked
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaReaderReadinessCase
import com.valsalia.domain.interactor.sale.AddTipsToPaymentCase
import com.valsalia.domain.interactor.sale.GetFormattedTipPresetCase
import com.valsalia.domain.interactor.sale.GetProcessingReceiptStateCase
import com.valsalia.domain.interactor.sale.PayEsOfflineConnectionPaymentCase
import com.valsalia.domain.interactor.sale.PayOfflineConnectionPaymentCase
import com.valsalia.domain.interactor.sale.PayPartialPaymentCase
import com.valsalia.domain.interactor.sale.PaymentStateInteractor
import com.valsalia.domain.interactor.sale.RemoveTipsFromPaymentCase
import com.valsalia.domain.interactor.sale.StartAndroidConnectionPaymentCase
import com.valsalia.domain.interactor.sale.SaveBackOfficeUrl
import com.valsalia.domain.service.ISystemServices
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.router.Router
import com.valsalia.presentantion.sale.payment.PaymentFlowState
import receipt.DiscountedReceiptSale
import analytics.AnalyticsTracker
import analytics.RootStatusFormatter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber
import java.util.UUID

/**
 * A null paymentId still loads the presets, but goBack then skips tip removal and a split payment
 * does nothing; splitPayment is the flag startPaymentWithTip uses when it starts the payment.
 */
class AddTipViewModel(
    private val paymentId: UUID?,
    private val splitPayment: Boolean,
    private val observeProcessingPaymentsState: PaymentStateInteractor,
    private val addTipsToPayment: AddTipsToPaymentCase,
    private val removeTipsFromPayment: RemoveTipsFromPaymentCase,
    private val getProcessingReceiptState: GetProcessingReceiptStateCase,
    private val startAndroidConnectionPayment: StartAndroidConnectionPaymentCase,
    private val openBackOfficePaymentSetting: SaveBackOfficeUrl,
    private val payOfflineConnectionPayment: PayOfflineConnectionPaymentCase,
    private val payEsOfflineConnectionPayment: PayEsOfflineConnectionPaymentCase,
    private val payPartialPayment: PayPartialPaymentCase,
    private val systemServices: ISystemServices,
    private val getFormattedTipPreset: GetFormattedTipPresetCase,
    private val resolveValsaliaReaderReadiness: ResolveValsaliaReaderReadinessCase,
    private val router: Router,
) : ViewModel() {

    /**
     * Each writer reads the current value and stores a whole new copy of it, so every field not
     * named in a copy keeps its previous value.
     */
    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * There is no replay and no buffer, so emit suspends until collectors take the event, and an
     * event emitted while nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<ViewAction>()
    val events: SharedFlow<ViewAction> = mutableEvents.asSharedFlow()

    // Used by the payment coroutines: a failure returns the screen to its initial status
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
        // Only coroutines launched with this handler reset to INITIALIZED, so the user can retry.
        // Those launched with exceptionHandler leave the status as it was.
        mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
    }

    init {
        // Reset the state if the previous payment was successfully completed
        if (mutableState.value.status == State.Status.COMPLETED) {
            mutableState.value = State()
        }

        // The preset and the receipt load one after the other; if either fails, the handler logs
        // it and isInitialDataLoaded stays false.
        viewModelScope.launch(exceptionHandler) {
            val result = getFormattedTipPreset.awaitSingleWith(paymentId)
            // The receipt is kept only for trackReceiptPaid, which skips analytics while it is
            // null.
            val receipt = getProcessingReceiptState.awaitSingleWith(Unit).state.receipt

            mutableState.value = mutableState.value.copy(
                amountToPreview = result.amountToPay,
                tipEligibleAmount = result.tipEligibleAmount,
                paymentType = result.paymentType,
                receipt = receipt,
                tipPresetList = result.tipPresetList,
                useCustomTips = result.paymentType.useCustomTips,
                isInitialDataLoaded = true,
            )
        }

        viewModelScope.launch(exceptionHandler) {
            // The Rx status stream becomes a Flow; hasInternetConnection is false until its first
            // value arrives and then follows every emission.
            systemServices.observeStatus().asFlow().collect {
                mutableState.value = mutableState.value.copy(hasInternetConnection = it)
            }
        }

        viewModelScope.launch(exceptionHandler) {
            // catch logs an upstream error and ends the collection, so the handler is not reached
            // and fiscalIntegration keeps its last value, NONE by default; payWithSelectedType
            // reads it to choose the Spanish or the general offline payment.
            observeProcessingPaymentsState.asFlow()
                .catch { Timber.e(it) }
                .collect { (paymentState) ->
                    mutableState.value = mutableState.value.copy(fiscalIntegration = paymentState.fiscalIntegration)
                }
        }
    }

    /**
     * Only stores the amount; the tip reaches the payment when startPaymentWithTip saves it.
     */
    fun setTipAmount(tipAmount: Long) {
        mutableState.value = mutableState.value.copy(tipAmount = tipAmount)
    }

    /**
     * Skips tip saving and the reader readiness check and goes straight to dispatch, with the
     * split flag given by the caller, as RequestLocationPermission carries it.
     */
    fun confirmPayment(isSplitPayment: Boolean) {
        proceedPayment(isSplitPayment)
    }

    private fun proceedPayment(isSplitPayment: Boolean) {
        if (isSplitPayment) {
            // A split request with a null paymentId does nothing and leaves the status as it is.
            paymentId?.let { paySplitPayment(it) }
        } else {
            payWithSelectedType()
        }
    }

    fun startPaymentWithTip(tipAmount: Long = 0) {
        // A zero or negative argument keeps the stored tip: after setTipAmount(200),
        // startPaymentWithTip() pays a tip of 200, while startPaymentWithTip(300) replaces it with
        // 300.
        if (tipAmount > 0) {
            mutableState.value = mutableState.value.copy(tipAmount = tipAmount)
        }

        viewModelScope.launchKeyed("startPaymentProcessingWithTips", exceptionHandler) {
            // The tip is saved and awaited first, and payment starts only after that completes; a
            // failure here ends the coroutine before any payment begins.
            addTipsToPayment.awaitCompletableWith(AddTipsToPaymentCase.Params(mutableState.value.tipAmount, paymentId))
            // Uses the constructor's splitPayment, not a caller-supplied flag.
            startPaymentFor(splitPayment)
        }
    }

    private fun startPaymentFor(isSplitPayment: Boolean) {
        // A null type, before the initial load finishes, is not Valsalia, so it goes to
        // proceedPayment; a non-split payment then returns silently in payWithSelectedType.
        val type = mutableState.value.paymentType
        // The Valsalia method goes through a reader readiness check first and does not pay here.
        // Only a Ready result lets the flow continue, through RequestLocationPermission.
        if (type?.method == PaymentType.Method.ValsaliaPayment) {
            checkTapToPayStatusAndProceed(isSplitPayment)
        } else {
            proceedPayment(isSplitPayment)
        }
    }

    fun showCustomTipLayout() {
        val currentState = mutableState.value
        // When the payment type does not allow custom tips, the call is ignored and the layout
        // stays hidden.
        if (currentState.useCustomTips) {
            mutableState.value = currentState.copy(isCustomTipLayoutVisible = true)
        }
    }

    /**
     * The payment entry points refuse to start from any status but INITIALIZED, so this re-enables
     * them.
     */
    fun resetStatus() {
        mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
    }

    fun goBack() {
        // Back is ignored while a payment runs or after it completed.
        if (mutableState.value.status != State.Status.INITIALIZED) return
        // The first back only closes the custom tip layout and clears the tip; a later back leaves
        // the screen.
        if (mutableState.value.isCustomTipLayoutVisible) {
            mutableState.value = mutableState.value.copy(tipAmount = 0L, isCustomTipLayoutVisible = false)
            return
        }
        viewModelScope.launchKeyed("goBack", exceptionHandler) {
            // The saved tip is removed from the payment before leaving; with a null paymentId the
            // removal is skipped and the back stack is still cleared.
            paymentId?.let { removeTipsFromPayment.awaitCompletableWith(it) }
            router.clearBackStack()
        }
    }

    private fun payWithSelectedType() {
        // Returns silently until the initial load has set the payment type.
        val paymentType = mutableState.value.paymentType ?: return
        if (mutableState.value.status != State.Status.INITIALIZED) return

        // The connection type of the method picks the use case; for OFFLINE, the fiscal
        // integration picks between the Spanish and the general variant.
        when (paymentType.method.connectionType) {
            PaymentType.Method.ConnectionType.OFFLINE -> {
                val integration = state.value.fiscalIntegration
                if (integration.isSpainIntegrated) {
                    payEsOfflineBasePayment(paymentType)
                } else {
                    payOfflineBasePayment(paymentType)
                }
            }
            PaymentType.Method.ConnectionType.ANDROID_BASED -> {
                payAndroidBasePayment(paymentType)
            }
            PaymentType.Method.ConnectionType.API_BASED -> {
                // error throws IllegalStateException: inside the coroutine of startPaymentWithTip
                // it ends that coroutine, and from confirmPayment it propagates to the caller.
                error("API_BASED payment type is not supported with custom Tips")
            }
            PaymentType.Method.ConnectionType.NOT_DETERMINED_YET -> {
                error("Payment type is not determined yet")
            }
        }
    }

    /**
     * The snapshot is taken before the status changes, so the guard tests the previous status, and
     * the tip and amounts sent and tracked come from that snapshot; a later setTipAmount does not
     * change a running payment.
     */
    private fun payOfflineBasePayment(paymentType: PaymentType) {
        val currentState = mutableState.value
        mutableState.value = currentState.copy(status = State.Status.PAYMENT_PROCESS_STARTED)
        if (currentState.status != State.Status.INITIALIZED) return

        viewModelScope.launch(exceptionHandler) {
            val result = payOfflineConnectionPayment.awaitSingleWith(
                PayOfflineConnectionPaymentCase.Params(paymentType, null, currentState.tipAmount)
            )
            when (result) {
                PayOfflineConnectionPaymentCase.Result.Success -> {
                    // amountToPreview is passed as both the paid and the due amount.
                    trackReceiptPaid(paymentType, currentState.amountToPreview, currentState.amountToPreview, currentState.hasInternetConnection)
                    // COMPLETED is set before navigating, and it blocks goBack and any further
                    // payment until resetStatus.
                    mutableState.value = mutableState.value.copy(status = State.Status.COMPLETED)
                    router.navigateTo(PaymentFlowState.Finished)
                }
                PayOfflineConnectionPaymentCase.Result.InternetRequired -> {
                    // Status returns to INITIALIZED before the event is emitted, so the user can
                    // retry after the message.
                    mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
                    mutableEvents.emit(ViewAction.ShowInternetRequiredMessage)
                }
                PayOfflineConnectionPaymentCase.Result.CustomerTaxNumberRequired -> {
                    mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
                    mutableEvents.emit(ViewAction.ShowEsCustomerTaxNumberRequiredMessage)
                }
            }
        }
    }

    fun onActivateValsaliaAccountClick() {
        // Both Valsalia clicks run the same use case with Unit, passing Timber's error logger and
        // an empty callback.
        openBackOfficePaymentSetting.execute(Unit, Timber.Forest::e) {}
    }

    fun onPairValsaliaTerminalClick() {
        openBackOfficePaymentSetting.execute(Unit, Timber.Forest::e) {}
    }

    /**
     * Follows the same snapshot, guard and outcome handling as payOfflineBasePayment, but the
     * Spanish use case can also return Error.
     */
    private fun payEsOfflineBasePayment(paymentType: PaymentType) {
        val currentState = mutableState.value
        mutableState.value = currentState.copy(status = State.Status.PAYMENT_PROCESS_STARTED)
        if (currentState.status != State.Status.INITIALIZED) return

        viewModelScope.launch(exceptionHandler) {
            val result = payEsOfflineConnectionPayment.awaitSingleWith(
                PayEsOfflineConnectionPaymentCase.Params(paymentType, null, currentState.tipAmount)
            )
            when (result) {
                PayEsOfflineConnectionPaymentCase.Result.Success -> {
                    trackReceiptPaid(paymentType, currentState.amountToPreview, currentState.amountToPreview, currentState.hasInternetConnection)
                    mutableState.value = mutableState.value.copy(status = State.Status.COMPLETED)
                    router.navigateTo(PaymentFlowState.Finished)
                }
                PayEsOfflineConnectionPaymentCase.Result.InternetRequired -> {
                    mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
                    mutableEvents.emit(ViewAction.ShowInternetRequiredMessage)
                }
                PayEsOfflineConnectionPaymentCase.Result.CustomerTaxNumberRequired -> {
                    mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
                    mutableEvents.emit(ViewAction.ShowEsCustomerTaxNumberRequiredMessage)
                }
                is PayEsOfflineConnectionPaymentCase.Result.Error -> {
                    // An Error is only logged at debug level; the status goes back to INITIALIZED
                    // and no ViewAction is emitted, so the screen shows no message.
                    mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
                    Timber.d("ES Fiscal Error: ${result.type} - ${result.message}")
                }
            }
        }
    }

    /**
     * Same snapshot-then-guard pattern; the tip sent is the snapshot's tipAmount.
     */
    private fun payAndroidBasePayment(paymentType: PaymentType) {
        val currentState = mutableState.value
        mutableState.value = currentState.copy(status = State.Status.PAYMENT_PROCESS_STARTED)
        if (currentState.status != State.Status.INITIALIZED) return

        viewModelScope.launch(exceptionHandler) {
            val result = startAndroidConnectionPayment.awaitSingleWith(
                StartAndroidConnectionPaymentCase.Params(
                    paymentType = paymentType,
                    tips = currentState.tipAmount,
                )
            )
            when (result) {
                is StartAndroidConnectionPaymentCase.ConnectionStartState.Started -> {
                    // Started is treated as paid here: the receipt is tracked, the status becomes
                    // COMPLETED, and navigation goes to TransactionStatus rather than Finished.
                    trackReceiptPaid(paymentType, currentState.amountToPreview, currentState.amountToPreview, currentState.hasInternetConnection)
                    mutableState.value = mutableState.value.copy(status = State.Status.COMPLETED)
                    router.navigateTo(PaymentFlowState.TransactionStatus)
                }
                is StartAndroidConnectionPaymentCase.ConnectionStartState.InternetRequired -> {
                    mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
                    mutableEvents.emit(ViewAction.ShowInternetRequiredMessage)
                }
                StartAndroidConnectionPaymentCase.ConnectionStartState.CustomerTaxNumberRequired -> {
                    mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
                    mutableEvents.emit(ViewAction.ShowEsCustomerTaxNumberRequiredMessage)
                }
                StartAndroidConnectionPaymentCase.ConnectionStartState.ValsaliaAccountNotReady -> {
                    mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
                    mutableEvents.emit(ViewAction.ShowValsaliaAccountNotReady)
                }
                StartAndroidConnectionPaymentCase.ConnectionStartState.ValsaliaTerminalNotPaired -> {
                    mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
                    mutableEvents.emit(ViewAction.ShowValsaliaTerminalNotPaired)
                }
            }
        }
    }

    /**
     * Unlike the other payment methods, the guard runs before the status change, and the tip is
     * read from the state when the coroutine runs instead of from a snapshot.
     */
    private fun paySplitPayment(paymentId: UUID) {
        val currentState = mutableState.value
        if (currentState.status != State.Status.INITIALIZED) return
        mutableState.value = mutableState.value.copy(status = State.Status.PAYMENT_PROCESS_STARTED)

        viewModelScope.launch(exceptionHandler) {
            val result = payPartialPayment.awaitSingleWith(
                PayPartialPaymentCase.Params(paymentId, mutableState.value.tipAmount, null),
            )
            when (result) {
                is PayPartialPaymentCase.PaymentOutcome.PaymentSystemStarted -> {
                    // Both success outcomes clear tipAmount; PaymentSystemStarted goes to
                    // TransactionStatus, while Success goes to PartialFinished for this paymentId.
                    mutableState.value = mutableState.value.copy(status = State.Status.COMPLETED, tipAmount = 0L)
                    router.navigateTo(PaymentFlowState.TransactionStatus)
                }
                is PayPartialPaymentCase.PaymentOutcome.Success -> {
                    mutableState.value = mutableState.value.copy(status = State.Status.COMPLETED, tipAmount = 0L)
                    router.navigateTo(PaymentFlowState.PartialFinished(paymentId))
                }
                is PayPartialPaymentCase.PaymentOutcome.InternetRequired -> {
                    mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
                    mutableEvents.emit(ViewAction.ShowInternetRequiredMessage)
                }
                PayPartialPaymentCase.PaymentOutcome.CustomerTaxNumberRequired -> {
                    mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
                    mutableEvents.emit(ViewAction.ShowEsCustomerTaxNumberRequiredMessage)
                }
                PayPartialPaymentCase.PaymentOutcome.ValsaliaAccountNotReady -> {
                    mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
                    mutableEvents.emit(ViewAction.ShowValsaliaAccountNotReady)
                }
                PayPartialPaymentCase.PaymentOutcome.ValsaliaTerminalNotPaired -> {
                    mutableState.value = mutableState.value.copy(status = State.Status.INITIALIZED)
                    mutableEvents.emit(ViewAction.ShowValsaliaTerminalNotPaired)
                }
            }
        }
    }

    /**
     * Neither outcome touches the status, so it stays INITIALIZED: a blocked reader emits
     * ShowReaderBlocked with the blocked value, and Ready emits RequestLocationPermission with the
     * split flag.
     */
    private fun checkTapToPayStatusAndProceed(isSplitPayment: Boolean) {
        viewModelScope.launchKeyed("checkTapToPayStatusAndProceed", exceptionHandler) {
            // The use case is invoked directly as a function and returns its result inside the
            // coroutine.
            val readiness = resolveValsaliaReaderReadiness(ResolveValsaliaReaderReadinessCase.Params())
            when (readiness) {
                is ReadinessBlocked -> mutableEvents.emit(ViewAction.ShowReaderBlocked(readiness))
                is ResolveValsaliaReaderReadinessCase.ReadinessResult.Ready -> mutableEvents.emit(ViewAction.RequestLocationPermission(isSplitPayment))
            }
        }
    }

    /**
     * One-shot prompts sent over events; each one is delivered once and is not replayed.
     */
    sealed class ViewAction {
        data class ShowReaderBlocked(val blocked: ReadinessBlocked) : ViewAction()
        data class RequestLocationPermission(val isSplitPayment: Boolean) : ViewAction()
        data object ShowInternetRequiredMessage : ViewAction()
        data object ShowValsaliaAccountNotReady : ViewAction()
        data object ShowValsaliaTerminalNotPaired : ViewAction()
        data object ShowEsCustomerTaxNumberRequiredMessage : ViewAction()
    }

    /**
     * Whole screen state; each copy rebuilds the derived properties below from the new fields.
     */
    data class State(
        val tipAmount: Long = 0,
        val amountToPreview: Long = 0,
        val tipEligibleAmount: Long = 0,
        val paymentType: PaymentType? = null,
        val receipt: DiscountedReceiptSale? = null,
        val hasInternetConnection: Boolean = false,
        val status: Status = Status.INITIALIZED,
        val tipPresetList: List<Pair<Long, Long>> = emptyList(),
        val useCustomTips: Boolean = false,
        val isCustomTipLayoutVisible: Boolean = false,
        val fiscalIntegration: OwnerProfile.FiscalIntegration = OwnerProfile.FiscalIntegration.NONE,
        val isInitialDataLoaded: Boolean = false,
    ) {
        /**
         * Normal order is INITIALIZED, then PAYMENT_PROCESS_STARTED, then COMPLETED; refusals and
         * failures go back to INITIALIZED.
         */
        enum class Status { INITIALIZED, PAYMENT_PROCESS_STARTED, COMPLETED }

        /**
         * Set when the object is built: amountToPreview 1000 and tipAmount 150 give totalAmount
         * 1150 and hasTip true.
         */
        val totalAmount: Long = amountToPreview + tipAmount
        val hasTip: Boolean = tipAmount > 0
        /**
         * tipEligibleAmount 800 with amountToPreview 1000 gives true; 1000 with 1000 gives false,
         * and so does 0 with any amount.
         */
        val isTipAdjustable: Boolean = tipEligibleAmount > 0L && tipEligibleAmount != amountToPreview
    }

    interface AddTipViewModelFactory {
        /**
         * Builds the ViewModel from the two per-screen arguments.
         */
        fun create(paymentId: UUID?, splitPayment: Boolean): AddTipViewModel
    }

    private fun trackReceiptPaid(paymentType: PaymentType, amountPaid: Long, amountDue: Long, hasInternetConnection: Boolean) {
        // Without a loaded receipt, nothing is tracked.
        val receipt = mutableState.value.receipt ?: return
        val calc = receipt.calculation
        // Tax, discount, points, dining and customer flags are derived from the receipt and its
        // calculation, each turned into an analytics value.
        AnalyticsTracker.track(
            AnalyticsEvent.RECEIPT_PAID,
            mutableMapOf(
                AnalyticsEventParam.PAYMENT_TYPE to paymentType.toApiName(),
                AnalyticsEventParam.TAX_APPLIED to RootStatusFormatter.toAnalyticsValue(calc.taxAmountSums.isNotEmpty()),
                AnalyticsEventParam.DISCOUNTS_APPLIED to RootStatusFormatter.toAnalyticsValue(calc.discountAmountSums.isNotEmpty()),
                AnalyticsEventParam.DISCOUNT_BY_POINTS_APPLIED to RootStatusFormatter.toAnalyticsValue(calc.totalBonusRedeemed != 0L),
                AnalyticsEventParam.POINTS_EARNED to RootStatusFormatter.toAnalyticsValue(calc.totalBonusEarned != 0L),
                AnalyticsEventParam.DINING_OPTION_APPLIED to RootStatusFormatter.toAnalyticsValue(receipt.diningOption != null),
                AnalyticsEventParam.CUSTOMER_ASSIGNED to RootStatusFormatter.toAnalyticsValue(receipt.customerId != null),
                AnalyticsEventParam.INTERNET_CONNECTION to RootStatusFormatter.toConnectionValue(hasInternetConnection),
            ).also {
                // Method-specific entries are added to the map before it is tracked: Other adds
                // its readable name, or an empty string when that is null.
                when (paymentType.method) {
                    PaymentType.Method.Other -> {
                        it[AnalyticsEventParam.OTHER_PAYMENT_TYPE_NAME] = paymentType.readableName ?: ""
                    }

                    PaymentType.Method.Cash -> {
                        // CASH_CHANGE reflects whether amountDue differs from amountPaid: due 1000
                        // and paid 1000 give a difference of 0, which yields the false value.
                        it[AnalyticsEventParam.CASH_CHANGE] = RootStatusFormatter.toAnalyticsValue(amountDue - amountPaid != 0L)
                    }

                    else -> {}
                }
            },
        )
    }
}
