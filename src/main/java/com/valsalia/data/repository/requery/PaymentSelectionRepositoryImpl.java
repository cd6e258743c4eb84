/*
 * Holds one in-memory ApiPaymentTransaction in a MutableStateFlow that observePayments exposes
 * read-only. savePayment swaps only the transaction state and keeps reference, amount and method;
 * updatePayment replaces all four fields. Writes use compare-and-set loops that retry when another
 * writer got in first.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.domain.PaymentType;
import com.valsalia.domain.repository.PaymentRepository;

import app.state.PaymentTransactionState;
import app.transaction.ApiPaymentTransaction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PaymentSelectionRepositoryImpl implements PaymentRepository {

    /**
     * Starts with an empty reference, amount 0, method Other and NotStarted, so observers receive
     * a non-null value at once.
     */
    private final MutableStateFlow<ApiPaymentTransaction> stateFlow =
            StateFlowKt.MutableStateFlow(new ApiPaymentTransaction(
                    "",
                    0L,
                    PaymentType.Method.Other.INSTANCE,
                    PaymentTransactionState.NotStarted.INSTANCE));

    @Override
    public Flow<ApiPaymentTransaction> observePayments() {
        return FlowKt.asStateFlow(stateFlow);
    }

    @Override
    public Object savePayment(PaymentTransactionState paymentProcessingState, Continuation continuation) {
        ApiPaymentTransaction oldState;
        ApiPaymentTransaction newState;
        do {
            // A failed compareAndSet means the value changed after this read; the loop rereads and
            // recopies so the newer reference, amount and method survive.
            oldState = stateFlow.getValue();
            // only the processing state changes, the rest of the old state is kept
            newState = oldState.copy(oldState.getReference(), oldState.getAmount(), oldState.getMethod(), paymentProcessingState);
        } while (!stateFlow.compareAndSet(oldState, newState));
        return Unit.INSTANCE;
    }

    @Override
    public Object updatePayment(String reference, long price, PaymentType.Method method, PaymentTransactionState paymentProcessingState, Continuation continuation) {
        ApiPaymentTransaction oldState;
        ApiPaymentTransaction newState;
        do {
            oldState = stateFlow.getValue();
            // Every field comes from the arguments, so the old value matters only to
            // compareAndSet. Example: updatePayment("R1", 250, m, s) stores ("R1", 250, m, s)
            // whatever was held before.
            newState = oldState.copy(reference, price, method, paymentProcessingState);
        } while (!stateFlow.compareAndSet(oldState, newState));
        return Unit.INSTANCE;
    }
}
