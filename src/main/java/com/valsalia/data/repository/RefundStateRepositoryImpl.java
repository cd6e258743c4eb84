/*
 * Keeps the latest RefundMainState in a MutableStateFlow: saveRefund overwrites it,
 * getPendingRefunds reads it, and observeRefunds hands out the same flow for collecting.
 */
package com.valsalia.data.repository;

import com.valsalia.domain.interactor.refund.RefundMainState;
import com.valsalia.domain.repository.RefundRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Simple implementation for holding refund state.
 */
public final class RefundStateRepositoryImpl implements RefundRepository {

    /**
     * Starts as null, so getPendingRefunds returns null and collectors first see null until
     * saveRefund runs.
     */
    private final MutableStateFlow<RefundMainState> state = StateFlowKt.MutableStateFlow(null);

    @Override
    public Object saveRefund(RefundMainState refundState, Continuation continuation) {
        // A StateFlow skips a value equal to the current one, so saving an equal state does not
        // notify collectors.
        state.setValue(refundState);
        return Unit.INSTANCE;
    }

    @Override
    public Object getPendingRefunds(Continuation continuation) {
        // Returns at once without suspending; the continuation is unused.
        return state.getValue();
    }

    @Override
    public Flow<RefundMainState> observeRefunds() {
        return state;
    }
}
