/*
 * openShift and closeShift suspend through a Kotlin Continuation, while setShiftOpen sets the open
 * flag synchronously.
 */
package com.valsalia.domain.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ShiftStore {
    Object openShift(long j, String str, Continuation<? super Unit> continuation);

    Object closeShift(Continuation<? super Unit> continuation);

    void setShiftOpen(boolean z);
}
