package com.valsalia.presentantion.settings.tax

import app.flow.settings.MenuSettingsRouter
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.settings.tax.ObserveProductsToUpdateTaxesCase
import com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCase
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.settings.tax.edit.SaSettingsEditTaxDependenciesProvider
import com.valsalia.presentantion.settings.tax.edit.TaxHolder
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tax list shows the taxes by name; the chosen ones are deleted on the back office and locally after confirming. */
@RunWith(RobolectricTestRunner::class)
class SettingsTaxesViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private fun tax(id: Long, name: String) =
        Tax(id, 0L, name, 500000L, Tax.Type.INCLUDED, false, false, Tax.TaxType.DEFAULT, null, null, null)

    private val deleted = mutableListOf<Any?>()

    @Test
    fun chosenTaxesAreDeletedAfterConfirming() {
        val products = fake<ProductRepository> { name, args ->
            when (name) {
                "observeProducts" -> flowOf(emptyList<Any>())
                "getTaxesFlow" -> flowOf(listOf(tax(2L, "vat"), tax(1L, "City tax"), tax(3L, "Sales")))
                "removeTaxSettingsByIds" -> { deleted += "local ${args[0]}"; Unit }
                else -> error("not used: $name")
            }
        }
        val remote = fake<SettingsRemote> { name, args ->
            if (name == "deleteTaxSettingses") { deleted += "server ${args[0]}"; Unit } else error("not used: $name")
        }
        val notifications = object : NotificationRegistrar {
            override fun register(type: com.valsalia.domain.interactor.notification.NotificationType) = Unit
            override fun start() = Unit
        }
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
            object : BatchProcessor {
                override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
            },
            InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet()))), inline, immediate)
        val vm = SettingsTaxesViewModelFactory.newInstance(
            MenuSettingsRouter(Dispatchers.Unconfined, permissions), SettingsDorviVo(Dispatchers.Unconfined, permissions),
            ObserveProductsToUpdateTaxesCase(products, Provider { false }, Dispatchers.Unconfined),
            RemoveTaxSettingsesCase(remote, products, notifications, Dispatchers.Unconfined),
            TaxHolder(), SaSettingsEditTaxDependenciesProvider(), CoroutineScope(Dispatchers.Unconfined),
        )
        val requests = mutableListOf<SettingsTaxesViewModel.Action2>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { requests += it } }

        assertEquals(listOf("City tax", "Sales", "vat"), vm.state.value.taxes.map { it.tax.name })
        vm.toggleSelection(1L)
        vm.toggleSelection(3L)
        vm.onDeleteClick()
        assertTrue(deleted.isEmpty())

        val request = requests.single() as SettingsTaxesViewModel.Action2.ShowDeleteRequst
        assertEquals(2, request.amount)
        request.callback()
        assertEquals(listOf("server [1, 3]", "local [1, 3]"), deleted)
        assertTrue(vm.state.value.selected.isEmpty())
    }
}
