/*
 * Drives the payment screen of a sale: it holds the screen's state in one StateFlow and sends
 * one-off UI events, such as dialogs, keyboard hiding and permission requests, through a separate
 * event flow. On creation it starts three collectors that fill the state with payment types, cash
 * suggestions, the receipt, fiscal integration and reward discounts. A user action goes through
 * pay(), which routes it by the type's connection type and, for offline types, by fiscal
 * integration. Each payment path launches a keyed coroutine in the injected scope, awaits a use
 * case and maps its result to a status change, navigation or event. The status field gates the
 * actions: pay, split, redeem and back only proceed while it is INITIALIZED, and the offline and
 * API paths set PAYMENT_STARTED so that repeated taps are ignored.
 */
package com.valsalia.presentantion.sale.payment

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType
import com.valsalia.domain.toApiName
import com.valsalia.domain.toReceiptLabel
import com.valsalia.domain.toTypeDisplayName
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.CanManageValsaliaTerminalCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ReadinessBlocked
import com.valsalia.domain.interactor.paymentsystems.valsalia.StartValsaliaPaymentCase
import com.valsalia.domain.interactor.rewards.ObserveRewardRedemptionStateCase
import com.valsalia.domain.interactor.rewards.ReverseRewardRedemptionsCase
import com.valsalia.domain.interactor.sale.ObservePaymentTypesWithRoundedCashAmountCase
import com.valsalia.domain.interactor.sale.PayEsOfflineConnectionPaymentCase
import com.valsalia.domain.interactor.sale.PayOfflineConnectionPaymentCase
import com.valsalia.domain.interactor.sale.PaySaInvoicingOfflineConnectionPaymentCase
import com.valsalia.domain.interactor.sale.StartAndroidConnectionPaymentCase
import com.valsalia.domain.interactor.sale.StartProcessingPartialPaymentsCase
import com.valsalia.domain.interactor.sale.UpdateSelectedPaymentTypeCase
import com.valsalia.domain.interactor.sale.SaveBackOfficeUrl
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlWithAuthCase
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.service.ISystemServices
import com.valsalia.presentantion.core.BooleanStateHolder
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.router.Router
import com.valsalia.presentantion.settings.PaymentsOnboardingConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import receipt.DiscountedReceiptSale
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import analytics.AnalyticsTracker
import logging.Logger
import analytics.MixpanelTracker
import analytics.RootStatusFormatter
import analytics.formatForMixpanel

/**
 * Screen model for choosing and starting a payment. Payment coroutines run in the injected scope,
 * while the init collectors and the account and terminal actions run in viewModelScope.
 */
class PaymentViewModel internal constructor(
    private val observePaymentTypesWithRoundedCashAmountCase: ObservePaymentTypesWithRoundedCashAmountCase,
    private val observeRewardRedemptionStateCase: ObserveRewardRedemptionStateCase,
    private val reverseRewardRedemptionsCase: ReverseRewardRedemptionsCase,
    private val startAndroidConnectionPaymentCase: StartAndroidConnectionPaymentCase,
    private val payOfflineConnectionPaymentCase: PayOfflineConnectionPaymentCase,
    private val paySaInvoicingOfflineConnectionPaymentCase: PaySaInvoicingOfflineConnectionPaymentCase,
    private val payEsOfflineConnectionPaymentCase: PayEsOfflineConnectionPaymentCase,
    private val startProcessingPartialPaymentsCase: StartProcessingPartialPaymentsCase,
    private val payUsingApiTransactionCase: PayUsingApiTransactionCase,
    private val keyboardVisibilityCommunicator: BooleanStateHolder,
    private val openBackOfficePaymentSettingCase: SaveBackOfficeUrl,
    private val openBackOfficeUrlWithAuthCase: OpenBackOfficeUrlWithAuthCase,
    private val updateSelectedPaymentTypeCase: UpdateSelectedPaymentTypeCase,
    private val startValsaliaPaymentCase: StartValsaliaPaymentCase,
    private val canManageValsaliaTerminalCase: CanManageValsaliaTerminalCase,
    private val service: ISystemServices,
    private val scope: CoroutineScope,
    private val router: Router,
    private val dependencies: PaymentFeature.Dependencies,
) : ViewModel() {

    // Handles failures of the payment coroutines launched in [scope]
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
        // The lambda only runs after a failure, long after construction, so mutableState is
        // already set even though it is declared below. Resetting to INITIALIZED with loading off
        // re-opens every status-gated action, so the user can retry after any thrown error in a
        // payment coroutine.
        mutableState.update { it.copy(status = State.Status.INITIALIZED, loading = false) }
    }

    /**
     * Single source of truth for the screen. All writers use update so that concurrent collectors
     * and payment coroutines do not overwrite each other's fields.
     */
    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    /**
     * One-shot UI events. They are sent with tryEmit, so they are never suspended on and never
     * replayed through state.
     */
    private val events = createEventFlow<PaymentViewEvent>()
    val sharedEvents = events.asSharedFlow()

    /**
     * The three collectors are children of one viewModelScope job, so they run concurrently and
     * all stop when the ViewModel is cleared.
     */
    init {
        Logger.log("PaymentViewModel", "Init")

        viewModelScope.launch {
            launch { observePaymentTypes() }
            launch { observeRewardRedemptions() }
            launch { observeReceiptState() }
        }
    }

    /**
     * Keeps payment types, cash suggestions and totals current, but leaves the list alone while a
     * payment is running or after it has completed.
     */
    private suspend fun observePaymentTypes() {
        observePaymentTypesWithRoundedCashAmountCase.asFlow().collect { result ->
            if (mutableState.value.status == State.Status.PAYMENT_STARTED) {
                // The early skip avoids the fetchConfig round trip while a payment is in flight.
                return@collect
            }
            // This call suspends, and status can change meanwhile, so the PAYMENT_STARTED check is
            // repeated inside the atomic update below.
            val hasInternetConnection = service.fetchConfig().await()
            mutableState.update {
                // Returning the same state object leaves the flow's value unchanged.
                if (it.status == State.Status.PAYMENT_STARTED) return@update it
                // After COMPLETED the types list and status are kept, so the finished screen is
                // not reset to INITIALIZED, yet amounts and cash suggestions still refresh.
                val shouldUpdatePaymentTypes = it.status != State.Status.COMPLETED
                it.copy(
                hasInternetConnection = hasInternetConnection,
                paymentsTypes = if (shouldUpdatePaymentTypes) result.types else it.paymentsTypes,
                predictedCashAmounts = result.bankNoteValues,
                status = if (shouldUpdatePaymentTypes) State.Status.INITIALIZED else it.status,
                totalAmountToPaid = result.receipt.calculation.finalAmount,
                roundedTotalAmount = result.roundedCashAmount
            ) }
        }
    }

    /**
     * Mirrors reward redemption info into state. Back handling reads appliedRewardDiscounts, and
     * isRedeemCodeEnabled reads isRedeemCodeAvailable.
     */
    private suspend fun observeRewardRedemptions() {
        observeRewardRedemptionStateCase.execute(Unit).collect { info ->
            mutableState.update {
                // Only the two reward fields change, so this collector never touches status or
                // amounts.
                it.copy(
                    isRedeemCodeAvailable = info.isRedeemCodeAvailable,
                    appliedRewardDiscounts = info.appliedRewardDiscounts
                )
            }
        }
    }

    /**
     * Leaves the payment screen through the router. It is used by back handling and after reward
     * codes are removed.
     */
    private fun close() {
        router.close()
    }

    /**
     * Collects the same use-case flow as observePaymentTypes, but writes the receipt, fiscal
     * integration and the types on every emission, without checking status. Status is not changed
     * here, so the gates are unaffected.
     */
    private suspend fun observeReceiptState() {
        observePaymentTypesWithRoundedCashAmountCase.asFlow().collect { result ->
            mutableState.update { state ->
                state.copy(
                    predictedCashAmounts = result.bankNoteValues,
                    receipt = result.receipt,
                    cashAmount = if (!state.isInitialDataLoaded) result.roundedCashAmount else state.cashAmount,
                    totalAmountToPaid = result.receipt.calculation.finalAmount,
                    roundedTotalAmount = result.roundedCashAmount,
                    paymentsTypes = result.types,
                    fiscalIntegration = result.fiscalIntegration,
                    isInitialDataLoaded = true
                )
            }
        }
    }

    /**
     * The action runs only when the keyboard is hidden. Otherwise a HideKeyboard event is sent and
     * the action is dropped, not queued, so the user must tap again.
     */
    private fun runWhenKeyboardHidden(function: () -> Unit) {
        if (keyboardVisibilityCommunicator.value.not()) {
            function.invoke()
        } else {
            events.tryEmit(PaymentViewEvent.HideKeyboard)
        }
    }

    /**
     * Pays cash with one of the suggested amounts. Example: predictedCashAmounts [1000, 2000] and
     * index 1 calls pay(cashType, 2000).
     */
    fun onPcbClicked(index: Int) {
        Logger.log("PaymentViewModel", "onPcbClicked")
        // An index outside the list, or no Cash type among the payment types, quietly does
        // nothing.
        val roundedAmount = state.value.predictedCashAmounts.getOrNull(index) ?: return
        val cashType = state.value.paymentsTypes.find { it.method == PaymentType.Method.Cash } ?: return
        pay(cashType, roundedAmount)
    }

    /**
     * Runs the settings use case with callbacks. On completion the whole back stack is cleared,
     * and errors are only logged.
     */
    fun onGoToPaymentSettingsClick() {
        Logger.log("PaymentViewModel", "onGoToPaymentSettingsClick")
        openBackOfficePaymentSettingCase.execute(
            params = Unit,
            onComplete = {
                router.clearBackStack()
            },
            onError = Timber.Forest::e
        )
    }

    /**
     * Entry from the payment type list. It is gated by the keyboard, not by status.
     */
    fun onPaymentTypeSelected(paymentType: PaymentType) {
        runWhenKeyboardHidden {
            // Types that take tips are stored and the tip screen opens. Others start an
            // Android-connection payment directly. Unlike pay(), this path doesn't check status.
            if (paymentType.supportsTipping) {
                updateSelectedPaymentType(mutableState.value, paymentType)
            } else {
                payAndroidBasedPayment(paymentType = paymentType)
            }
        }
    }

    /**
     * Stores the cash amount typed by the user. It is later the default amount for offline cash
     * payments in pay(), and it feeds the cash filter in State.paymentTypeIds.
     */
    fun onProposedAmountChanged(amount: Long) {
        Logger.log("PaymentViewModel", "onProposedAmountChanged")
        mutableState.update { it.copy(cashAmount = amount) }
    }

    /**
     * Central dispatcher for a payment. It does nothing unless status is INITIALIZED, which blocks
     * double starts, and records a transaction-initiated analytics event first, but only for
     * non-offline types.
     */
    fun pay(paymentType: PaymentType, amount: Long? = null) {
        Logger.log("PaymentViewModel", "pay ${paymentType.method.name.serverName}")
        if (state.value.status != State.Status.INITIALIZED) {
            return
        }

        trackTransactionInitiated(paymentType)

        // Routes by connection type. OFFLINE pays at once, ANDROID_BASED and API_BASED first wait
        // for a hidden keyboard, and NOT_DETERMINED_YET throws from this non-suspending call,
        // outside the coroutine exception handler.
        when (paymentType.method.connectionType) {
            PaymentType.Method.ConnectionType.OFFLINE -> {
                // Cash payments default to the entered cash amount
                val finalAmount = amount
                    ?: if (paymentType.method == PaymentType.Method.Cash) mutableState.value.cashAmount else null

                // Saudi integration is checked before Spanish integration, so if both flags were
                // set the Saudi path would win. Otherwise the plain offline path is used.
                when {
                    state.value.fiscalIntegration.isSaudiArabiaIntegrated -> paySaOfflineBasedPayment(paymentType, finalAmount)
                    state.value.fiscalIntegration.isSpainIntegrated -> payEsOfflineBasedPayment(paymentType, finalAmount)
                    else -> payOfflineBasedPayment(paymentType, finalAmount)
                }
            }
            // Android-based types: the own terminal payment needs Android 8.0 (API 26) or newer.
            // Other types either store the type and open the tip screen, or start the connection
            // payment directly.
            PaymentType.Method.ConnectionType.ANDROID_BASED -> runWhenKeyboardHidden {
                if (paymentType.method == PaymentType.Method.ValsaliaPayment) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        events.tryEmit(PaymentViewEvent.ShowValsaliaRequiresAndroid8)
                    } else {
                        handleValsaliaPaymentClick(paymentType)
                    }
                } else if (paymentType.supportsTipping) {
                    updateSelectedPaymentType(mutableState.value, paymentType)
                } else {
                    payAndroidBasedPayment(paymentType = paymentType)
                }
            }
            // API-based types also re-check status inside payApiBasedPayment, because this lambda
            // may run after a state change.
            PaymentType.Method.ConnectionType.API_BASED -> runWhenKeyboardHidden {
                payApiBasedPayment(paymentType = paymentType)
            }
            // Reaching this case means the type's connection type has not been resolved yet.
            PaymentType.Method.ConnectionType.NOT_DETERMINED_YET -> {
                throw IllegalStateException("Connection type is not determined yet")
            }
        }
    }

    /**
     * Starts split (partial) payments. It is gated on INITIALIZED, and each failure outcome resets
     * status and loading and shows a message.
     */
    fun onSplitButtonClick() {
        Logger.log("PaymentViewModel", "onSplitButtonClick")
        if (mutableState.value.status != State.Status.INITIALIZED) {
            return
        }

        startProcessingPartialPaymentsCase.execute(
            params = Unit,
            onSuccess = { outcome ->
                when (outcome) {
                    // On success the partial-payment main screen opens. Status is not changed
                    // here.
                    StartProcessingPartialPaymentsCase.StartOutcome.Success -> router.navigateTo(PaymentFlowState.PartialMain)
                    StartProcessingPartialPaymentsCase.StartOutcome.CustomerTaxNumberRequired -> {
                        Logger.log("PaymentViewModel", "Es Customer tax number required")
                        mutableState.update { it.copy(status = State.Status.INITIALIZED, loading = false) }
                        events.tryEmit(PaymentViewEvent.ShowEsCustomerTaxNumberRequired)
                    }

                    StartProcessingPartialPaymentsCase.StartOutcome.InternetRequired -> {
                        mutableState.update { it.copy(status = State.Status.INITIALIZED, loading = false) }
                        events.tryEmit(PaymentViewEvent.ShowInternetRequiredMessage)
                    }
                }
            },
            onError = { Timber.e(it) }
        )
    }

    /**
     * Opens redeem-code navigation without checking status, unlike onRedeemCodeButtonClick below.
     */
    fun openRedeemCodeScreen() {
        router.navigateTo(PaymentFlowState.RedeemCode)
    }

    /**
     * Redeem-code button. Like the other actions, it proceeds only while status is INITIALIZED.
     */
    fun onRedeemCodeButtonClick() {
        Logger.log("PaymentViewModel", "onRedeemCodeButtonClick")
        if (mutableState.value.status != State.Status.INITIALIZED) {
            return
        }
        router.navigateTo(PaymentFlowState.RedeemCode)
    }

    /**
     * Reverses applied reward redemptions, after the confirmation that onBackPressed asks for.
     * Success, or removal only on the device, closes the screen, and a rejection shows a message.
     */
    fun onRemoveCodesConfirmed() {
        Logger.log("PaymentViewModel", "onRemoveCodesConfirmed")
        scope.launchKeyed("reverseRewardCodes") {
            // Loading is set before the suspend call, and the finally block clears it even when
            // the call throws or the coroutine is cancelled.
            mutableState.update { it.copy(loading = true) }
            try {
                when (reverseRewardRedemptionsCase(Unit)) {
                    ReverseRewardRedemptionsCase.ReverseResult.Success,
                    ReverseRewardRedemptionsCase.ReverseResult.RemovedLocally -> close()
                    ReverseRewardRedemptionsCase.ReverseResult.Rejected ->
                        events.tryEmit(PaymentViewEvent.ShowUnableToRemoveCodes)
                }
            } finally {
                mutableState.update { it.copy(loading = false) }
            }
        }
    }

    /**
     * Checks readiness for the own terminal payment before charging. The amount passed is
     * totalAmountToPaid, not the rounded cash total, and no payment UUID is given.
     */
    private fun handleValsaliaPaymentClick(paymentType: PaymentType) {
        scope.launchKeyed("handleValsaliaPaymentClick", exceptionHandler) {
            val params = StartValsaliaPaymentCase.Params(
                paymentType = paymentType,
                amountToPay = mutableState.value.totalAmountToPaid,
                paymentUUID = null
            )
            // A blocked readiness result is shown as a reader-blocked event carrying the result.
            // Needing a tip opens the tip screen, and being ready to charge asks the UI for
            // location permission for this type.
            when (val result = startValsaliaPaymentCase(params)) {
                is ReadinessBlocked -> {
                    events.tryEmit(PaymentViewEvent.ShowReaderBlocked(result))
                }
                StartValsaliaPaymentCase.ChargeState.RequiresTipScreen -> {
                    router.navigateTo(PaymentFlowState.AddTip(null, false))
                }
                StartValsaliaPaymentCase.ChargeState.ReadyToCharge -> {
                    events.tryEmit(
                        PaymentViewEvent.RequestLocationPermission(paymentType)
                    )
                }
            }
        }
    }

    /**
     * Opens the payments onboarding page through the back office URL use case. Failures go to the
     * shared ViewModel exception handler.
     */
    fun onActivateValsaliaAccountClick() {
        viewModelScope.launchKeyed("activate_valsalia_account", viewModelExceptionHandler) {
            openBackOfficeUrlWithAuthCase(PaymentsOnboardingConstants.getPaymentsOnboarding().key)
        }
    }

    /**
     * Opens the terminal payment settings when the user may manage the terminal, and the general
     * settings otherwise.
     */
    fun onPairValsaliaTerminalClick() {
        viewModelScope.launchKeyed("pair_valsalia_terminal", viewModelExceptionHandler) {
            if (canManageValsaliaTerminalCase(Unit)) {
                dependencies.openValsaliaPaymentSettings()
            } else {
                dependencies.openSettings()
            }
        }
    }

    /**
     * Starts a non-tipping Android-connection payment with no tips. Status is not set to
     * PAYMENT_STARTED before the call, so pay() stays open until the result arrives.
     */
    private fun payAndroidBasedPayment(paymentType: PaymentType) {
        Logger.log("PaymentViewModel", "payAndroidBasedPayment")
        scope.launchKeyed("payAndroidBasedPayment", exceptionHandler) {
            when (startAndroidConnectionPaymentCase.awaitSingleWith(StartAndroidConnectionPaymentCase.Params(paymentType = paymentType, tips = null))) {
                // On Started, status becomes NONE rather than INITIALIZED, so pay, split, redeem
                // and back stay blocked while the transaction status screen is on top.
                StartAndroidConnectionPaymentCase.ConnectionStartState.Started -> {
                    Logger.log("PaymentViewModel", "Payment system started")
                    mutableState.update { it.copy(status = State.Status.NONE) }
                    router.navigateTo(PaymentFlowState.TransactionStatus)
                }

                // Each failure outcome returns status to INITIALIZED, so the user can pick again,
                // and shows the matching message.
                StartAndroidConnectionPaymentCase.ConnectionStartState.InternetRequired -> {
                    Logger.log("PaymentViewModel", "Payment / internet required")
                    mutableState.update { it.copy(status = State.Status.INITIALIZED) }
                    events.tryEmit(PaymentViewEvent.ShowInternetRequiredMessage)
                }

                StartAndroidConnectionPaymentCase.ConnectionStartState.CustomerTaxNumberRequired -> {
                    Logger.log("PaymentViewModel", "Customer tax number required")
                    mutableState.update { it.copy(status = State.Status.INITIALIZED) }
                    events.tryEmit(PaymentViewEvent.ShowEsCustomerTaxNumberRequired)
                }

                // Besides the dialog event, this outcome sends the onboarding-required dialog to
                // both analytics trackers with the payment screen as source.
                StartAndroidConnectionPaymentCase.ConnectionStartState.ValsaliaAccountNotReady -> {
                    Logger.log("PaymentViewModel", "Valsalia account not ready")
                    mutableState.update { it.copy(status = State.Status.INITIALIZED) }
                    AnalyticsTracker.track(
                        AnalyticsEvent.VALSALIA_PAYMENTS_ONBOARDING_REQUIRED_DIALOG,
                        mapOf(AnalyticsEventParam.SOURCE to "payment_screen"),
                    )
                    MixpanelTracker.track(
                        MixpanelEvent.SCREEN_VIEW_POS,
                        mapOf(
                            MixpanelEventParam.SCREEN to "Valsalia Payments onboarding required dialog",
                            MixpanelEventParam.SOURCE to "Select Payment Screen",
                        ),
                    )
                    events.tryEmit(PaymentViewEvent.ShowValsaliaAccountNotReady)
                }
                StartAndroidConnectionPaymentCase.ConnectionStartState.ValsaliaTerminalNotPaired -> {
                    Logger.log("PaymentViewModel", "Valsalia terminal not paired")
                    mutableState.update { it.copy(status = State.Status.INITIALIZED) }
                    events.tryEmit(PaymentViewEvent.ShowValsaliaTerminalNotPaired)
                }

            }
        }
    }

    /**
     * Starts an API-based transaction. The synchronous PAYMENT_STARTED update, made before
     * launching, makes any second tap fail the INITIALIZED guards in pay() and here.
     */
    private fun payApiBasedPayment(paymentType: PaymentType) {
        Logger.log("PaymentViewModel", "payApiBasedPayment ${paymentType.method.name.serverName}")
        if (mutableState.value.status != State.Status.INITIALIZED) return

        mutableState.update { it.copy(status = State.Status.PAYMENT_STARTED) }
        scope.launchKeyed("payApiBasedPayment", exceptionHandler) {
            when (payUsingApiTransactionCase.awaitSingleWith(PayUsingApiTransactionCase.Params(paymentType = paymentType))) {
                    // Even on success, status returns to INITIALIZED before navigating to the API
                    // flow, so this screen is usable again when the user comes back.
                    PayUsingApiTransactionCase.Result.STARTED -> {
                        Logger.log("PaymentViewModel", "API based payment started")
                        mutableState.update { it.copy(status = State.Status.INITIALIZED) }
                        router.navigateTo(PaymentFlowState.ApiBased)
                    }

                    PayUsingApiTransactionCase.Result.DEVICE_IS_OFFLINE -> {
                        Logger.log("PaymentViewModel", "Device is offline")
                        mutableState.update { it.copy(status = State.Status.INITIALIZED) }
                        events.tryEmit(PaymentViewEvent.ShowVantivRequiredInternetConnection)
                    }

                    PayUsingApiTransactionCase.Result.CUSTOMER_TAX_NUMBER_REQUIRED -> {
                        Logger.log("PaymentViewModel", "Es Customer tax number required")
                        mutableState.update { it.copy(status = State.Status.INITIALIZED, loading = false) }
                        events.tryEmit(PaymentViewEvent.ShowEsCustomerTaxNumberRequired)
                    }

                    // A missing gateway configuration leads to its settings screen with no
                    // argument instead of showing a message.
                    PayUsingApiTransactionCase.Result.PAYGATE_NOT_CONFIGURED -> {
                        Logger.log("PaymentViewModel", "PayGate not configured")
                        mutableState.update { it.copy(status = State.Status.INITIALIZED) }
                        router.navigateTo(PaymentFlowState.PayGateSettings(null))
                    }
                    PayUsingApiTransactionCase.Result.POSLINK_TERMINAL_NOT_CONFIGURED -> {
                        Logger.log("PaymentViewModel", "PosLink terminal not configured")
                        mutableState.update { it.copy(status = State.Status.INITIALIZED) }
                        events.tryEmit(PaymentViewEvent.ShowPosLinkTerminalNotConfigured)
                    }
                }

        }
    }

    /**
     * Plain offline payment, for example cash. predictedOrCashAmount is the tendered amount, or
     * null when the use case should take the full due amount.
     */
    private fun payOfflineBasedPayment(
        paymentType: PaymentType,
        predictedOrCashAmount: Long?
    ) {
        Logger.log("PaymentViewModel", "payOfflinePayment ${paymentType.method.name.serverName}")

        // Status is set before the snapshot on the next line, so the snapshot used for analytics
        // already reads PAYMENT_STARTED. Unlike the Spanish and Saudi paths, loading is not turned
        // on here.
        mutableState.update { it.copy(status = State.Status.PAYMENT_STARTED) }

        // The totals are snapshotted before the suspend call so analytics report the amounts as
        // they were when paying began, even if collectors update state meanwhile.
        val state = mutableState.value
        scope.launchKeyed("payOfflineBasedPayment", exceptionHandler) {
            when (payOfflineConnectionPaymentCase.awaitSingleWith(
                PayOfflineConnectionPaymentCase.Params(
                    paymentType = paymentType,
                    amount = predictedOrCashAmount,
                    tips = null
                )
            )) {
                PayOfflineConnectionPaymentCase.Result.Success -> {
                    Logger.log("PaymentViewModel", "Paid successfully")

                    // For cash the due amount is the rounded total. Example: total 995, rounded
                    // 1000, tendered null gives amountPaid 995 and totalDue 1000 in the analytics.
                    trackReceiptPaid(
                        type = paymentType,
                        totalDue = if (paymentType.isCash) state.roundedTotalAmount else state.totalAmountToPaid,
                        amountPaid = predictedOrCashAmount ?: state.totalAmountToPaid,
                        hasInternetConnection = state.hasInternetConnection
                    )
                    // COMPLETED makes observePaymentTypes keep the type list and status, and
                    // blocks every status-gated action.
                    mutableState.update { it.copy(status = State.Status.COMPLETED) }
                    router.navigateTo(PaymentFlowState.Finished)
                }
                PayOfflineConnectionPaymentCase.Result.CustomerTaxNumberRequired -> {
                    Logger.log("PaymentViewModel", "Es Customer tax number required")
                    mutableState.update { it.copy(status = State.Status.INITIALIZED, loading = false) }
                    events.tryEmit(PaymentViewEvent.ShowEsCustomerTaxNumberRequired)
                }
                PayOfflineConnectionPaymentCase.Result.InternetRequired -> {
                    Logger.log("PaymentViewModel", "Internet required")
                    mutableState.update { it.copy(status = State.Status.INITIALIZED, loading = false) }
                    events.tryEmit(PaymentViewEvent.ShowInternetRequiredMessage)
                }
            }
        }
    }

    /**
     * Sends the same receipt-paid facts to both trackers. The receipt is read from the current
     * state, not from the caller's snapshot, and nothing is sent while no receipt has been loaded.
     */
    private fun trackReceiptPaid(
        type: PaymentType,
        totalDue: Long,
        amountPaid: Long,
        hasInternetConnection: Boolean,
    ) {
        val currentState = mutableState.value
        val receipt = currentState.receipt ?: return
        val calculation = receipt.calculation
        // Each flag is a Boolean made into the tracker's format. Points are counted as redeemed or
        // earned when the totals are non-zero, in either direction.
        val params = mutableMapOf(
            AnalyticsEventParam.PAYMENT_TYPE to type.toApiName(),
            AnalyticsEventParam.TAX_APPLIED to RootStatusFormatter.toAnalyticsValue(calculation.hasAddedTax || calculation.hasIncludedTax),
            AnalyticsEventParam.DISCOUNTS_APPLIED to RootStatusFormatter.toAnalyticsValue(calculation.discountAmountSums.isNotEmpty()),
            AnalyticsEventParam.DISCOUNT_BY_POINTS_APPLIED to RootStatusFormatter.toAnalyticsValue(calculation.totalBonusRedeemed != 0L),
            AnalyticsEventParam.POINTS_EARNED to RootStatusFormatter.toAnalyticsValue(calculation.totalBonusEarned != 0L),
            AnalyticsEventParam.DINING_OPTION_APPLIED to RootStatusFormatter.toAnalyticsValue(receipt.diningOption != null),
            AnalyticsEventParam.CUSTOMER_ASSIGNED to RootStatusFormatter.toAnalyticsValue(receipt.customerId != null),
            AnalyticsEventParam.INTERNET_CONNECTION to RootStatusFormatter.toConnectionValue(hasInternetConnection),
        )
        when (type.method) {
            PaymentType.Method.Other -> {
                params[AnalyticsEventParam.OTHER_PAYMENT_TYPE_NAME] = type.readableName.orEmpty()
            }

            PaymentType.Method.Cash -> {
                // Change is reported whenever the paid amount differs from the due amount.
                // Example: due 1000, paid 2000 gives true, and paid 1000 gives false.
                params[AnalyticsEventParam.CASH_CHANGE] = RootStatusFormatter.toAnalyticsValue(amountPaid - totalDue != 0L)
            }

            else -> Unit
        }

        // The second tracker gets the same flags, with its own value format and the type's display
        // name instead of its API name.
        val mixpanelParams = mutableMapOf(
            MixpanelEventParam.PAYMENT_TYPE to type.toTypeDisplayName(),
            MixpanelEventParam.TAX_APPLIED to (calculation.hasAddedTax || calculation.hasIncludedTax).formatForMixpanel(),
            MixpanelEventParam.DISCOUNTS_APPLIED to calculation.discountAmountSums.isNotEmpty().formatForMixpanel(),
            MixpanelEventParam.DISCOUNT_BY_POINTS_APPLIED to (calculation.totalBonusRedeemed != 0L).formatForMixpanel(),
            MixpanelEventParam.POINTS_EARNED to (calculation.totalBonusEarned != 0L).formatForMixpanel(),
            MixpanelEventParam.DINING_OPTION_APPLIED to (receipt.diningOption != null).formatForMixpanel(),
            MixpanelEventParam.CUSTOMER_ASSIGNED to (receipt.customerId != null).formatForMixpanel(),
            MixpanelEventParam.INTERNET_CONNECTION to RootStatusFormatter.toConnectionValue(hasInternetConnection)
        )
        when (type.method) {
            PaymentType.Method.Other -> {
                mixpanelParams[MixpanelEventParam.OTHER_PAYMENT_TYPE_NAME] = type.readableName.orEmpty()
            }

            PaymentType.Method.Cash -> {
                val cashType = currentState.paymentsTypes.find { it.method == PaymentType.Method.Cash }
                // Rounding counts as applied only when the Cash type's rounding step is above 1. A
                // missing Cash type or rounding gives false.
                val cashRoundingApplied = cashType?.rounding?.let { it.value > 1L } == true
                mixpanelParams[MixpanelEventParam.CASH_CHANGE] = (amountPaid - totalDue != 0L).formatForMixpanel()
                // The rounding flag also needs a non-zero rounded total. Example: rounding 5 and
                // roundedTotalAmount 1000 gives true, while a rounded total of 0 gives false.
                mixpanelParams[MixpanelEventParam.CASH_ROUNDING] = (currentState.roundedTotalAmount != 0L && cashRoundingApplied).formatForMixpanel()
            }

            else -> Unit
        }

        AnalyticsTracker.track(AnalyticsEvent.RECEIPT_PAID, params)
        MixpanelTracker.track(MixpanelEvent.RECEIPT_PAID, mixpanelParams)
    }

    /**
     * Offline types are left out, so only device- and API-based starts are recorded, labelled with
     * the type's receipt label.
     */
    private fun trackTransactionInitiated(paymentType: PaymentType) {
        if (paymentType.method.connectionType != PaymentType.Method.ConnectionType.OFFLINE) {
            MixpanelTracker.track(
                MixpanelEvent.PAYMENT_PROCESSING_ACTIVITY,
                mapOf(MixpanelEventParam.TRANSACTION_INITIATED to paymentType.toReceiptLabel()),
            )
        }
    }

    /**
     * Stores the chosen type with the full amount to pay, then opens the tip screen with no
     * argument and false. Status is not changed, and errors are only logged.
     */
    private fun updateSelectedPaymentType(
        currentState: State,
        paymentType: PaymentType
    ) {
        val params = UpdateSelectedPaymentTypeCase.Params(
            amountToPay = currentState.totalAmountToPaid,
            paymentType = paymentType,
            paymentUUID = null
        )
        // On success the tip screen opens for the stored type. status is left as it was.
        updateSelectedPaymentTypeCase.execute(
            params = params,
            onError = { Timber.e(it) },
            onComplete = {
                router.navigateTo(PaymentFlowState.AddTip(null, false))
            }
        )
    }

    /**
     * Maps the Spanish fiscal payment result. receiptStateOnIsPaying is the state snapshot taken
     * when paying began, and it is used only for analytics on success.
     */
    private fun handlePayEsOfflineResult(
        result: PayEsOfflineConnectionPaymentCase.Result,
        type: PaymentType,
        receiptStateOnIsPaying: State,
        amount: Long?
    ) {
        when (result) {
            PayEsOfflineConnectionPaymentCase.Result.Success -> {
                Logger.log("PaymentViewModel", "Es Paid successfully")
                trackReceiptPaid(
                    type = type,
                    totalDue = if (type.isCash) receiptStateOnIsPaying.roundedTotalAmount else receiptStateOnIsPaying.totalAmountToPaid,
                    amountPaid = amount ?: receiptStateOnIsPaying.totalAmountToPaid,
                    hasInternetConnection = receiptStateOnIsPaying.hasInternetConnection
                )
                mutableState.update { it.copy(status = State.Status.COMPLETED) }
                router.navigateTo(PaymentFlowState.Finished)
            }

            is PayEsOfflineConnectionPaymentCase.Result.Error -> {
                Logger.log("PaymentViewModel", "Es error: ${result.type} - ${result.message}")
                // Status and loading are reset before the event is sent, so the screen is
                // interactive when the dialog appears.
                mutableState.update { it.copy(status = State.Status.INITIALIZED, loading = false) }

                val event = when (result.type) {
                    ReceiptRemote.EsFiscalErrorType.NotAcceptedError -> {
                        PaymentViewEvent.ShowEsNotAccepted(message = result.message)
                    }

                    ReceiptRemote.EsFiscalErrorType.InvalidTaxConfigs -> {
                        PaymentViewEvent.ShowEsTaxConfigurationRequired
                    }

                    ReceiptRemote.EsFiscalErrorType.InvalidCustomerTin -> {
                        PaymentViewEvent.ShowEsCustomerTaxNumberInvalid
                    }
                }
                events.tryEmit(event)
            }

            is PayEsOfflineConnectionPaymentCase.Result.InternetRequired -> {
                Logger.log("PaymentViewModel", "Es Internet required")
                mutableState.update { it.copy(status = State.Status.INITIALIZED, loading = false) }
                events.tryEmit(PaymentViewEvent.ShowInternetRequiredMessage)
            }

            PayEsOfflineConnectionPaymentCase.Result.CustomerTaxNumberRequired -> {
                Logger.log("PaymentViewModel", "Customer tax number required")
                mutableState.update { it.copy(status = State.Status.INITIALIZED, loading = false) }
                events.tryEmit(PaymentViewEvent.ShowEsCustomerTaxNumberRequired)
            }
        }
    }

    /**
     * Maps the Saudi invoicing payment result. Most outcomes reset to INITIALIZED with loading off
     * and show a message, while Success and Warning end at COMPLETED.
     */
    private fun handlePaySaInvoicingResult(
        result:PaySaInvoicingOfflineConnectionPaymentCase.SaInvoicingResult,
        type: PaymentType,
        receiptStateOnIsPaying: State,
        amount: Long?
    ){
        when(result){
            
            PaySaInvoicingOfflineConnectionPaymentCase.SaInvoicingResult.Success -> {
                Logger.log("PaymentViewModel", "Paid successfully")
                trackReceiptPaid(
                    type = type,
                    totalDue = if (type.isCash) receiptStateOnIsPaying.roundedTotalAmount else receiptStateOnIsPaying.totalAmountToPaid,
                    amountPaid = amount ?: receiptStateOnIsPaying.totalAmountToPaid,
                    hasInternetConnection = receiptStateOnIsPaying.hasInternetConnection
                )
                mutableState.update { it.copy(status = State.Status.COMPLETED) }
                router.navigateTo(PaymentFlowState.Finished)
            }
            PaySaInvoicingOfflineConnectionPaymentCase.SaInvoicingResult.InternetRequired -> {
                Logger.log("PaymentViewModel", "SaInvoicing Internet required")
                mutableState.update { it.copy(status = State.Status.INITIALIZED, loading = false) }
                events.tryEmit(PaymentViewEvent.ShowInternetRequiredMessage)
            }
            is PaySaInvoicingOfflineConnectionPaymentCase.SaInvoicingResult.SaInvoicingError -> {
                Logger.log("PaymentViewModel", "SaInvoicing error")
                // The detailed errors from the result are passed through to the error event for
                // display.
                mutableState.update { it.copy(loading = false, status = State.Status.INITIALIZED) }
                events.tryEmit(PaymentViewEvent.ShowSaReceiptError(errors = result.errors))
            }
            // The expired and revoked certificate events carry a callback that asks the
            // dependencies to start onboarding again, so the dialog can trigger it.
            PaySaInvoicingOfflineConnectionPaymentCase.SaInvoicingResult.SaInvoicingCertificateExpired -> {
                Logger.log("PaymentViewModel", "SaInvoicing certificate expired")
                mutableState.update { it.copy(loading = false, status = State.Status.INITIALIZED) }
                events.tryEmit(
                    PaymentViewEvent.ShowSaExpiredCertificate(onboard = {
                        dependencies.saBoardingRequired()
                    })
                )
            }
            is PaySaInvoicingOfflineConnectionPaymentCase.SaInvoicingResult.SaInvoicingWarning -> {
                Logger.log("PaymentViewModel", "SaInvoicing warning")
                // A warning counts as a finished payment. Status becomes COMPLETED now, but
                // navigation to Finished waits until the user confirms the warning dialog.
                mutableState.update { it.copy(loading = false, status = State.Status.COMPLETED) }
                events.tryEmit(
                    PaymentViewEvent.ShowSaReceiptWarning(
                        warnings = result.warnings,
                        onOk = {
                            router.navigateTo(PaymentFlowState.Finished)
                        }
                    )
                )
            }
            PaySaInvoicingOfflineConnectionPaymentCase.SaInvoicingResult.SaInvoicingCertificateRevoked -> {
                Logger.log("PaymentViewModel", "SaInvoicing certificate revoked")
                mutableState.update { it.copy(loading = false, status = State.Status.INITIALIZED) }
                events.tryEmit(
                    PaymentViewEvent.ShowSaRevokedCertificate(onboard = { dependencies.saBoardingRequired() })
                )
            }

            PaySaInvoicingOfflineConnectionPaymentCase.SaInvoicingResult.CustomerWithVatNotAllowed -> {
                Logger.log("PaymentViewModel","SaInvoicing CustomerWithVatNotAllowed")
                mutableState.update { it.copy(status = State.Status.INITIALIZED, loading = false) }
                events.tryEmit(PaymentViewEvent.CustomerWithVatNumberIsNotSupported)
            }

            PaySaInvoicingOfflineConnectionPaymentCase.SaInvoicingResult.SaMultipleStandardRatesNotAllowed -> {
                Logger.log("PaymentViewModel","SaInvoicing SaMultipleStandardRatesNotAllowed")
                mutableState.update { it.copy(status = State.Status.INITIALIZED,loading = false) }
                events.tryEmit(PaymentViewEvent.ShowSaMultipleStandardRatesNotAllowed)
            }
        }
    }
    /**
     * Spanish fiscal offline payment. It shows loading and marks the payment as started, snapshots
     * the state, awaits the use case and passes the result to handlePayEsOfflineResult.
     */
    private fun payEsOfflineBasedPayment(paymentType: PaymentType, predictedOrCashAmount: Long?) {
        Logger.log("PaymentViewModel", "payEsOfflineBasedPayment ${paymentType.method.name.serverName}")

        mutableState.update { it.copy(status = State.Status.PAYMENT_STARTED, loading = true) }
        // Snapshot taken after the update, for the analytics totals used on success.
        val state = mutableState.value
        scope.launchKeyed("payEsOfflineBasedPayment", exceptionHandler) {
            val result = payEsOfflineConnectionPaymentCase.awaitSingleWith(
                PayEsOfflineConnectionPaymentCase.Params(
                    paymentType = paymentType,
                    amount = predictedOrCashAmount,
                    tips = null
                )
            )

            handlePayEsOfflineResult(result, paymentType, state, predictedOrCashAmount)
        }
    }

    /**
     * Saudi invoicing offline payment. It follows the same order as the Spanish path: update
     * status and loading, snapshot, await the result, then handle it.
     */
    private fun paySaOfflineBasedPayment(paymentType: PaymentType, predictedOrCashAmount: Long?) {
        Logger.log("PaymentViewModel", "paySaOfflineBasedPayment ${paymentType.method.name.serverName}")

        mutableState.update { it.copy(status = State.Status.PAYMENT_STARTED, loading = true) }
        val state = mutableState.value
        scope.launchKeyed("paySaOfflineBasedPayment", exceptionHandler) {
            val result = paySaInvoicingOfflineConnectionPaymentCase.awaitSingleWith(
                PaySaInvoicingOfflineConnectionPaymentCase.Params(
                    paymentType = paymentType,
                    amount = predictedOrCashAmount,
                    tips = null
                )
            )
            handlePaySaInvoicingResult(result, paymentType, state, predictedOrCashAmount)
        }
    }

    /**
     * Only logs. Payment coroutines run in the injected scope, not in viewModelScope, so clearing
     * this ViewModel does not cancel them through viewModelScope.
     */
    override fun onCleared() {
        Logger.log("PaymentViewModel", "onCleared")
    }

    /**
     * Back is ignored unless status is INITIALIZED, which covers NONE before data arrives, a
     * running payment and COMPLETED. With reward discounts applied, a confirmation dialog is shown
     * instead of closing.
     */
    fun onBackPressed() {
        val isInProgress = mutableState.value.status != State.Status.INITIALIZED
        Logger.log("PaymentViewModel", "onBackPressed - Payment is inProgress: $isInProgress")
        if (isInProgress) {
            return
        }

        if (mutableState.value.appliedRewardDiscounts.isNotEmpty()) {
            events.tryEmit(PaymentViewEvent.ShowCodesWillBeRemovedDialog)
            return
        }

        close()
    }

    /**
     * Immutable screen state. The derived values below are plain initialized properties, so they
     * are computed again for every copy made by update.
     */
    data class State(
        val predictedCashAmounts: List<Long> = emptyList(),
        val totalAmountToPaid: Long = 0L,
        val roundedTotalAmount: Long = 0L,
        val cashAmount: Long = 0L,
        val paymentsTypes: List<PaymentType> = emptyList(),
        val hasInternetConnection: Boolean = false,
        val status: Status = Status.NONE,
        val receipt: DiscountedReceiptSale? = null,
        val fiscalIntegration: OwnerProfile.FiscalIntegration = OwnerProfile.FiscalIntegration.NONE,
        val loading: Boolean = false,
        val isInitialDataLoaded: Boolean = false,
        val isRedeemCodeAvailable: Boolean = false,
        val appliedRewardDiscounts: List<Any> = emptyList(),
        val finalisingRewards: Boolean = false,
    ) {

        /**
         * Payable only with a non-zero total and at least one type. A negative total still counts
         * as payable.
         */
        val isPayable: Boolean = totalAmountToPaid != 0L && paymentsTypes.isNotEmpty()

        /**
         * Redeeming stays disabled until status leaves NONE, which first happens when the payment
         * types arrive.
         */
        val isRedeemCodeEnabled: Boolean =
            isRedeemCodeAvailable && status != Status.NONE

        val isTotalPositive = totalAmountToPaid > 0

        /**
         * Zero when no receipt or calculation is present.
         */
        val receiptAmount: Long = receipt?.calculation?.discountAmountSumsTotal ?: 0L

        /**
         * True only after the types have loaded, so an empty list before loading does not report
         * this.
         */
        val noPaymentTypes: Boolean = status != Status.NONE && paymentsTypes.isEmpty()

        /**
         * Collects the ids of types matching a per-type rule. Cash qualifies while cashAmount is
         * below roundedTotalAmount, and other types qualify only when totalAmountToPaid is 0.
         * Example: rounded total 1000 and cashAmount 800 include Cash, and a total of 1000
         * excludes every other type.
         */
        val paymentTypeIds: Set<Long> = paymentsTypes
            .filter {
                if (it.method == PaymentType.Method.Cash) {
                    cashAmount < roundedTotalAmount
                } else {
                    totalAmountToPaid == 0L
                }
            }
            .map(PaymentType::id).toSet()

        /**
         * NONE before data, and after an Android-connection start. INITIALIZED means ready for
         * input, PAYMENT_STARTED means a payment is being processed, and COMPLETED means paid.
         */
        enum class Status { NONE, INITIALIZED, PAYMENT_STARTED, COMPLETED }
    }

    /**
     * One-off messages for the UI. Variants with callbacks, such as onOk and onboard, let the
     * dialog continue the flow in this ViewModel.
     */
    sealed class PaymentViewEvent {
        data object ShowInternetRequiredMessage : PaymentViewEvent()
        data object ShowVantivRequiredInternetConnection : PaymentViewEvent()
        data object ShowValsaliaRequiresAndroid8 : PaymentViewEvent()
        data object ShowValsaliaAccountNotReady : PaymentViewEvent()
        data object ShowValsaliaTerminalNotPaired : PaymentViewEvent()
        data object ShowUnableToRemoveCodes : PaymentViewEvent()
        data object ShowCodesWillBeRemovedDialog : PaymentViewEvent()
        data object ShowPosLinkTerminalNotConfigured : PaymentViewEvent()
        /**
         * Carries the blocked readiness result from the terminal check, so the UI can tell why the
         * reader is blocked.
         */
        data class ShowReaderBlocked(val blocked: ReadinessBlocked) : PaymentViewEvent()
        /**
         * Sent when a terminal payment is ready to charge, so the UI asks for location permission
         * for this payment type.
         */
        data class RequestLocationPermission(val paymentType: PaymentType) : PaymentViewEvent()
        data object ShowEsTaxConfigurationRequired : PaymentViewEvent()
        data class ShowEsNotAccepted(val message: String?) : PaymentViewEvent()
        data object ShowEsCustomerTaxNumberInvalid : PaymentViewEvent()
        data object ShowEsCustomerTaxNumberRequired : PaymentViewEvent()
        data object HideKeyboard : PaymentViewEvent()
        data class ShowSaReceiptError(val errors: List<Any?>) : PaymentViewEvent()
        /**
         * onOk navigates to the finished screen. Status is already COMPLETED when this event is
         * sent.
         */
        data class ShowSaReceiptWarning(
            val warnings: List<Any?>,
            val onOk: () -> Unit
        ) : PaymentViewEvent()

        data class ShowSaExpiredCertificate(val onboard: () -> Unit) : PaymentViewEvent()
        data class ShowSaRevokedCertificate(val onboard: () -> Unit) : PaymentViewEvent()
        data object CustomerWithVatNumberIsNotSupported : PaymentViewEvent()
        data object ShowSaMultipleStandardRatesNotAllowed : PaymentViewEvent()
    }

    companion object
}
