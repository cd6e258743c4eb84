package com.valsalia.domain.interactor.tradeitems

import app.ui.state.OptionGroup
import app.ui.state.OptionGroup.PricedOption
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Modifier
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProductRepository
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Items > Modifiers: save a modifier with its options. */
class SaveModifierCaseTest {

    private val sauces = Modifier(3, 3, "Sauces", 1, emptyMap())
    private val calls = mutableListOf<String>()
    private val sent = mutableListOf<Any?>()

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val case = SaveModifierCase(
        fake<CatalogRemote> { name, args ->
            check(name == "updateOptionGroup") { "not used: $name" }
            sent.addAll(args)
            Single.just(CatalogRemote.SaveModifierResult.Success(sauces))
        },
        fake<ProductRepository> { name, args ->
            when (name) {
                "getModifiersByName" -> listOf(sauces).filter { it.name.equals(args[0] as String, true) }
                "deleteModifierById", "saveModifier" -> { calls += "$name ${args[0]}"; true }
                else -> error("not used: $name")
            }
        },
        fake<MerchantRepository> { name, _ ->
            check(name == "getActive") { "not used: $name" }
            Merchant(9, "Ann", null, "a@b.c", true, MerchantRole(1, emptySet()))
        },
        Dispatchers.Unconfined,
    )

    private fun save(input: OptionGroup) = runBlocking { case(input) }

    @Test
    fun editedModifierReplacesItsStoredCopyAfterTheServerSavesIt() {
        val edit = OptionGroup.Edit(3, "Sauces", listOf(PricedOption.Edit(1, "Garlic", 50), PricedOption.New("Chili", 70)))

        assertEquals(SaveModifierCase.SaveResult.SuccessResult, save(edit))
        assertEquals(listOf<Any?>(edit, 9L), sent)
        assertEquals(listOf("deleteModifierById [3]", "saveModifier $sauces"), calls)
    }

    @Test
    fun anotherModifiersNameOrRepeatedOptionIsRejectedWithoutSaving() {
        assertEquals(SaveModifierCase.SaveResult.NameExistsResult, save(OptionGroup.New("sauces", emptyList())))
        assertEquals(
            SaveModifierCase.SaveResult.DuplicateOptionsResult,
            save(OptionGroup.New("Sides", listOf(PricedOption.New("Salt", 0), PricedOption.New("salt", 10)))),
        )
        assertEquals(emptyList<Any?>(), sent)
    }
}
