/*
 * Follows an API-based refund transaction and turns each of its states into a screen state with a
 * view layout. Observation starts in init on viewModelScope, and each update replaces the single
 * state flow that observeState exposes. A cancel request navigates back through the router, and
 * approval runs close, which clears the saved refund state and then calls the feature's close
 * callback. Back presses are honoured only while the transaction is in an error-like state.
 */
package com.valsalia.presentantion.belrorio.refund

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.transaction.ApiRefundTransactionStateInteractor
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.refund.SaveRefundStateCase
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.state.PaymentTransactionState
import app.state.PaymentTransactionState.AccountNotConnected
import app.state.PaymentTransactionState.AmountMismatch
import app.state.PaymentTransactionState.Approved
import app.state.PaymentTransactionState.ArchiveAction
import app.state.PaymentTransactionState.CancelRequested
import app.state.PaymentTransactionState.Error
import app.state.PaymentTransactionState.InsufficientFunds
import app.state.PaymentTransactionState.InvalidGrant
import app.state.PaymentTransactionState.InvalidParameter
import app.state.PaymentTransactionState.Offline
import app.state.PaymentTransactionState.ProcessingState
import app.state.PaymentTransactionState.TerminalNotConnectedState
import app.state.PaymentTransactionState.Timeout
import app.state.PaymentTransactionState.UnknownState
import timber.log.Timber

class RefundApiStatusViewModel(
        private val dependencies: RefundFeature.Dependencies,
        private val router: RefundTipsRouter,
        private val observeApiBasedRefundTransactionCase: ApiRefundTransactionStateInteractor,
        private val saveRefundStateCase: SaveRefundStateCase,
        private val openBackOfficePaymentSettingCase: OpenBackOfficeUrlPaymentTypeCase,
        private val scope: CoroutineScope
) : ViewModel() {

    /**
     * viewModelLayout is null for transaction states with no mapped layout, and such a State is
     * still published.
     */
    data class State(
            val amount: Long,
            val isBackButtonEnabled: Boolean,
            val viewLayout: ViewLayout?,
    )

    sealed class ViewLayout {
        data object ShowFollowInstructions : ViewLayout()
        data object Error : ViewLayout()
        data object TerminalNotConnected : ViewLayout()
        data object ShowLoading : ViewLayout()
        data object TerminalIsOffline : ViewLayout()
        data object AmountMismatchError : ViewLayout()
        data object InsufficientFundsError : ViewLayout()
        data object InvalidParametersError : ViewLayout()
        data object TimeoutError : ViewLayout()
        data object UnknownError : ViewLayout()
        data object TeyaInvalidGrantError : ViewLayout()
        data object TeyaAccountNotConnected : ViewLayout()
    }

    /**
     * Starts null, so observeState emits nothing before the first update and onBackPressed treats
     * back as disabled.
     */
    private val state = MutableStateFlow<State?>(null)

    init {
        observeTransaction()
    }

    fun close() {
        scope.launchKeyed("closeApiRefund", viewModelExceptionHandler) {
            // Clearing the saved state comes before onClose, so it is reset before the feature
            // closes.
            saveRefundStateCase(null)
            dependencies.onClose()
        }
    }

    private fun observeTransaction() {
        viewModelScope.launch {
            // Interactor errors are only logged; each transaction replaces the whole State, so
            // nothing from the previous update is kept.
            observeApiBasedRefundTransactionCase.execute(Unit, { Timber.e(it) }) { transaction ->
                state.value = State(
                        amount = transaction.amount,
                        isBackButtonEnabled = transaction.state.isBlocking(),
                        viewLayout = transaction.state.mapLayout(transaction.method)
                )

                // Both checks run after the new State is set, so the final layout is published
                // before navigating or closing.
                if (transaction.state is CancelRequested) router.goBack()
                if (transaction.state is Approved) close()
            }
        }
    }

    /**
     * Only error-like states return true; processing, Approved, CancelRequested and any other
     * state return false, so onBackPressed does nothing while a refund is running.
     */
    private fun PaymentTransactionState.isBlocking() =
            when (this) {
                is TerminalNotConnectedState,
                is Error,
                is Offline,
                is AmountMismatch,
                is InsufficientFunds,
                is InvalidParameter,
                is Timeout,
                UnknownState,
                InvalidGrant,
                AccountNotConnected -> true
                else -> false
            }

    /**
     * The method only matters for processing and archive states. States with no branch, such as
     * Approved or CancelRequested, give null.
     */
    private fun PaymentTransactionState.mapLayout(method: PaymentType.Method?) =
            when (this) {
                is TerminalNotConnectedState -> ViewLayout.TerminalNotConnected
                is ProcessingState, is ArchiveAction -> {
                    // PosLink and Valsalia methods show a spinner. Any other method, or a null
                    // method, asks the user to follow the terminal's instructions.
                    when (method) {
                        is PaymentType.Method.PosLink, PaymentType.Method.ValsaliaPayment -> ViewLayout.ShowLoading
                        else -> ViewLayout.ShowFollowInstructions
                    }
                }
                is Error -> ViewLayout.Error
                is Offline -> ViewLayout.TerminalIsOffline
                is AmountMismatch -> ViewLayout.AmountMismatchError
                is InsufficientFunds -> ViewLayout.InsufficientFundsError
                is InvalidParameter -> ViewLayout.InvalidParametersError
                is Timeout -> ViewLayout.TimeoutError
                UnknownState -> ViewLayout.UnknownError
                InvalidGrant -> ViewLayout.TeyaInvalidGrantError
                AccountNotConnected -> ViewLayout.TeyaAccountNotConnected
                else -> null
            }

    override fun onCleared() {
        super.onCleared()
        // Disposes the interactor when the ViewModel is cleared, alongside the cancellation of the
        // coroutine started on viewModelScope.
        observeApiBasedRefundTransactionCase.dispose()
    }

    /**
     * Skips the initial null, so collectors first receive a State after the first transaction
     * update.
     */
    fun observeState() = state.asStateFlow().filterNotNull()

    fun onBackPressed() {
        // A null state or a non-error transaction state leaves the press unhandled; during
        // processing, for example, nothing happens.
        if (state.value?.isBackButtonEnabled == true) {
            router.goBack()
        }
    }

    fun onGoToBackOfficeClick() {
        // Errors are logged, and the success callback is empty, so this ViewModel's state is not
        // changed.
        openBackOfficePaymentSettingCase.execute(Unit, Timber.Forest::e) {}
    }

}
