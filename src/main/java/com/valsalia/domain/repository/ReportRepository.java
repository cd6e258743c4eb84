/*
 * Saves a shift report and loads the latest one, both as suspending calls.
 */
package com.valsalia.domain.repository;

import com.valsalia.domain.ShiftReport;

import kotlin.coroutines.Continuation;

public interface ReportRepository {
  Object saveReport(ShiftReport receiptList, Continuation continuation);
  Object loadLatest(Continuation continuation);
}
