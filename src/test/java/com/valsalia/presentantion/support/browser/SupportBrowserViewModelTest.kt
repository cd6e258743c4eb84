package com.valsalia.presentantion.support.browser

import android.os.Looper
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.support.GetSupportPageLinkUseCase
import com.valsalia.domain.interactor.support.OpenSupportPageUseCase
import com.valsalia.domain.interactor.support.PageToShow
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import supportflow.DorviVo2

/** The help centre page shows the device language's address and opens that same address in the browser. */
@RunWith(RobolectricTestRunner::class)
class SupportBrowserViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    @Test
    fun helpCentreShowsAndOpensTheDeviceLanguagePage() {
        val opened = mutableListOf<Any?>()
        val device = fake<DeviceInfo> { name, _ -> if (name == "getLocale") Locale.FRANCE else error("not used: $name") }
        val system = fake<ISystemServices> { name, args -> if (name == "openUrl") { opened += args[0]; Unit } else error("not used: $name") }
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
        val vm = SupportBrowserViewModel(
            PageToShow.HELP_CENTER,
            OpenSupportPageUseCase(device, system, Dispatchers.Unconfined),
            GetSupportPageLinkUseCase(device, Dispatchers.Unconfined),
            DorviVo2(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, inline, immediate)),
            CoroutineScope(Dispatchers.Unconfined),
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SupportBrowserViewModel.State("https://help.vendor.example/poshelp/fr_FR", "help.vendor.example"), vm.state.value)

        vm.openInBrowser()

        assertEquals(listOf<Any?>("https://help.vendor.example/poshelp/fr_FR"), opened)
    }
}
