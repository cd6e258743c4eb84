package com.valsalia.domain.interactor.settings

import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeEventRepository
import com.valsalia.domain.repository.UnsentEventRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Before signing out the POS tells which data has not reached the server yet. */
class CheckForLogoutCaseTest {

    private var unsentHistoryReceipts: List<Any> = emptyList()
    private var unsentShiftEvents: List<Any> = emptyList()

    private val case = CheckForLogoutCase(
        fake(ReceiptRepository2::class.java) { name ->
            when (name) {
                "getHistoryReceiptsNotSent" -> unsentHistoryReceipts
                "getModifiedAndDeletedOpenReceipts" ->
                    ReceiptRepository2.ModifiedAndDeletedOpenReceipts(emptyList(), emptyList(), emptySet())
                else -> error(name)
            }
        },
        fake(UnsentEventRepository::class.java) { name -> if (name == "getAllUnsentEvents") unsentShiftEvents else error(name) },
        fake(TimeEventRepository::class.java) { name -> if (name == "getRecent") emptyList<Any>() else error(name) },
        fake(OwnerProfileRepository::class.java) { name -> if (name == "loadOwnerProfile") null else error(name) },
        Dispatchers.Unconfined
    )

    @Test
    fun nothingUnsentLetsTheUserSignOut() = runBlocking {
        assertEquals(CheckForLogoutCase.Result(false, false, false, false), case(null))
    }

    @Test
    fun unsentReceiptsAndShiftEventsAreReported() = runBlocking {
        unsentHistoryReceipts = listOf(Any())
        unsentShiftEvents = listOf(Any())
        assertEquals(CheckForLogoutCase.Result(true, false, false, true), case(null))
    }

    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })
}
