/*
 * Drives the screen shown while a payment runs. On creation it subscribes to the
 * transaction-status use case and to the reader firmware-update flow, and writes what the view
 * needs into one State flow. Each status result is first tracked for analytics, then turned either
 * into navigation through the router or into a dialog stored in State.event. The view answers a
 * dialog by sending back a DialogAction of the same class through dispatchAction, which clears the
 * dialog before acting on the pressed button. Back press and cancelPayment share
 * valsaliaPaymentStatus, which decides whether leaving needs confirmation. CoroutineErrorHandler
 * and BluetoothFirmwareUpdateCollector write to the same state through getMutableState.
 */
package com.valsalia.presentantion.sale.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import receipt.DiscountedReceiptSale
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixPanelTransactionResult
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentType.Method
import com.valsalia.domain.toApiName
import com.valsalia.domain.toMethodDisplayName
import com.valsalia.domain.toTypeDisplayName
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaReaderInfo
import app.state.PaymentSystemTransaction
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaReaderType
import com.valsalia.domain.interactor.sale.CancelCurrentTransactionCase
import com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase
import com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase.Result
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase
import com.valsalia.domain.interactor.settings.ObserveReaderCase
import com.valsalia.domain.interactor.apps.StorePackageCase
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.service.AppPackage
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.presentantion.core.ConsumableEvent
import com.valsalia.presentantion.core.ScrollEvent
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.core.asSuccess
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.defaultState
import com.valsalia.presentantion.core.falseResult
import com.valsalia.presentantion.core.success
import com.valsalia.presentantion.core.trueResult
import com.valsalia.presentantion.router.Router
import analytics.AnalyticsTracker
import logging.Logger
import analytics.RootStatusFormatter
import analytics.formatForMixpanel
import analytics.MixpanelTracker
import resources2.ResourceIds2
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class TransactionStatusViewModel(
    private val stringResources: StringProvider,
    private val runOrGetTransactionStatusCase: RunOrGetTransactionStatusCase,
    private val openAppInPlayStoreCase: StorePackageCase,
    private val openBackOfficeUrlPaymentTypeCase: OpenBackOfficeUrlPaymentTypeCase,
    private val cancelCurrentTransactionCase: CancelCurrentTransactionCase,
    private val observeValsaliaBluetoothFirmwareUpdateCase: ObserveReaderCase,
    private val router: Router,
) : ViewModel() {

    /**
     * This holds all screen state. Writers include the status callbacks, the firmware collector,
     * the cancel coroutine and the error handler. Each change goes through update, an atomic
     * compare-and-set, so concurrent writes do not overwrite each other.
     */
    private val stateFlow = MutableStateFlow(State())
    val state = stateFlow.asStateFlow()

    /**
     * Holds one-shot events that are not part of State. They are sent with tryEmit, which never
     * suspends, so whether an event is kept while nobody collects depends on how createEventFlow
     * sets up the flow.
     */
    private val eventFlow = createEventFlow<OneTimeEvent>()
    val events = eventFlow.asSharedFlow()

    /**
     * Used only by the cancel coroutine in cancelPayment. If the cancel call throws, the screen
     * ends in an Error status instead of staying in CancellationInProgress.
     */
    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler, this)

    /**
     * Both subscriptions start as soon as the view model is built, before any view collects.
     * Because state is a StateFlow, a view that collects later still receives the latest value.
     */
    init {
        startTransactionStatusCheck()
        observeBluetoothFirmwareUpdate()
    }

    /**
     * Lets CoroutineErrorHandler and BluetoothFirmwareUpdateCollector write state. Internal limits
     * this to the module, while the public state stays read-only.
     */
    internal fun getMutableState(): MutableStateFlow<State> = stateFlow

    override fun onCleared() {
        super.onCleared()
        // Stops the status subscription: it re-reads the stored transaction on each change, so a closed screen's
        // would run the next payment too.
        runOrGetTransactionStatusCase.dispose()
    }

    /**
     * Registers an error callback and a result callback with the use case. The use case decides
     * how often onNext fires, and the dispose in onCleared ends the subscription.
     */
    private fun startTransactionStatusCheck() {
        Logger.log("TransactionStatusViewModel", "startTransactionStatusCheck")
        runOrGetTransactionStatusCase.execute(
            Unit,
            ::onStatusError,
            onNext = ::onStatusReceived
        )
    }

    /**
     * Only two exception types change the screen. A payment-system exception becomes a
     * settings-error dialog carrying its message and method. A browser-loading failure sends a
     * one-shot message and leaves the screen. Any other error is only logged, and the screen stays
     * as it is.
     */
    private fun onStatusError(error: Throwable) {
        when (error) {
            is PaymentSystemService.PaymentSystemException -> {
                stateFlow.update {
                    it.copy(
                        event = success(DialogAction.ShowPaymentSystemSettingsError(
                            error.transactionMessage,
                            error.method
                        ))
                    )
                }
            }
            is ISystemServices.UrlLoadingException -> {
                eventFlow.tryEmit(OneTimeEvent.ShowUnableToOpenBrowserMessage)
                router.clearBackStack()
            }
            else -> Timber.e(error)
        }
    }

    /**
     * InProgress results are dropped. Started only fills amount, tips, method and reader into
     * state, then returns without tracking or routing. Every other result is first tracked by
     * handleRunOutcome and then routed by handleStatusChange, so analytics are sent before the
     * screen navigates away.
     */
    private fun onStatusReceived(result: Result) {
        Timber.tag("ValsaliaPaymentSystem").i("Transaction status = $result")
        if (result is Result.InProgress) return

        // The cancel-confirmation flow depends on this: only the Valsalia method gets
        // TransactionInProgress, so for every other method valsaliaPaymentStatus stays null and
        // back press leaves at once.
        if (result is Result.Started) {
            stateFlow.update {
                it.copy(
                    valsaliaPaymentStatus = if (result.paymentMethod == Method.ValsaliaPayment) {
                        PaymentStatus.TransactionInProgress
                    } else {
                        null
                    },
                    amount = result.amount,
                    tipsAmount = result.tipAmount,
                    paymentMethod = result.paymentMethod,
                    valsaliaReader = result.valsaliaReader
                )
            }
            return
        }

        Logger.log("TransactionStatusViewModel", "Transaction status = ${result::class.qualifiedName}")

        handleRunOutcome(result)
        handleStatusChange(result)
    }

    /**
     * Handles analytics only. Success sends RECEIPT_PAID plus a SUCCESS result, Cancelled sends
     * CANCEL, and every error-like result sends FAIL. PartialSuccess sends nothing here.
     */
    private fun handleRunOutcome(outcome: Result) {
        when (outcome) {
            is Result.Success -> {
                // Relies on a Success result holding a PaymentSystemTransaction.Completed state,
                // which supplies the paid payment type. The internet connection flag is passed as
                // true on this path.
                trackReceiptPaid(outcome.receiptState.receipt, (outcome.state as PaymentSystemTransaction.Completed).paymentType, true)
                trackTransactionResult(MixPanelTransactionResult.SUCCESS)
            }
            is Result.Cancelled -> {
                trackTransactionResult(MixPanelTransactionResult.CANCEL)
            }
            is Result.PaymentDeclined,
            is Result.PaymentSystemNotAutorized,
            is Result.PaymentSystemTokenExpired,
            is Result.SuccessWithTransactionInfoFailed,
            is Result.PartialSuccessWithTransactionInfoFailed -> {
                trackTransactionResult(MixPanelTransactionResult.FAIL)
            }
            is Result.AppNotInstalled,
            is Result.EsFiscalError,
            is Result.GeoLocationRequired,
            is Result.ValsaliaPaymentSystemError,
            is Result.TeyaSdkPaymentSystemError -> {
                trackTransactionResult(MixPanelTransactionResult.FAIL)
            }
            is Result.PartialSuccess -> Unit
            is Result.InProgress,
            is Result.Started -> Unit // This status is not possible here
        }
    }

    /**
     * Handles routing only. Full and partial success go to their finished screens, and cancel or
     * decline leave the screen. Every other result sets a dialog in State.event or hands off to a
     * helper, and dialogs are acted on later through dispatchAction.
     */
    private fun handleStatusChange(status: Result) {
        when(status) {
            is Result.Success -> {
                router.navigateTo(PaymentFlowState.Finished)
            }
            is Result.PartialSuccess -> {
                router.navigateTo(PaymentFlowState.PartialFinished(status.paymentUUID))
            }
            is Result.Cancelled,
            is Result.PaymentDeclined -> {
                goBack()
            }
            is Result.InProgress,
            is Result.Started -> Unit // This status is not possible here
            is Result.SuccessWithTransactionInfoFailed -> {
                // The payment went through but fetching its transaction info failed. The dialog's
                // null paymentUuid makes handleDialogAction navigate to Finished once the dialog
                // is answered.
                stateFlow.update {
                    it.copy(
                        event = success(DialogAction.ShowPaymentSystemSettingsErrorButSuccess(
                            message = stringResources.getString2(ResourceIds2.transactionInfoErrorMessage),
                            status.transactionInfoException.method,
                            paymentUuid = null
                        ))
                    )
                }
            }
            is Result.PartialSuccessWithTransactionInfoFailed -> {
                // This is the same dialog as above, but it carries the payment UUID so answering
                // it leads to PartialFinished for that payment. The exception is also logged here,
                // unlike in the full-success case.
                Timber.e(status.transactionInfoException)
                stateFlow.update {
                    it.copy(
                        event = success(DialogAction.ShowPaymentSystemSettingsErrorButSuccess(
                            message = stringResources.getString2(ResourceIds2.transactionInfoErrorMessage),
                            status.transactionInfoException.method,
                            paymentUuid = status.paymentUUID
                        ))
                    )
                }
            }
            is Result.GeoLocationRequired -> {
                stateFlow.update {
                    it.copy(event = success(DialogAction.ShowGeoLocationRequiredMessage))
                }
            }
            is Result.AppNotInstalled -> {
                // Only SumUp has a not-installed dialog. For any other method,
                // IllegalArgumentException is thrown out of this status callback.
                when(status.method) {
                    Method.SumUp -> {
                        stateFlow.update {
                            it.copy(
                                event = success(DialogAction.ShowAppNotInstalledMessage(status.method))
                            )
                        }
                    }
                    else -> throw IllegalArgumentException("Message for payment system ${status.method} not implemented")
                }
            }
            is Result.PaymentSystemNotAutorized -> {
                handleSettingsError(status)
            }
            is Result.PaymentSystemTokenExpired -> {
                stateFlow.update {
                    it.copy(
                        event = success(DialogAction.ShowTokenExpired(status.paymentMethod))
                    )
                }
            }
            is Result.TeyaSdkPaymentSystemError -> {
                // The Teya error carries a payments-app status, which handleAuthorization maps to
                // a dialog.
                handleAuthorization(status.reason)
            }
            is Result.EsFiscalError -> {
                handleEsFiscalError(status)
            }
            is Result.ValsaliaPaymentSystemError -> {
                handleExternalError(status)
            }
        }
    }

    /**
     * Each fiscal error type maps to its own dialog. Only NotAcceptedError passes a message
     * through to the view.
     */
    private fun handleEsFiscalError(error: Result.EsFiscalError) {
        when (error.type) {
            ReceiptRemote.EsFiscalErrorType.NotAcceptedError -> {
                stateFlow.update {
                    it.copy(event = success(DialogAction.ShowEsNotAccepted(error.message)))
                }
            }
            ReceiptRemote.EsFiscalErrorType.InvalidTaxConfigs -> {
                stateFlow.update {
                    it.copy(event = success(DialogAction.ShowEsTaxConfigurationRequired))
                }
            }
            ReceiptRemote.EsFiscalErrorType.InvalidCustomerTin -> {
                stateFlow.update {
                    it.copy(event = success(DialogAction.ShowEsCustomerTaxNumberInvalid))
                }
            }
        }
    }

    /**
     * An Unknown reason clears the status and leaves the screen at once. Any other reason is kept
     * as PaymentStatus.Error, so the view stays and shows it. Because Error is not
     * TransactionInProgress, a later back press exits without confirmation.
     */
    private fun handleExternalError(error: Result.ValsaliaPaymentSystemError) {
        if (error.reason is PaymentSystemService.ErrorReason.Unknown) {
            stateFlow.update { it.copy(valsaliaPaymentStatus = null) }
            goBack()
            return
        }

        stateFlow.update { it.copy(valsaliaPaymentStatus = PaymentStatus.Error(error.reason)) }
    }

    /**
     * Others is matched with is, so every value of that type shows the generic unknown-error
     * dialog. The other two statuses each get a Teya-specific dialog.
     */
    private fun handleAuthorization(reason: PaymentSystemService.PaymentsAppStatus) {
        when(reason) {
            is PaymentSystemService.PaymentsAppStatus.Others -> stateFlow.update {
                it.copy(event = success(DialogAction.ShowExternalUnknownError))
            }
            PaymentSystemService.PaymentsAppStatus.PaymentsAppNotAvailable -> stateFlow.update {
                it.copy(event = success(DialogAction.ShowTeyaPaymentsAppNotInstalled))
            }
            PaymentSystemService.PaymentsAppStatus.PaymentsAppNotConfigured -> stateFlow.update {
                it.copy(event = success(DialogAction.ShowTeyaPaymentsAppNotConfigured))
            }
        }
    }

    private fun handleSettingsError(status: Result.PaymentSystemNotAutorized) {
        // A method with no not-authorized dialog (every one but SumUp) leaves the screen without it.
        if (status.method != Method.SumUp) {
            router.clearBackStack()
            return
        }

        stateFlow.update {
            it.copy(
                event = success(DialogAction.ShowPaymentSystemNotAuthorizedMessage(
                    status.method,
                    status.hasBackOfficeAccess
                ))
            )
        }
    }

    /**
     * Runs in viewModelScope, so collection ends when the view model is cleared. Each emitted
     * state becomes State.firmwareUpdateProgress through the collector.
     */
    private fun observeBluetoothFirmwareUpdate() {
        viewModelScope.launch {
            observeValsaliaBluetoothFirmwareUpdateCase.execute(Unit)
                .collect(BluetoothFirmwareUpdateCollector(this@TransactionStatusViewModel))
        }
    }

    /**
     * Three cases: ignored while a cancel request is running, plain exit unless a Valsalia
     * transaction is running, otherwise ask for confirmation instead of leaving.
     */
    fun onBackPressed() {
        if (stateFlow.value.valsaliaPaymentStatus == PaymentStatus.CancellationInProgress) {
            Timber.i("Back press ignored, cancellation in progress")
            return
        } else if (stateFlow.value.valsaliaPaymentStatus !is PaymentStatus.TransactionInProgress) {
            goBack()
            return
        }

        // Reached only while a Valsalia transaction is in progress. The confirmation dialog is
        // tracked in both analytics services before it is shown.
        AnalyticsTracker.trackEvent(AnalyticsEvent.CANCEL_PAYMENT_CONFIRMATION_DIALOG)

        MixpanelTracker.track(
            MixpanelEvent.PAYMENT_PROCESSING_ACTIVITY,
            buildMap {
                put(MixpanelEventParam.EVENT_TYPE, "Cancel payment confirmation dialog")
                // The payment type parameter is left out while paymentMethod is still null, which
                // is the case before a Started result arrives.
                stateFlow.value.paymentMethod?.toMethodDisplayName()?.let { put(MixpanelEventParam.PAYMENT_TYPE, it) }
            }
        )

        stateFlow.update {
            // A new ConfirmToCancelPayment has both buttons false. The view sends back a copy with
            // the pressed button set, and dispatchAction matches it by class.
            it.copy(event = success(DialogAction.ConfirmToCancelPayment()))
        }
    }

    /**
     * Acts on a dialog answer only if the dialog in State.event has the same class as the action.
     * The check and the reset to defaultState happen in one atomic update, so a repeated answer
     * finds no dialog and is ignored. Example: ConfirmToCancelPayment() is shown and the view
     * sends ConfirmToCancelPayment(onConfirm = trueResult). The classes match, the event is
     * cleared, and cancelPayment runs. If a geolocation dialog were shown instead, nothing would
     * happen.
     */
    fun dispatchAction(action: DialogAction) {
        var actionMatched = false
        stateFlow.update { oldState ->
            val currentDialog = oldState.event.asSuccess()?.value

            if (currentDialog?.javaClass == action.javaClass) {
                actionMatched = true
                oldState.copy(event = defaultState)
            } else {
                oldState
            }
        }

        // This call stays outside update because the update lambda may run more than once under
        // contention, while handleDialogAction has side effects such as navigation and tracking.
        if (actionMatched) handleDialogAction(action)
    }

    /**
     * Sets CancellationInProgress before the cancel call, so onBackPressed ignores presses until
     * the status changes. A Success result leaves the status unchanged here. NotFound or Failed
     * replace it with an Unknown error, so back press is no longer blocked and exits directly.
     */
    fun cancelPayment() {
        AnalyticsTracker.trackEvent(AnalyticsEvent.CANCEL_PAYMENT_BUTTON)

        MixpanelTracker.track(
            MixpanelEvent.PAYMENT_PROCESSING_ACTIVITY,
            buildMap {
                put(MixpanelEventParam.EVENT_TYPE, "Cancel payment")
                stateFlow.value.paymentMethod?.toMethodDisplayName()?.let { put(MixpanelEventParam.PAYMENT_TYPE, it) }
            }
        )

        stateFlow.update {
            it.copy(
                valsaliaPaymentStatus = PaymentStatus.CancellationInProgress
            )
        }
        // With exceptionHandler, a thrown cancel call ends in the same Unknown error status as a
        // NotFound or Failed result.
        viewModelScope.launch(exceptionHandler) {
            when (val result = cancelCurrentTransactionCase(Unit)) {
                PaymentSystemService.ExecutionStatus.Success -> Unit
                PaymentSystemService.ExecutionStatus.NotFound,
                is PaymentSystemService.ExecutionStatus.Failed -> {
                    Timber.tag("ValsaliaPaymentSystem").i("Cancellation did not complete: $result")
                    stateFlow.update { currentState ->
                        currentState.copy(
                            valsaliaPaymentStatus = PaymentStatus.Error(
                                PaymentSystemService.ErrorReason.Unknown(null)
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends RECEIPT_PAID to both trackers with the same facts, each formatted the way that tracker
     * expects. Tax counts if it is either added or included. Points flags are true for any
     * non-zero total. Dining option and customer flags are true when the value is present.
     */
    private fun trackReceiptPaid(receipt: DiscountedReceiptSale, paymentType: PaymentType, internetConnection: Boolean) {
        val receiptCalculations = receipt.calculation

        val hasAnyTax: Boolean = receiptCalculations.hasAddedTax || receiptCalculations.hasIncludedTax
        val hasAnyDiscount: Boolean = receiptCalculations.discountAmountSums.isNotEmpty()

        val analyticParams = mutableMapOf<AnalyticsEventParam, String>(
            AnalyticsEventParam.PAYMENT_TYPE to paymentType.toApiName(),
            AnalyticsEventParam.TAX_APPLIED to RootStatusFormatter.toAnalyticsValue(hasAnyTax),
            AnalyticsEventParam.DISCOUNTS_APPLIED to RootStatusFormatter.toAnalyticsValue(hasAnyDiscount),
            AnalyticsEventParam.DISCOUNT_BY_POINTS_APPLIED to RootStatusFormatter.toAnalyticsValue(receiptCalculations.totalBonusRedeemed != 0L),
            AnalyticsEventParam.POINTS_EARNED to RootStatusFormatter.toAnalyticsValue(receiptCalculations.totalBonusEarned != 0L),
            AnalyticsEventParam.DINING_OPTION_APPLIED to RootStatusFormatter.toAnalyticsValue(receipt.diningOption != null),
            AnalyticsEventParam.CUSTOMER_ASSIGNED to RootStatusFormatter.toAnalyticsValue(receipt.customerId != null),
            AnalyticsEventParam.INTERNET_CONNECTION to RootStatusFormatter.toConnectionValue(internetConnection)
        )

        val mixpanelParams = mutableMapOf<MixpanelEventParam, String>(
            MixpanelEventParam.PAYMENT_TYPE to paymentType.toTypeDisplayName(),
            MixpanelEventParam.TAX_APPLIED to (hasAnyTax).formatForMixpanel(),
            MixpanelEventParam.DISCOUNTS_APPLIED to (hasAnyDiscount).formatForMixpanel(),
            MixpanelEventParam.DISCOUNT_BY_POINTS_APPLIED to (receiptCalculations.totalBonusRedeemed != 0L).formatForMixpanel(),
            MixpanelEventParam.POINTS_EARNED to (receiptCalculations.totalBonusEarned != 0L).formatForMixpanel(),
            MixpanelEventParam.DINING_OPTION_APPLIED to (receipt.diningOption != null).formatForMixpanel(),
            MixpanelEventParam.CUSTOMER_ASSIGNED to (receipt.customerId != null).formatForMixpanel(),
            MixpanelEventParam.INTERNET_CONNECTION to RootStatusFormatter.toConnectionValue(internetConnection)
        )

        // The other-payment-type name is added only for Method.Other. It is an empty string when
        // readableName is null.
        if (paymentType.method == Method.Other) {
            analyticParams[AnalyticsEventParam.OTHER_PAYMENT_TYPE_NAME] = paymentType.readableName.orEmpty()
            mixpanelParams[MixpanelEventParam.OTHER_PAYMENT_TYPE_NAME] = paymentType.readableName.orEmpty()
        }

        AnalyticsTracker.track(AnalyticsEvent.RECEIPT_PAID, analyticParams)
        MixpanelTracker.track(MixpanelEvent.RECEIPT_PAID, mixpanelParams)
    }

    /**
     * Sends one PAYMENT_PROCESSING_ACTIVITY event whose only parameter is the result's status.
     */
    private fun trackTransactionResult(result: MixPanelTransactionResult) {
        MixpanelTracker.track(
            MixpanelEvent.PAYMENT_PROCESSING_ACTIVITY,
            mapOf(MixpanelEventParam.TRANSACTION_RESULT to result.status)
        )
    }

    /**
     * Clears the whole back stack rather than popping one screen. Some paths call
     * router.clearBackStack directly and skip this log line.
     */
    private fun goBack() {
        Logger.log("TransactionStatusViewModel", "goBack")
        router.clearBackStack()
    }

    /**
     * Runs after dispatchAction has cleared the dialog. Two-button dialogs act only on the button
     * equal to trueResult. Plain message dialogs all leave the screen.
     */
    private fun handleDialogAction(action: DialogAction) {
        when (action) {
            is DialogAction.ConfirmToCancelPayment -> {
                // Each ScrollEvent field records which button was pressed; only the one equal to
                // trueResult is acted on, and if neither is, nothing happens.
                if (action.onConfirm == trueResult) {
                    cancelPayment()
                } else if (action.onCancel == trueResult) {
                    trackKeepProcessing()
                }
            }
            is DialogAction.ShowAppNotInstalledMessage -> {
                if (action.onConfirm == trueResult) {
                    // The back stack is cleared before the store is opened. handleStatusChange
                    // creates this dialog only for SumUp, which is also the only method the store
                    // is opened for.
                    router.clearBackStack()
                    if (action.paymentSystem == Method.SumUp) {
                        openAppInPlayStoreCase.execute(AppPackage.SUMUP, ::logError, ::logNothing)
                    }
                } else if (action.onCancel == trueResult) {
                    goBack()
                }
            }
            is DialogAction.ShowPaymentSystemNotAuthorizedMessage -> {
                if (action.onOk == trueResult) {
                    goBack()
                } else if (action.onLinkClick == trueResult) {
                    // If opening the back office succeeds, onBackOfficeUrlResult leaves the
                    // screen. A failure is only logged, and the screen stays.
                    openBackOfficeUrlPaymentTypeCase.execute(Unit, ::logBackOfficeError, ::onBackOfficeUrlResult)
                }
            }
            is DialogAction.ShowPaymentSystemSettingsErrorButSuccess -> {
                // A non-null UUID comes from a partial success and leads to that payment's
                // partial-finished screen. A null UUID leads to the full Finished screen.
                if (action.paymentUuid != null) {
                    router.navigateTo(PaymentFlowState.PartialFinished(action.paymentUuid))
                } else {
                    router.navigateTo(PaymentFlowState.Finished)
                }
            }
            is DialogAction.ShowEsCustomerTaxNumberInvalid,
            is DialogAction.ShowEsNotAccepted,
            is DialogAction.ShowEsTaxConfigurationRequired,
            is DialogAction.ShowExternalUnknownError,
            is DialogAction.ShowGeoLocationRequiredMessage,
            is DialogAction.ShowPaymentDeclinedMessage,
            DialogAction.ShowTeyaPaymentsAppNotConfigured,
            DialogAction.ShowTeyaPaymentsAppNotInstalled,
            is DialogAction.ShowPaymentSystemSettingsError,
            is DialogAction.ShowTokenExpired -> goBack()
        }
    }

    private fun trackKeepProcessing() {
        AnalyticsTracker.trackEvent(AnalyticsEvent.KEEP_PROCESSING_BUTTON)
        MixpanelTracker.track(
            MixpanelEvent.PAYMENT_PROCESSING_ACTIVITY,
            buildMap {
                put(MixpanelEventParam.EVENT_TYPE, "Keep processing")
                stateFlow.value.paymentMethod?.toMethodDisplayName()?.let { put(MixpanelEventParam.PAYMENT_TYPE, it) }
            }
        )
    }

    private fun logError(it: Throwable) {
        Timber.e(it)
    }

    private fun logBackOfficeError(e: Throwable) {
        Timber.e(e)
    }

    private fun onBackOfficeUrlResult(result: OpenBackOfficeUrlPaymentTypeCase.Result) {
        goBack()
    }

    /**
     * Success callback for opening the store, which needs no further action.
     */
    private fun logNothing() {

    }

    /**
     * The snapshot rendered by the view. Event holds at most one dialog, and each new dialog
     * replaces the previous one. Amount and tipsAmount stay 0 and paymentMethod stays null until a
     * Started result arrives.
     */
    data class State(
        val result: Result? = null,
        val event: ConsumableEvent<DialogAction> = defaultState,
        val valsaliaPaymentStatus: PaymentStatus? = null,
        val amount: Long = 0,
        val tipsAmount: Long = 0,
        val paymentMethod: Method? = null,
        val valsaliaReader: ValsaliaReaderInfo? = null,
        val firmwareUpdateProgress: Int? = null,
    ) {
        val isCancellationInProgress: Boolean
            get() = valsaliaPaymentStatus is PaymentStatus.CancellationInProgress
        val hasTips: Boolean
            get() = tipsAmount > 0
        /**
         * Example: amount 1000 and tipsAmount 150 give 1150. hasTips is true only for a positive
         * tip.
         */
        val totalAmount: Long
            get() = amount + tipsAmount
        /**
         * Chooses the prompt for the reader. No reader info or an internet reader gives the
         * generic payment-terminal prompt, and tap-to-pay has its own prompt. A Bluetooth reader
         * gives tap, insert or swipe when it supports swipe, and otherwise tap or insert.
         */
        val terminalInstruction: TerminalInstruction
            get() {
                val reader = valsaliaReader?.type
                val terminalInstruction = when (reader) {
                    null -> TerminalInstruction.PAYMENT_TERMINAL
                    ValsaliaReaderType.TAP_TO_PAY -> TerminalInstruction.TAP_TO_PAY
                    ValsaliaReaderType.BLUETOOTH -> {
                        // The BLUETOOTH branch is reached only when valsaliaReader is non-null, so
                        // the !! cannot throw.
                        if (valsaliaReader!!.supportsSwipe) {
                            TerminalInstruction.TAP_INSERT_OR_SWIPE
                        } else {
                            TerminalInstruction.TAP_OR_INSERT
                        }
                    }
                    ValsaliaReaderType.INTERNET -> TerminalInstruction.PAYMENT_TERMINAL
                }

                return terminalInstruction
            }
    }

    /**
     * Events sent through eventFlow instead of State, so they are not part of the state a new view
     * collects.
     */
    sealed class OneTimeEvent {
        data object ShowUnableToOpenBrowserMessage : OneTimeEvent()
    }

    /**
     * Only TransactionInProgress makes back press ask for confirmation, and CancellationInProgress
     * makes it ignored. A null status or any other status lets back press exit directly.
     */
    sealed class PaymentStatus {
        data object TransactionInProgress : PaymentStatus()
        data object CancellationInProgress : PaymentStatus()
        data object TransactionCancelled : PaymentStatus()
        data class Error(val reason: PaymentSystemService.ErrorReason) : PaymentStatus()
    }

    /**
     * Each dialog the view can show. dispatchAction compares only the class, so the view must
     * answer with an instance of the same class, with its button fields set as needed.
     */
    sealed class DialogAction {
        data class ShowPaymentSystemSettingsError(
            val message: String?,
            val method: Method
        ) : DialogAction()
        data class ShowPaymentSystemSettingsErrorButSuccess(
            val message: String?,
            val method: Method,
            val paymentUuid: UUID?
        ) : DialogAction()
        data object ShowGeoLocationRequiredMessage : DialogAction()
        data object ShowExternalUnknownError : DialogAction()
        data object ShowTeyaPaymentsAppNotInstalled : DialogAction()
        data object ShowTeyaPaymentsAppNotConfigured : DialogAction()
        data object ShowEsTaxConfigurationRequired : DialogAction()
        data class ShowEsNotAccepted(val message: String?) : DialogAction()
        data object ShowEsCustomerTaxNumberInvalid : DialogAction()
        /**
         * Both buttons default to not pressed; the view sends back a copy with the pressed button
         * set to trueResult.
         */
        data class ConfirmToCancelPayment(
            val onCancel: ScrollEvent = falseResult,
            val onConfirm: ScrollEvent = falseResult
        ) : DialogAction()

        /**
         * hasBackOfficePermission is filled from the status's hasBackOfficeAccess. onLinkClick
         * opens the back-office URL, and onOk leaves the screen.
         */
        data class ShowPaymentSystemNotAuthorizedMessage(
            val method: Method,
            val hasBackOfficePermission: Boolean,
            val onOk: ScrollEvent = falseResult,
            val onLinkClick: ScrollEvent = falseResult
        ) : DialogAction()

        /**
         * Confirm clears the back stack and opens the store for SumUp. Cancel just leaves the
         * screen.
         */
        data class ShowAppNotInstalledMessage(
            val paymentSystem: Method,
            val onCancel: ScrollEvent = falseResult,
            val onConfirm: ScrollEvent = falseResult
        ) : DialogAction()

        data object ShowPaymentDeclinedMessage : DialogAction()
        data class ShowTokenExpired(val method: Method) : DialogAction()
    }

    enum class TerminalInstruction {
        TAP_TO_PAY,
        TAP_INSERT_OR_SWIPE,
        TAP_OR_INSERT,
        PAYMENT_TERMINAL
    }

    companion object
}
