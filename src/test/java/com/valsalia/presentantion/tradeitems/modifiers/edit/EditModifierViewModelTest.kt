package com.valsalia.presentantion.tradeitems.modifiers.edit

import app.ui.state.OptionGroup
import app.ui.state.OptionGroup.PricedOption
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Modifier
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.PermissionService
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.interactor.permission.MerchantNotifier
import concurrent.TaskExecutor
import threading2.PermissionSource
import com.valsalia.presentantion.core.mediator.ScreenMediator
import com.valsalia.presentantion.tradeitems.modifiers.NameError
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test

/** Editing a modifier on the editor's main screen, built by its component: a taken name is refused, a free one saved. */
class EditModifierViewModelTest {

    private val garlic = ModifierOption(1, 1, "Garlic", 50, 1, 3, 1)
    private val sauces = Modifier(3, 3, "Sauces", 1, mapOf(1L to garlic))
    private val sent = mutableListOf<Any?>()
    private var closed = 0

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val mediator = fake<ScreenMediator> { name, _ ->
        when (name) {
            "getRemoteDataSource" -> fake<CatalogRemote> { _, args ->
                sent += args[0]
                Single.just(CatalogRemote.SaveModifierResult.Success(sauces))
            }
            "getProductRepository" -> fake<ProductRepository> { method, args ->
                if (method == "getModifiersByName") listOf(Modifier(4, 4, "Dips", 2, emptyMap())).filter { it.name == args[0] } else true
            }
            "roleRepository" -> fake<MerchantRepository> { _, _ -> Merchant(9, "Ann", null, "a@b.c", true, MerchantRole(1, emptySet())) }
            "permissionService" -> PermissionService(Dispatchers.Unconfined, MerchantNotifier(), fake<BatchProcessor> { _, _ -> false },
                fake<MerchantRepository> { m, _ -> error(m) }, fake<TaskExecutor> { _, _ -> null }, fake<PermissionSource> { m, _ -> error(m) })
            "scope" -> CoroutineScope(Dispatchers.Unconfined)
            "ioDispatcher", "mainDispatcher" -> Dispatchers.Unconfined
            else -> error("not used: $name")
        }
    }

    @Test
    fun takenNameIsMarkedAndFreeNameIsSaved() {
        val component = EditComponent.builder()
            .screenMediator(mediator)
            .dependencies(EditModifierFeature.Dependencies(sauces) { closed++ })
            .build()
        val vm = component.viewModelFactory.create(EditModifierViewModel::class.java)

        vm.onNameChanged("Dips")
        vm.onConfirmClick()
        assertEquals(NameError.DUPLICATE, vm.state.value.nameError)
        assertEquals(0, closed)

        vm.onNameChanged(" Salsas ")
        vm.onConfirmClick()
        assertEquals(listOf<Any?>(OptionGroup.Edit(3, "Salsas", listOf(PricedOption.Edit(1, "Garlic", 50)))), sent)
        assertEquals(1, closed)
    }
}
