/*
 * Holds the latest PaymentState in a MutableStateFlow. saveEvent overwrites it, and observeEvents
 * exposes it as a read-only StateFlow.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.domain.repository.ReceiptEventRepository;

import app.ui.state.PaymentState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SyncStateRepositoryImpl implements ReceiptEventRepository {


    /**
     * Begins at NotStarted, so new observers always receive a non-null state.
     */
    private final MutableStateFlow<PaymentState> stateFlow =
            StateFlowKt.MutableStateFlow(PaymentState.NotStarted.INSTANCE);

    @Override
    public Flow<PaymentState> observeEvents() {
        // The read-only view lets callers collect but not change the state.
        return FlowKt.asStateFlow(stateFlow);
    }

    @Override
    public Object saveEvent(PaymentState state, Continuation continuation) {
        // A plain overwrite with no compare-and-set; a value equal to the current one is not
        // re-emitted to collectors.
        stateFlow.setValue(state);
        return Unit.INSTANCE;
    }
}
