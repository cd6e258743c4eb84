package com.valsalia.domain.service

import com.valsalia.domain.interactor.datetime.SetIsDateTimeDialogShowedCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.presentantion.core.AppStatusHolder
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Each time the app goes to the background, the wrong date/time dialog may show again; a stopped service resets nothing. */
class TimeMismatchDialogResetServiceTest {

    @Test
    fun goingToTheBackgroundClearsTheDialogShownFlagWhileStarted() {
        val stored = LinkedBlockingQueue<Any>()
        val credentials = Proxy.newProxyInstance(CredentialsRepository::class.java.classLoader,
            arrayOf(CredentialsRepository::class.java)) { _, m, args ->
            if (m.name == "setDateTimeDialogShowed") stored += args[0] else error(m.name)
            Unit
        } as CredentialsRepository
        val status = AppStatusHolder().apply { setStatus(AppStatus.FOREGROUND) }
        val service = TimeMismatchDialogResetServiceFactory.create({ Dispatchers.Default }, { status }, {
            SetIsDateTimeDialogShowedCase(credentials, { it.run() }, { Schedulers.trampoline() })
        }).get()

        service.start()
        assertEquals(null, stored.poll(1, TimeUnit.SECONDS))
        status.setStatus(AppStatus.BACKGROUND)
        assertEquals(false, stored.poll(3, TimeUnit.SECONDS))

        service.stop()
        status.setStatus(AppStatus.FOREGROUND)
        status.setStatus(AppStatus.BACKGROUND)
        assertEquals(null, stored.poll(1, TimeUnit.SECONDS))
    }
}
