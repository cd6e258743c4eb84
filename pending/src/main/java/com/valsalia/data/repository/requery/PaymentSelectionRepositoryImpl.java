package com.valsalia.data.repository.requery;

import com.valsalia.domain.PaymentType;
import com.valsalia.domain.repository.PaymentRepository;

import app.ui.state.ApiTransactionPaymentProcessingState;
import app.ui.state.PaymentProcessingState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PaymentSelectionRepositoryImpl implements PaymentRepository {

    /**
     * Initial state is an empty reference, NotStarted, price 0 and method Other, so observers
     * never see null.
     */
    private final MutableStateFlow<ApiTransactionPaymentProcessingState> stateFlow =
            StateFlowKt.MutableStateFlow(new ApiTransactionPaymentProcessingState(
                    "",
                    PaymentProcessingState.NotStarted.INSTANCE,
                    0L,
                    PaymentType.Method.Other.INSTANCE));

    @Override
    public Flow<ApiTransactionPaymentProcessingState> observePayments() {
        return FlowKt.asStateFlow(stateFlow);
    }

    /**
     * Read, copy and compareAndSet are retried until no other writer changed the state in between.
     * Concurrent updates are therefore not lost.
     */
    @Override
    public Object savePayment(PaymentProcessingState paymentProcessingState, Continuation<? super Unit> continuation) {
        ApiTransactionPaymentProcessingState oldState;
        ApiTransactionPaymentProcessingState newState;
        do {
            // Mask 13 = 1 + 4 + 8 marks reference, price and method for defaults, so copy$default
            // takes them from oldState.
            oldState = stateFlow.getValue();
            // only the processing state changes, the rest of the old state is kept
            newState = ApiTransactionPaymentProcessingState.copy$default(oldState, null, paymentProcessingState, 0L, null, 13, null);
        } while (!stateFlow.compareAndSet(oldState, newState));
        return Unit.INSTANCE;
    }

    /**
     * All four fields are replaced. The loop only keeps this write atomic against a concurrent
     * savePayment.
     */
    @Override
    public Object addPayment(String reference, long price, PaymentType.Method method, PaymentProcessingState paymentProcessingState, Continuation<? super Unit> continuation) {
        ApiTransactionPaymentProcessingState oldState;
        ApiTransactionPaymentProcessingState newState;
        do {
            oldState = stateFlow.getValue();
            newState = oldState.copy(reference, paymentProcessingState, price, method);
        } while (!stateFlow.compareAndSet(oldState, newState));
        return Unit.INSTANCE;
    }
}
