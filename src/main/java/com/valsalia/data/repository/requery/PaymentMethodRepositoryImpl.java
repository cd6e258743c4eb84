/*
 * Keeps one in-memory ApiTransactionPaymentProcessingState and publishes it as a read-only
 * StateFlow. saveEntry changes only the processing state, while updateEntry also replaces the
 * amount and payment method; both keep the payment reference. Each write is a compare-and-set
 * retry loop. Two writers racing cannot overwrite each other's changes to the fields they leave
 * alone.
 */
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
     * Initial state is an empty reference, NotStarted, amount 0 and method Other, so collectors
     * get a non-null value from the start.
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
        // Wraps the mutable flow in a read-only view, so callers can collect it but not write
        // through it.
        return FlowKt.asStateFlow(stateFlow);
    }

    @Override
    public Object saveEntry(PaymentProcessingState paymentProcessingState, Continuation continuation) {
        ApiTransactionPaymentProcessingState oldState;
        ApiTransactionPaymentProcessingState newState;
        // If another writer changes the value between getValue and compareAndSet, the set fails
        // and the copy is rebuilt from the newer state.
        do {
            // Reference, price and method are taken from oldState.
            oldState = stateFlow.getValue();
            // only the processing state changes, the rest of the old state is kept
            newState = oldState.copy(oldState.getPaymentReferenceNo(), paymentProcessingState, oldState.getAmount(), oldState.getPaymentTypeMethod());
        } while (!stateFlow.compareAndSet(oldState, newState));
        // Returns Unit without suspending; the continuation is unused.
        return Unit.INSTANCE;
    }

    @Override
    public Object updateEntry(long price, PaymentType.Method method, PaymentProcessingState paymentProcessingState, Continuation continuation) {
        ApiTransactionPaymentProcessingState oldState;
        ApiTransactionPaymentProcessingState newState;
        // Example: from ("", NotStarted, 0, Other), updateEntry(500, m, s) stores ("", s, 500, m),
        // and a later saveEntry(t) gives ("", t, 500, m).
        do {
            // Only the reference is taken from oldState. Processing state, price and method are
            // replaced.
            oldState = stateFlow.getValue();
            // the reference of the old state is kept
            newState = oldState.copy(oldState.getPaymentReferenceNo(), paymentProcessingState, price, method);
        } while (!stateFlow.compareAndSet(oldState, newState));
        // As in saveEntry, the write completes without suspending.
        return Unit.INSTANCE;
    }
}
