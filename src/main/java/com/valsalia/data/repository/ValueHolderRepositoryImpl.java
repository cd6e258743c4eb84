/*
 * Stores the latest ShiftReport in a MutableStateFlow; saveReport replaces it and loadLatest reads
 * it back.
 */
package com.valsalia.data.repository;

import com.valsalia.domain.ShiftReport;
import com.valsalia.domain.repository.ReportRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Simple implementation for holding value in a Flow.
 */

public final class ValueHolderRepositoryImpl implements ReportRepository {

    /**
     * Null until the first saveReport call.
     */
    private final MutableStateFlow<ShiftReport> value = StateFlowKt.MutableStateFlow(null);

    @Override
    public Object loadLatest(Continuation continuation) {
        // first() on a StateFlow completes with the current value at once. Before any report is
        // saved, this returns null instead of waiting for one.
        return FlowKt.first(value, continuation);
    }

    @Override
    public Object saveReport(ShiftReport report, Continuation continuation) {
        value.setValue(report);
        return Unit.INSTANCE;
    }
}
