package com.valsalia.presentantion.settings.tax

import app.flow.settings.MenuSettingsRouter
import app.flow.settings.SettingsScreen
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.settings.tax.GetTaxAppliedProductsIdsCase
import com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCase
import com.valsalia.domain.interactor.settings.tax.SaveTaxSettingsCase
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.core.state.holder.StateBox
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxViewModel
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxViewModelCreator
import com.valsalia.presentantion.settings.tax.edit.TaxAppliedProductsDependencies
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new tax is held back without a name, then sent to the back office and the editor goes back. */
@RunWith(RobolectricTestRunner::class)
class SettingsEditTaxViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }
    private val sent = mutableListOf<Tax>()
    private val remote = fake<SettingsRemote> { name, args ->
        if (name == "updateTaxSettings") {
            sent += args[0] as Tax
            SettingsRemote.EditTaxSettingsResponse(SettingsRemote.EditTaxSettingsResult.Success(args[0] as Tax))
        } else Unit
    }
    private val products = fake<ProductRepository> { name, _ -> if (name == "getTaxesValue") emptyList<Tax>() else Unit }
    private val notifications = object : NotificationRegistrar {
        override fun register(type: com.valsalia.domain.interactor.notification.NotificationType) = Unit
        override fun start() = Unit
    }
    private val router = MenuSettingsRouter(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
        object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
        },
        InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet()))), inline, immediate))

    private val viewModel: SettingsEditTaxViewModel = SettingsEditTaxViewModelCreator.newInstance(
        null,
        router,
        GetTaxAppliedProductsIdsCase(products, inline, immediate),
        SaveTaxSettingsCase(fake<ISystemServices> { name, _ -> if (name == "loadSystemSettings") Single.just(true) else null },
            remote, products, notifications, inline, immediate),
        RemoveTaxSettingsesCase(remote, products, notifications, Dispatchers.Unconfined),
        TaxAppliedProductsDependencies(),
        CoroutineScope(Dispatchers.Unconfined),
        StateBox(),
    )

    @Test
    fun aNewTaxNeedsANameThenIsSentAndTheEditorGoesBack() {
        router.goTo(SettingsScreen.EditTaxSettingsScreen(false))
        viewModel.onTaxValueChanged(800000L)
        viewModel.onSaveClick()
        assertEquals(setOf(SettingsEditTaxViewModel.State.InvalidValue.NO_NAME), viewModel.state.value.invalidValues)
        assertTrue(sent.isEmpty())

        viewModel.onNameChanged("Sales tax")
        viewModel.onTaxTypeChanged(Tax.Type.ADDED)
        viewModel.onSaveClick()
        val tax = sent.single()
        assertEquals(listOf("Sales tax", 800000L, Tax.Type.ADDED, Tax.TaxType.DEFAULT), listOf(tax.name, tax.threshold, tax.type, tax.taxType))
        assertEquals(SettingsScreen.MenuListScreen, router.currentKey)
    }
}
