package com.valsalia.domain.interactor.tradeitems

import app.valsalia.ImportStatus
import app.valsalia.RequestResult
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Items > Items, Categories and Modifiers: deleting selected entries on the server, then locally. */
class RemoveCatalogItemsTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val repository = fake<ProductRepository> { name, args ->
        calls += name to args.dropLast(1).toList()
        Unit
    }

    private fun remote(answer: Any) = fake<CatalogRemote> { _, _ ->
        if (answer is Throwable) Single.error<Any>(answer) else Single.just(answer)
    }

    @Test
    fun deletedProductsAreAppliedFromTheServerAnswer() = runBlocking {
        val success = CatalogRemote.SaveProductsResult.SaveProductsSuccess(
            2, emptyList(), emptyList(), emptyList(), emptySet(), null, "10005", emptySet(), emptyList(), 0
        )
        val result = RemoveProductsCase(repository, remote(success), Dispatchers.Unconfined)(setOf(4L, 5L))

        assertEquals(RequestResult.Success(Unit), result)
        assertEquals(listOf("updateProductsTaxesAndNewSku"), calls.map { it.first })
        assertEquals("10005", calls.single().second[3])
    }

    @Test
    fun productsTheServerAlreadyDeletedAreDroppedLocally() = runBlocking {
        RemoveProductsCase(repository, remote(CatalogRemote.SaveProductsResult.AlreadyDeleted), Dispatchers.Unconfined)(listOf(4L, 4L))

        assertEquals(listOf("deleteProductsByIds" to listOf<Any?>(setOf(4L))), calls)
    }

    @Test
    fun noConnectionIsReportedAndNothingChangesLocally() = runBlocking {
        val result = RemoveProductCategoriesCase(repository, remote(IOException("offline")), Dispatchers.Unconfined)(setOf(9L))

        assertEquals(RequestResult.Error(ImportStatus.NoInternet), result)
        assertEquals(emptyList<Any>(), calls)
    }

    @Test
    fun deletedCategoriesAreUnlinkedFromProductsAndReplacedByTheServerList() = runBlocking {
        val success = CatalogRemote.DeleteCategoriesResult.DeleteCategoriesSuccess(emptyList(), null)
        RemoveProductCategoriesCase(repository, remote(success), Dispatchers.Unconfined)(listOf(9L))
        RemoveProductCategoriesCase(repository, remote(CatalogRemote.DeleteCategoriesResult.AlreadyDeleted), Dispatchers.Unconfined)(listOf(3L))

        assertEquals(
            listOf("clearProductsCategory", "updateAllProductCategories", "clearProductsCategory", "deleteProductCategories"),
            calls.map { it.first }
        )
        assertEquals(listOf<Any?>(listOf(3L)), calls.last().second)
    }

    @Test
    fun deletedModifiersAreReplacedByTheServerListOrDroppedWhenAlreadyGone() = runBlocking {
        DeleteModifiersCase(remote(CatalogRemote.DeleteModifiersResult.Success(emptyList())), repository, Dispatchers.Unconfined)(DeleteModifiersCase.Params(setOf(5L)))
        DeleteModifiersCase(remote(CatalogRemote.DeleteModifiersResult.AlreadyDeleted), repository, Dispatchers.Unconfined)(DeleteModifiersCase.Params(setOf(6L)))

        assertEquals(listOf("saveModifiers" to listOf<Any?>(emptyList<Any>()), "deleteModifierById" to listOf<Any?>(setOf(6L))), calls)
    }
}
