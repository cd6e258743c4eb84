package com.valsalia.data.repository

import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.TimeRepository

/**
 * The trusted clock under its other name: the cases that take a [ClockSource] read the same
 * time as those that take the [TimeRepository] (TimeRepositoryImpl, one for the process).
 * [syncTime] suspends until a time source has been chosen, like [TimeRepository.currentTimeMillis];
 * [currentTimeMillis] is the blocking read.
 */
class TrustedClockSource(private val timeRepository: TimeRepository) : ClockSource {

    override suspend fun syncTime(): Any = timeRepository.currentTimeMillis()

    override fun currentTimeMillis(): Long = timeRepository.currentTimeMillisBlocking()
}
