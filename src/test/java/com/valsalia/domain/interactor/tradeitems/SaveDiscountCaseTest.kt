package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.Discount
import com.valsalia.domain.Discount.CalculationType.AMOUNT
import com.valsalia.domain.Discount.CalculationType.PERCENT
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Items > Discounts: checking, saving and deleting discounts. */
class SaveDiscountCaseTest {

    private val existing = Discount(1, 1, "Staff", PERCENT, 1000, Discount.Type.FIXED)
    private val saved = mutableListOf<Any?>()
    private val remoteCalls = mutableListOf<Discount>()
    private val deleted = mutableListOf<Any?>()

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val repository = fake<ProductRepository> { name, args ->
        when (name) {
            "getDiscountsValue" -> listOf(existing)
            "updateAllDiscounts" -> { saved += args[0]; Unit }
            "deleteDiscounts" -> { deleted += args[0]; Unit }
            else -> error("not used: $name")
        }
    }

    private val remote = fake<CatalogRemote> { name, args ->
        check(name == "saveDiscount") { "not used: $name" }
        remoteCalls += args[0] as Discount
        Single.just(CatalogRemote.SaveDiscountResult.SaveDiscountSuccess(listOf(existing), longArrayOf(3, 7)))
    }

    private fun save(discount: Discount, justValidate: Set<SaveDiscountCase.InvalidValue>? = null) = runBlocking {
        SaveDiscountCase(repository, remote, Dispatchers.Unconfined)(SaveDiscountCase.Param(justValidate, discount))
    }

    @Test
    fun newDiscountIsSentAndTakesTheLastIdTheServerReturns() {
        val result = save(Discount(0, 0, "Happy hour", PERCENT, 1500, Discount.Type.FIXED))

        assertEquals(SaveDiscountCase.Result2.Success(7), result)
        assertEquals(listOf(listOf(existing)), saved)
    }

    @Test
    fun sameNameTypeAndValueIsADuplicateButAnotherValueIsNot() {
        assertEquals(
            SaveDiscountCase.Result2.Failure(setOf(SaveDiscountCase.InvalidValue.ALREADY_EXISTS)),
            save(Discount(0, 0, "STAFF", PERCENT, 1000, Discount.Type.FIXED)),
        )
        assertEquals(SaveDiscountCase.Result2.Success(7), save(Discount(0, 0, "Staff", AMOUNT, 1000, Discount.Type.FIXED)))
    }

    @Test
    fun validationOnlyReportsTheRequestedChecksAndNeverSaves() {
        val result = save(
            Discount(0, 0, " ", PERCENT, 1000, Discount.Type.FIXED),
            justValidate = setOf(SaveDiscountCase.InvalidValue.NAME_TOO_LONG),
        )

        assertEquals(SaveDiscountCase.Result2.Failure(emptySet()), result)
        assertEquals(emptyList<Discount>(), remoteCalls)
    }

    @Test
    fun deletingTakesTheServerListOrDropsADiscountAlreadyGone() = runBlocking {
        val answers = mutableListOf<Any>(
            CatalogRemote.DeleteDiscountResult.DeleteDiscountSuccess(listOf(existing), null),
            CatalogRemote.DeleteDiscountResult.DiscountDeleted
        )
        val remote = fake<CatalogRemote> { name, _ ->
            check(name == "deleteDiscounts") { "not used: $name" }
            Single.just(answers.removeAt(0))
        }
        RemoveDiscountsCase(repository, remote, Dispatchers.Unconfined)(listOf(2L))
        RemoveDiscountsCase(repository, remote, Dispatchers.Unconfined)(listOf(3L))

        assertEquals(listOf(listOf(existing)), saved)
        assertEquals(listOf<Any?>(listOf(3L)), deleted)
    }
}
