package com.valsalia.data.repository

import com.valsalia.domain.ShiftReport
import com.valsalia.domain.repository.ShiftRepository

/**
 * The shift report chosen in the shift history, kept for the detail screen: the history stores it
 * through [openShift] (SetShiftReportCase), the detail reads it back through [getCurrentShift]
 * (GetShiftReportCase), which answers null until one was chosen. One for the process.
 */
class SelectedShiftReportRepository : ShiftRepository {

    @Volatile
    private var report: ShiftReport? = null

    override suspend fun openShift(report: ShiftReport): Any {
        this.report = report
        return Unit
    }

    override suspend fun getCurrentShift(): Any? = report
}
