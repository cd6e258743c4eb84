package com.valsalia.domain.interactor.datetime

import com.valsalia.domain.interactor.execute
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import remote.DateTimeRemote

/** When the wrong date/time dialog is due. */
class GetIsSystemDateTimeCorrectCaseTest {

    private var dialogShowed = false
    private var online = true
    private var serverSaysCorrect = true
    private var trustedOffset = 0L
    private val askedWith = mutableListOf<Long>()

    private val credentials = fake(CredentialsRepository::class.java) { name -> if (name == "isDateTimeDialogShowed") dialogShowed else Unit }
    private val system = fake(ISystemServices::class.java) { name -> if (name == "loadSystemSettings") Single.just(online) else null }
    private val remote = object : DateTimeRemote {
        override suspend fun isDateTimeCorrect(time: Long): DateTimeRemote.DateTimeResponse {
            askedWith += time
            return DateTimeRemote.DateTimeResponse(serverSaysCorrect, time)
        }
    }
    private val clock = object : TimeRepository {
        override suspend fun currentTimeMillis() = System.currentTimeMillis() + trustedOffset
        override fun currentTimeMillisBlocking() = System.currentTimeMillis() + trustedOffset
    }
    private val case = GetIsSystemDateTimeCorrectCase(system, remote, credentials, clock, Dispatchers.Unconfined)

    @Test
    fun onlineTheServerDecides() = runBlocking<Unit> {
        assertTrue(case.execute())
        serverSaysCorrect = false
        assertFalse(case.execute())
        assertEquals(2, askedWith.size)
    }

    @Test
    fun offlineTheTrustedClockMustBeWithinTwentyMinutes() = runBlocking<Unit> {
        online = false
        trustedOffset = 19 * 60_000L
        assertTrue(case.execute())
        trustedOffset = -21 * 60_000L
        assertFalse(case.execute())
        assertTrue(askedWith.isEmpty())
    }

    @Test
    fun onceTheDialogWasShownNothingIsChecked() = runBlocking<Unit> {
        dialogShowed = true
        serverSaysCorrect = false
        assertTrue(case.execute())
        assertTrue(askedWith.isEmpty())
    }

    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })
}
