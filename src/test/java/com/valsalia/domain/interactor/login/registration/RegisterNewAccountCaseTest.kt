package com.valsalia.domain.interactor.login.registration

import app.printing2.ItemLoader
import com.valsalia.core.common.ServerException
import com.valsalia.domain.BusinessType
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.domain.model.registration.NewAccount
import com.valsalia.domain.model.registration.RegistrationState
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.ReactiveStreams
import com.valsalia.domain.service.SchedulerSource
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import remote.AuthRemote
import userdata.UserDataService

/** The sign-up's last step: a valid form is sent with the push token and referrer; a server in maintenance says until when. */
class RegisterNewAccountCaseTest {

    private val sent = mutableListOf<NewAccount>()
    private val authRemote = fake(AuthRemote::class.java) { name, args ->
        if (name != "register") error(name)
        sent += args[0] as NewAccount
        throw ServerException.Unavailable(ServerException.Unavailable.State.UNAVAILABLE_UNTIL, 1_700_000_000L)
    }
    private val noTeyaPrinter = object : ItemLoader {
        override fun fetchItems(queue: MutableList<Any?>?, printn: Int) = throw UnsupportedOperationException()
        override fun fetchAll(): Single<Boolean> = Single.just(false)
    }
    private val case = RegisterNewAccountCase(
        authRemote, RegistrationValidator(AccountInfoValidator(), BusinessInfoValidator()),
        fake(ReactiveStreams::class.java) { name, _ -> if (name == "getSchedulers") Maybe.just("push-1") else error(name) },
        fake(OwnerProfileRepository::class.java) { name, _ -> error(name) },
        fake(CredentialsRepository::class.java) { name, _ -> error(name) },
        fake(DeviceInfo::class.java) { name, _ -> error(name) },
        fake(SchedulerSource::class.java) { name, _ -> if (name == "getScheduler") Single.just("store") else error(name) },
        UserDataService(emptySet()),
        IsTeyaDeviceWithPrinterCase(noTeyaPrinter, Dispatchers.Unconfined),
        object : threading2.TaskExecutor { override fun execute(command: Runnable) = command.run() },
        object : threading2.PermissionSource { override fun observePermission() = Schedulers.trampoline() }
    )

    @Test
    fun validFormIsSentAndMaintenanceIsReportedWithItsEnd() {
        val account = NewAccount.empty.copy(email = "ann@shop.example.org", password = "secret-pass", firstName = "Ann",
            lastName = "Lee", phone = "5550100200", businessName = "Corner shop", businessType = BusinessType.BAR)
        val state = RegistrationState.empty.copy(account = account, gdprAgreement = true)

        val outcome = case.buildUseCaseObservable(state).blockingGet()

        assertEquals(RegisterNewAccountCase.RegisterOutcome.ServerUnderMaintenance(1_700_000_000L), outcome)
        assertEquals(listOf(account.copy(notificationToken = "push-1", referrerUrl = "store")), sent)
    }

    private fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args?.toList() ?: emptyList()) })
}
