/*
 * Keeps the current ProcessingReceiptState in memory. saveState replaces it, getLatest reads it
 * without suspending, and observe exposes a read-only StateFlow of it.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.domain.model.ProcessingReceiptState;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ProcessingReceiptStateRepositoryImpl implements ProcessingReceiptStateRepository {

    /**
     * Starts with an empty sale with no dining option.
     */
    private final MutableStateFlow<ProcessingReceiptState> stateFlow =
            StateFlowKt.MutableStateFlow(
                    ProcessingReceiptState.Factory.create(null, null)
            );

    @Override
    public Flow<ProcessingReceiptState> observe() {
        // A read-only wrapper, so collectors see updates but cannot write.
        return FlowKt.asStateFlow(stateFlow);
    }

    @Override
    public Object getLatest(Continuation<? super ProcessingReceiptState> continuation) {
        // Returns the current value directly; the continuation is unused.
        return stateFlow.getValue();
    }

    @Override
    public Object saveState(ProcessingReceiptState processingState, Continuation<? super Unit> continuation) {
        ProcessingReceiptState oldState;
        do {
            // The stored value does not depend on the old one, so the loop stores processingState
            // once compareAndSet finds the value unchanged. It retries only if another write lands
            // between the read and the set.
            oldState = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(oldState, processingState));
        return Unit.INSTANCE;
    }
}
