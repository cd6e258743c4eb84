/*
 * Keeps the current session state in memory in a MutableStateFlow, which holds null until
 * setCurrent is first called.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.domain.repository.SessionState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SessionStateRepository implements com.valsalia.domain.repository.SessionStateRepository {
    private final MutableStateFlow<SessionState> state = StateFlowKt.MutableStateFlow(null);

    @Override
    public Object getCurrent(Continuation continuation) {
        // Reads the flow's latest value without suspending; the continuation is unused, and the
        // result is null before any setCurrent.
        return state.getValue();
    }

    @Override
    public Object setCurrent(SessionState sessionState, Continuation continuation) {
        state.setValue(sessionState);
        return Unit.INSTANCE;
    }
}
