/*
 * Decides whether the device clock can be treated as correct, returning a Boolean for a Unit
 * parameter through the UseCase base. Once the stored dialog flag is set, it returns true at once.
 * Otherwise it loads system settings. When that load yields true, it asks the remote for a verdict
 * on the local time; in any other case it compares clocks locally.
 */
package com.valsalia.domain.interactor.datetime

import remote.DateTimeRemote
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlin.math.abs

open class GetIsSystemDateTimeCorrectCase(private val systemServices: ISystemServices,
                                private val dateTimeRemote: DateTimeRemote,
                                private val ownerCredentialsRepository: CredentialsRepository,
                                private val timeRepository: TimeRepository,
                                dispatcher: CoroutineDispatcher) : UseCase<Unit, Boolean>(dispatcher) {

    companion object

    protected override suspend fun execute(param: Unit): Boolean = executeInternal(param)

    protected open suspend fun executeInternal(args: Unit): Boolean {

        // A true flag skips every clock check, so callers see the clock as correct from then on.
        if (ownerCredentialsRepository.isDateTimeDialogShowed())
            return true

        // Both null and false take the offline branch, since only true is tested.
        val loaded = systemServices.loadSystemSettings().await()

        // Offline: the trusted clock (NTP, or the system clock when it has none) is compared with
        // the system clock; a difference of 20 min or more counts as incorrect.
        if (loaded != true) {
            val trustedTime = timeRepository.currentTimeMillis()
            val localTime = System.currentTimeMillis()
            // Because abs is applied, a clock 5 min ahead and one 5 min behind both pass.
            return abs(trustedTime - localTime) < 1200000L
        }

        val localTime = System.currentTimeMillis()
        val dateTime = dateTimeRemote.isDateTimeCorrect(localTime)

        return dateTime.isCorrect
    }


}
