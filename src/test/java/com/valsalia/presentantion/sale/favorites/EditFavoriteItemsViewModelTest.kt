package com.valsalia.presentantion.sale.favorites

import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.sale.SaveFavoriteProductsCase
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.MessageRepository
import com.valsalia.domain.service.SystemLifecycle
import com.valsalia.presentantion.core.ListScrollPosition
import com.valsalia.presentantion.router.Router
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import threading2.PermissionSource
import threading2.TaskExecutor

/** The favourites editor's list is reordered and trimmed, and saving stores the new order for the active employee. */
@RunWith(RobolectricTestRunner::class)
class EditFavoriteItemsViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T

    private fun product(id: Long, name: String) = Product(id = id, name = name, count = 0,
        keepCount = false, salePrice = 100, primeCost = 0, isAvailableForSale = true, criticalCount = null, description = null)

    @Test
    fun reorderedAndTrimmedListIsSavedInItsNewOrderAndTheEditorCloses() {
        val stored = mutableListOf<Pair<List<Long>, Long>>()
        val favorites = fake<MessageRepository> { name, args ->
            when (name) {
                "deleteAll" -> listOf(1L, 2L, 3L)
                "markRead" -> { @Suppress("UNCHECKED_CAST") stored += (args[0] as List<Long>) to (args[1] as Long); Unit }
                else -> error("not used: $name")
            }
        }
        val merchants = fake<MerchantRepository> { name, _ ->
            if (name == "getActive") Merchant(7, "Ann", "1111", "ann@example.com", true, MerchantRole(1, emptySet())) else error(name)
        }
        val stamps = fake<LocalDataRepository> { name, _ -> if (name == "getCountById") Unit else error(name) }
        val registered = mutableListOf<NotificationType>()
        val lifecycle = fake<SystemLifecycle> { name, args -> if (name == "registerListener") registered += args[0] as NotificationType; Unit }
        val case = SaveFavoriteProductsCase(merchants, favorites, stamps, lifecycle,
            TaskExecutor { it.run() }, PermissionSource { Schedulers.trampoline() })
        val closedAt = mutableListOf<ListScrollPosition>()
        val tea = product(1, "Tea"); val juice = product(2, "Juice"); val cake = product(3, "Cake")
        val vm = EditFavoriteItemsViewModel(
            EditFavoritesFeature.Dependencies(listOf(tea, juice, cake), MainTabDisplayingMode.GRID, ListScrollPosition(2)) { closedAt += it },
            FavoritesSessionState(), fake<Router> { name, _ -> error(name) }, case, CoroutineScope(Dispatchers.Unconfined))

        vm.moveItem(2, 0)
        vm.removeItem(juice)
        assertEquals(listOf("3", "1"), vm.state.value.productIds)

        vm.onSaveClick()

        assertEquals(listOf(listOf(3L, 1L) to 7L), stored)
        assertEquals(listOf(NotificationType.FavouritesUpdated), registered)
        assertEquals(listOf(ListScrollPosition(2)), closedAt)
    }
}
