package com.valsalia.domain.interactor.datetime

import remote.DateTimeRemote
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

open class GetIsSystemDateTimeCorrectCase(private val systemServices: ISystemServices,
                                private val dateTimeRemote: DateTimeRemote,
                                private val ownerCredentialsRepository: CredentialsRepository,
                                private val timeRepository: TimeRepository,
                                dispatcher: CoroutineDispatcher) : UseCase<Unit, Boolean>(dispatcher) {

    companion object

    override suspend fun execute(args: Unit) = executeInternal(args)

    protected open suspend fun executeInternal(args: Unit): Boolean {

        // A true result returns true at once, skipping both the settings load and the remote
        // check.
        if (ownerCredentialsRepository.fetchOutletId())
            return true

        val loaded = systemServices.loadSystemSettings().await()

        // A negative difference also passes, so only a cookie value more than 1200000 ahead counts
        // as incorrect.
        if (!loaded) {
            val cookie = ownerCredentialsRepository.fetchCookie()
            val localTime = timeRepository.fetchServerTime()
            //cookie time minus local time must stay under 20 min
            return ((cookie - localTime) < 1200000L)
        }

        val localTime = timeRepository.fetchServerTime()
        // Reached only once settings have loaded; the answer then comes entirely from the remote
        // check.
        val dateTime = dateTimeRemote.checkDateTime(localTime)

        return dateTime.isCorrect
    }


}
