/*
 * Tracks a run of open-receipt count mismatches and logs when it begins and when it ends. The
 * first onMismatch of a run records the start time and logs the three counts; later calls only
 * increase attempts. onMatch logs attempts and elapsed whole seconds only while a run is open,
 * then resets. Example: mismatches at 0 ms and 2000 ms and a match at 5500 ms log 2 attempts in
 * 5s.
 */
package com.valsalia.domain.service

import com.valsalia.core.common.LogException
import com.valsalia.domain.repository.TimeRepository
import app.logging2.Logger

/**
 * The internal constructor lets the log sink be replaced; the public one sends to Logger.error.
 */
class OpenReceiptsMismatchStreak internal constructor(
    private val timeRepository: TimeRepository,
    private val logError: (Throwable) -> Unit,
) {
    constructor(timeRepository: TimeRepository) : this(
        timeRepository,
        logError = { Logger.error(throwable = it) },
    )

    /**
     * Null means no run is open; onMatch returns early on null.
     */
    @Volatile
    private var mismatchStartedAt: Long? = null

    @Volatile
    private var attempts: Int = 0

    suspend fun onMatch() {
        val startedAt = mismatchStartedAt ?: return
        val elapsedSeconds = (timeRepository.currentTimeMillis() - startedAt) / 1000
        logError(
            LogException(
                "Open receipts count mismatch resolved after $attempts attempts in ${elapsedSeconds}s"
            )
        )
        reset()
    }

    suspend fun onMismatch(posCount: Int, serverCount: Int, dbRowCount: Int) {
        // Counted before the guard, so every mismatch, including the first, adds to attempts.
        attempts++
        if (mismatchStartedAt != null) return
        mismatchStartedAt = timeRepository.currentTimeMillis()
        logError(
            LogException(
                "Open receipts count mismatch, full re-sync triggered. POS = $posCount, Server = $serverCount, DB rows = $dbRowCount"
            )
        )
    }

    fun reset() {
        mismatchStartedAt = null
        attempts = 0
    }
}
