/*
 * Opens a shift from a ShiftReport and fetches the current shift, both as Kotlin suspend calls.
 */
package com.valsalia.domain.repository;

import com.valsalia.domain.ShiftReport;

import kotlin.coroutines.Continuation;

public interface ShiftRepository {
    Object openShift(ShiftReport report, Continuation $completion);
    Object getCurrentShift(Continuation $completion);
}
