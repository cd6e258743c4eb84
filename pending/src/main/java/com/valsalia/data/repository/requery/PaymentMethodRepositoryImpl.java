package com.valsalia.data.repository.requery;

import com.valsalia.domain.PaymentType;
import com.valsalia.domain.repository.PaymentEntryRepository;

import app.ui.state.ApiTransactionPaymentProcessingState;
import app.ui.state.PaymentProcessingState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PaymentMethodRepositoryImpl implements PaymentEntryRepository {
    /**
     * Starts as an empty reference, NotStarted, price 0 and method Other, so observers never
     * receive null.
     */
    private final MutableStateFlow<ApiTransactionPaymentProcessingState> stateFlow =
            StateFlowKt.MutableStateFlow(
                    new ApiTransactionPaymentProcessingState(
                            "",
                            PaymentProcessingState.NotStarted.INSTANCE,
                            0L,
                            PaymentType.Method.Other.INSTANCE)
            );

    @Override
    public Flow<ApiTransactionPaymentProcessingState> observeEntries() {
        return FlowKt.asStateFlow(stateFlow);
    }

    /**
     * Read, copy and compareAndSet repeat until no concurrent write slipped in between, so no
     * update is overwritten.
     */
    @Override
    public Object saveEntry(PaymentProcessingState paymentProcessingState, Continuation<? super Unit> continuation) {
        ApiTransactionPaymentProcessingState oldState;
        ApiTransactionPaymentProcessingState newState;
        do {
            // Mask 13 = 1 + 4 + 8 marks reference, price and method for defaults, so copy$default
            // takes those from oldState.
            oldState = stateFlow.getValue();
            // only the processing state changes, the rest of the old state is kept
            newState = ApiTransactionPaymentProcessingState.copy$default(oldState, null, paymentProcessingState, 0L, null, 13, null);
        } while (!stateFlow.compareAndSet(oldState, newState));
        return Unit.INSTANCE;
    }

    @Override
    public Object updateEntry(long price, PaymentType.Method method, PaymentProcessingState paymentProcessingState, Continuation<? super Unit> continuation) {
        ApiTransactionPaymentProcessingState oldState;
        ApiTransactionPaymentProcessingState newState;
        do {
            // Mask 1 marks only the first parameter, the reference, for its default. Processing
            // state, price and method are replaced.
            oldState = stateFlow.getValue();
            // the reference of the old state is kept
            newState = ApiTransactionPaymentProcessingState.copy$default(oldState, null, paymentProcessingState, price, method, 1, null);
        } while (!stateFlow.compareAndSet(oldState, newState));
        return Unit.INSTANCE;
    }
}
