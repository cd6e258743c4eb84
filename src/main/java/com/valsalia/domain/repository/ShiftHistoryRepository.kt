package com.valsalia.domain.repository

/**
 * Closed-shift history store, exposed by the root graph as getShiftHistoryRepository().
 */
interface ShiftHistoryRepository
