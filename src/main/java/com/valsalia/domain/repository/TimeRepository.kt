package com.valsalia.domain.repository

/**
 * The current time from a trusted source (falls back to the system clock), in epoch millis.
 */
interface TimeRepository {
    /** Suspends until a time source has been chosen on first use. */
    suspend fun currentTimeMillis(): Long

    /** Blocking form of [currentTimeMillis] for callers outside coroutines. */
    fun currentTimeMillisBlocking(): Long
}
