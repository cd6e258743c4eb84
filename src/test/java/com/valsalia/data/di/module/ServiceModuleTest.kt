package com.valsalia.data.di.module

import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerResponseRegistry
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.OpenReceiptsMismatchStreak
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import java.lang.reflect.Proxy
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import receipt.OpenReceipt
import remote.OpenReceiptRemote

/** A receipts push on the server channel starts an open-ticket sync; other pushes do not. */
class ServiceModuleTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    @Test
    fun aReceiptsPushStartsAnOpenTicketSync() {
        val listeners = Collections.synchronizedList(mutableListOf<ServerResponseRegistry.ServerResponseListener>())
        val channel = answering<ServerResponseRegistry> { m, args ->
            when (m) {
                "addListener" -> listeners += args[0] as ServerResponseRegistry.ServerResponseListener
                "removeListener" -> listeners -= args[0] as ServerResponseRegistry.ServerResponseListener
            }
            Unit
        }
        val synced = Collections.synchronizedList(mutableListOf<String>())
        val receipts = answering<ReceiptRepository2> { m, _ ->
            synced += m
            when (m) {
                "getModifiedAndDeletedOpenReceipts" -> ReceiptRepository2.ModifiedAndDeletedOpenReceipts(emptyList(), emptyList(), emptySet())
                "countOpenReceipts" -> 0
                else -> Unit
            }
        }
        val time = object : TimeRepository {
            override suspend fun currentTimeMillis() = 1000L
            override fun currentTimeMillisBlocking() = 1000L
        }
        val remote = object : OpenReceiptRemote {
            override fun sendOpenReceipts(
                cursor: String?, modifiedOpenReceipts: Collection<OpenReceipt>,
                deletedOpenReceipts: Collection<DeletedOpenReceipt>, deletedOpenReceiptsIds: Collection<Long>,
            ): Flow<OpenReceiptRemote.OpenReceiptRequest> = emptyFlow()
        }
        val cursors = answering<LocalDataRepository> { m, _ -> if (m == "commitLocal") null else Unit }
        val synchronizer = OpenReceiptsSynchronizer(cursors, receipts, remote, time, OpenReceiptsMismatchStreak(time))
        val gateway = ServiceModule.createWebSocketGateway(channel, synchronizer)

        synchronizer.start()
        gateway.start()
        assertEquals(1, listeners.size)
        repeat(5) { listeners[0].onResponse(ServerCommand.NEED_UPDATE_RECEIPTS, ServerResult.OK, JsonObject()) }
        Thread.sleep(300)
        assertTrue(synced.toString(), synced.isEmpty())

        val end = System.currentTimeMillis() + 10_000
        while (synced.isEmpty() && System.currentTimeMillis() < end) {
            listeners[0].onResponse(ServerCommand.NEED_UPDATE_RECEIPTS, null, JsonObject())
            Thread.sleep(50)
        }
        gateway.stop()
        synchronizer.stop()

        assertEquals("getModifiedAndDeletedOpenReceipts", synced.first())
        assertTrue(listeners.isEmpty())
    }
}
