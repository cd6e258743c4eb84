/*
 * Stores a shift report by handing it to the shift repository's openShift, so saving a report and
 * opening a shift are the same repository call.
 */
package com.valsalia.domain.interactor.shift

import com.valsalia.domain.ShiftReport
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ShiftRepository
import kotlinx.coroutines.CoroutineDispatcher

class SetShiftReportCase(
        private val currentShiftReportRepository: ShiftRepository,
        dispatcher: CoroutineDispatcher
) : UseCase<ShiftReport, Unit>(dispatcher) {

    override suspend fun execute(param: ShiftReport) {
        saveReport(param)
    }

    private suspend fun saveReport(report: ShiftReport) {
        currentShiftReportRepository.openShift(report)
    }
}
