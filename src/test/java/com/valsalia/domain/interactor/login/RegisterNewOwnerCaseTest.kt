package com.valsalia.domain.interactor.login

import app.printing2.ItemLoader
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.ReactiveStreams
import com.valsalia.domain.service.SchedulerSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import remote.AuthRemote
import userdata.UserDataService

/** The registration form reports every wrong field at once and never reaches the server with them. */
class RegisterNewOwnerCaseTest {

    private val calls = mutableListOf<String>()
    private val authRemote = fake(AuthRemote::class.java) { name ->
        calls += name
        if (name == "getPreRegistrationInfo") AuthRemote.AuthCheckResult(setOf(CountryCode.YE)) else error(name)
    }
    private val noTeyaPrinter = object : ItemLoader {
        override fun fetchItems(queue: MutableList<Any?>?, printn: Int) = throw UnsupportedOperationException()
        override fun fetchAll(): Single<Boolean> = Single.just(false)
    }
    private val case = RegisterNewOwnerCase(
        authRemote, fake(DeviceInfo::class.java) { error(it) }, fake(CredentialsRepository::class.java) { error(it) },
        fake(OwnerProfileRepository::class.java) { error(it) }, fake(ReactiveStreams::class.java) { error(it) },
        fake(SchedulerSource::class.java) { error(it) }, UserDataService(emptySet()),
        IsTeyaDeviceWithPrinterCase(noTeyaPrinter, Dispatchers.Unconfined),
        object : threading2.TaskExecutor { override fun execute(command: Runnable) = command.run() },
        object : threading2.PermissionSource { override fun observePermission() = Schedulers.trampoline() }
    )

    @Test
    fun wrongFieldsAreAllReportedWithoutRegistering() {
        val param = RegisterNewOwnerCase.Param(null, "not-an-email", "short", "Corner shop", CountryCode.YE, false)

        val invalid = case.execute(param).blockingGet()

        assertEquals(setOf(
            RegisterNewOwnerCase.InvalidValue.INVALID_EMAIL,
            RegisterNewOwnerCase.InvalidValue.PASSWORD_TOO_SHORT,
            RegisterNewOwnerCase.InvalidValue.SERVICE_UNAVAILABLE_IN_COUNTRY,
            RegisterNewOwnerCase.InvalidValue.CHECKBOX_DISABLE
        ), invalid)
        assertEquals(listOf("getPreRegistrationInfo"), calls)
    }

    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })
}
