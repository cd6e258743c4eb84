/*
 * Keeps the list of refund processes and fetches card payments that might be refunded.
 * requestRefunds loads the merchant config to learn its currency, then queries the payment by
 * reference in doRetrieve, giving RetrieveCallback the checkRefundable function. dispatch runs
 * each action through reduce inside one state.update: ScheduleRefund builds, observes and starts a
 * RefundProcess, and CancelRefund moves it to pendingRefunds. stateObserver closes the loop by
 * dispatching CancelRefund whenever a process reports Completed or Failed.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import cardreader.DccData
import com.fullstory.FS
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import com.torlatro.sdk.feature.cardreader.payment.transactionsEventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import events.EventObserver
import java.net.URLEncoder
import java.util.Currency
import java.util.UUID
import kotlin.math.max
import app.network.NetworkClientFactory
import payment3.CardPayment as CardPaymentPayload
import payment3.RefundInfo
import profile.UserProfile as ObjectTypeInfo

/**
 * stateFactory builds one RefundProcess per RefundInfo; eventsLoop defaults to the shared
 * transactions loop and is used here only to build CallbackWrapper.
 */
internal class RefundsManagerImpl(
    private val merchantAuth: MerchantAuth,
    private val apiClient: NetworkClientFactory,
    private val translations: Translations,
    private val stateFactory: (RefundInfo) -> RefundProcess,
    private val eventsLoop: EventsLoop = transactionsEventsLoop.value
) : RefundsManager {

    override val state = MutableState<RefundsManager.RefundsState>(RefundsManager.RefundsState.EmptyState)

    override fun requestRefunds(reference: String, callback: RefundsManager.RefundCallback) {
        FS.log_d("###", "Retrieving in Manager")
        val callbackWrapper = CallbackWrapper(eventsLoop, callback)
        // An empty reference is answered with NotFound without asking for the merchant config or
        // calling the backend.
        if (reference.isEmpty()) {
            FS.log_d("###", "No reference")
            callbackWrapper.onFailure(RefundError.NotFound(translations))
        } else {
            FS.log_d("###", "Getting merchant config")
            merchantAuth
                .getUserConfigAsync { result ->
                    if (result.isSuccess) {
                        // getOrThrow cannot throw here, because isSuccess was checked just above.
                        val info = result.getOrThrow()
                        FS.log_d("###", "Has merchant config -> $info")
                        val currency = info.toCurrency()
                        if (currency != null) {
                            FS.log_d("###", "Do retrieve")
                            doRetrieve(reference, currency, callbackWrapper)
                        } else {
                            // A config whose currency code Currency does not recognise is reported
                            // as NotAuthorized, the same error as a failed config lookup.
                            callbackWrapper.onFailure(RefundError.NotAuthorized(translations))
                        }
                    }
                    if (result.isFailure) {
                        callbackWrapper.onFailure(RefundError.NotAuthorized(translations))
                    }
                }
        }
    }

    /**
     * The reducer runs inside state.update, so building and starting a new process happens as part
     * of the state change itself.
     */
    override fun dispatch(action: RefundsManager.RefundAction) {
        state.update { old ->
            val new = reduce(old, action)
            Log.getLog().d("State $old -> $new. Action: $action")
            new
        }
    }

    /**
     * Only terminal states trigger an action; the CancelRefund it dispatches carries the payment's
     * id, which removeRefund then matches against each active process's id.
     */
    private val stateObserver = object : EventObserver<RefundProcess.RefundProcessState> {
        override fun onNext(value: RefundProcess.RefundProcessState) {
            when (value) {
                is RefundProcess.RefundProcessState.Completed -> dispatch(RefundsManager.RefundAction.Cancel.CancelRefund(value.payment.id))
                is RefundProcess.RefundProcessState.Failed -> dispatch(RefundsManager.RefundAction.Cancel.CancelRefund(value.payment.id))
                else -> Unit
            }
        }
    }

    fun reduce(state: RefundsManager.RefundsState, action: RefundsManager.RefundAction): RefundsManager.RefundsState =
        when (state) {
            is RefundsManager.RefundsState.EmptyState -> reduceInitial(state, action)
            is RefundsManager.RefundsState.HasRefunds -> reduceLoaded(state, action)
        }

    /**
     * No duplicate check is needed here: with no refunds yet, a schedule always yields a
     * one-element active list and an empty finished list, and a cancel leaves the empty state as
     * it is.
     */
    private fun reduceInitial(state: RefundsManager.RefundsState.EmptyState, action: RefundsManager.RefundAction): RefundsManager.RefundsState =
        when (action) {
            is RefundsManager.RefundAction.ScheduleRefund -> {
                RefundsManager.RefundsState.HasRefunds(
                    listOf(createRefundState(action)),
                    emptyList()
                )
            }
            is RefundsManager.RefundAction.Cancel.CancelRefund -> state
        }

    private fun reduceLoaded(state: RefundsManager.RefundsState.HasRefunds, action: RefundsManager.RefundAction): RefundsManager.RefundsState =
        when (action) {
            is RefundsManager.RefundAction.ScheduleRefund -> {
                val id = action.request.id
                // An id that is already active or already finished leaves the state untouched, so
                // scheduling the same request twice starts only one process.
                if (state.refunds.any { it.id == id } || state.pendingRefunds.any { it.id == id }) {
                    state
                } else {
                    RefundsManager.RefundsState.HasRefunds(
                        state.refunds + createRefundState(action),
                        state.pendingRefunds
                    )
                }
            }
            is RefundsManager.RefundAction.Cancel.CancelRefund -> removeRefund(state, action.refundId)
        }

    /**
     * The observer is added before Start is performed, so state changes from Start onward reach
     * stateObserver.
     */
    private fun createRefundState(action: RefundsManager.RefundAction.ScheduleRefund): RefundProcess {
        val state = stateFactory(action.request)
        state.state.addObserver(stateObserver)
        state.perform(RefundProcess.RefundAction.Start)
        return state
    }

    // Moves the process from the active list to the finished list and stops observing it.
    private fun removeRefund(state: RefundsManager.RefundsState.HasRefunds, id: UUID): RefundsManager.RefundsState {
        // An id not in the active list, including one that has already finished, returns the same
        // state object unchanged.
        val activeState = state.refunds.firstOrNull { it.id == id } ?: return state
        activeState.state.removeObserver(stateObserver)

        return RefundsManager.RefundsState.HasRefunds(
            state.refunds - activeState,
            state.pendingRefunds.asSequence().plus(activeState).toList()
        )
    }

    internal fun checkRefundable(payment: CardPaymentPayload, callback: RefundsManager.RefundCallback) {
        // The description is form-encoded as UTF-8 so it fits in one path segment; for example "a
        // b/c" becomes "a+b%2Fc".
        val path = "payment/card/refundable/${URLEncoder.encode(payment.description, Charsets.UTF_8.name())}"
        Log.getLog().d("App -> Backend [CheckRefundable:${payment.description}]")

        apiClient.createNetworkClient(Service.ApiAuthenticated, Scope.Refund)
            .get(
                path,
                emptyMap(),
                CheckRefundableCallback(payment, translations, callback)
            )
    }

    private fun doRetrieve(reference: String, currency: Currency, callback: RefundsManager.RefundCallback) {
        // The reference goes out as the apiReference query parameter and is also kept in DccData
        // together with the merchant currency.
        val queryParams = mapOf("apiReference" to reference)
        val dccData = DccData(currency, reference)
        Log.getLog().d("App -> Backend [RetrieveCardPayment:$reference]")

        apiClient.createNetworkClient(Service.ApiAuthenticated, Scope.Refund)
            .get(
                "payment/card",
                queryParams,
                RetrieveCallback(reference, translations, callback, dccData, ::checkRefundable)
            )
    }

    /**
     * Currency.getInstance throws IllegalArgumentException for a code that is not a supported ISO
     * 4217 code; that case is logged and turned into null.
     */
    private fun ObjectTypeInfo.toCurrency(): Currency? =
        try {
            Currency.getInstance(this.currencyCode.code)
        } catch (e: IllegalArgumentException) {
            Log.getLog().e("Can't get currency from name '${currencyCode}'", e)
            null
        }

}
