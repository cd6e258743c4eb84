package com.valsalia.presentantion.support.legal

import android.os.Looper
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.support.GetSupportLegalInformationDataCase
import com.valsalia.domain.interactor.support.LaunchUrlUseCase
import com.valsalia.domain.interactor.support.PageToShow
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import supportflow.DorviVo2
import supportflow.ShowPageFlow

/** Legal information offers the Spanish responsible declaration to Spanish merchants and opens the terms page. */
@RunWith(RobolectricTestRunner::class)
class SupportLegalGeneralViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private fun open(country: CountryCode): Pair<SupportLegalGeneralViewModel, DorviVo2> {
        val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet())))
        val pin = object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
        }
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        val router = DorviVo2(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, inline, immediate))
        val owner = fake<OwnerProfileRepository> { if (it == "getCountry") country else error("not used: $it") }
        val vm = SupportLegalGeneralViewModel(
            GetSupportLegalInformationDataCase(owner, Dispatchers.Unconfined),
            router,
            LaunchUrlUseCase(fake<ISystemServices> { error("not used: $it") }, Dispatchers.Unconfined),
            CoroutineScope(Dispatchers.Unconfined),
        )
        shadowOf(Looper.getMainLooper()).idle()
        return vm to router
    }

    @Test
    fun spanishMerchantsSeeTheDeclarationAndTermsOpenInTheSupportFlow() {
        assertEquals(false, open(CountryCode.FR).first.state.value.isResponsibleDeclaration)

        val (vm, router) = open(CountryCode.ES)
        assertEquals(true, vm.state.value.isResponsibleDeclaration)

        vm.openTermsOfUse()
        assertEquals(ShowPageFlow(PageToShow.TERMS_OF_USE), router.currentKey)
    }
}
