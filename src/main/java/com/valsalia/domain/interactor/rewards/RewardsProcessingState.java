/*
 * Holds one boolean processing flag, false at the start, which callers change with setProcessing
 * and watch through a read-only StateFlow.
 */
package com.valsalia.domain.interactor.rewards;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class RewardsProcessingState {
	private final MutableStateFlow<Boolean> mutableState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
	/**
	 * This is a read-only view of mutableState, so holders of getState cannot write the flag.
	 */
	private final StateFlow<Boolean> state = FlowKt.asStateFlow(mutableState);
	
	public final StateFlow<Boolean> getState() {
		return state;
	}
	
	public final void setProcessing(boolean processing) {
		mutableState.setValue(processing);
	}
}
