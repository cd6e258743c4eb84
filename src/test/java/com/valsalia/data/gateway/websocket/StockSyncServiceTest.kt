package com.valsalia.data.gateway.websocket

import app.data.reactive.EventSink
import app.data.reactive.ReactiveGateway
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerResponseRegistry
import com.valsalia.domain.StockItem
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Test

/** Stock counts over the socket: the request for changes since a sync, and the answer handed to the listener. */
class StockSyncServiceTest {

    private val sent = mutableListOf<Pair<ServerCommand, JsonObject>>()
    private var socketListener: ServerResponseRegistry.ServerResponseListener? = null
    private val socket = object : ServerResponseRegistry {
        override fun shouldHandle(command: ServerCommand, parameters: JsonObject): Boolean { sent += command to parameters; return true }
        override fun clearListeners() = Unit
        override fun reset() = Unit
        override fun addListener(listener: ServerResponseRegistry.ServerResponseListener) { socketListener = listener }
        override fun removeListener(listener: ServerResponseRegistry.ServerResponseListener) { socketListener = null }
    }

    @Test
    fun stockChangesAreRequestedAndHandedToTheListener() {
        val synced = mutableListOf<Pair<Long, List<*>>>()
        val service = StockSyncService(socket, { it.run() })
        service.setListener(object : ReactiveGateway.ReactiveListener {
            override fun sync(version: Long, changes: MutableList<Any?>): Completable = Completable.fromAction { synced += version to changes }
            override fun close(): Completable = Completable.complete()
        })

        service.fetchById(42L).blockingAwait()
        val answer = Gson().fromJson("""{"lastSync":50,"stockItems":[{"wareId":7,"wareVariantId":null,"count":3}]}""", JsonObject::class.java)
        socketListener!!.onResponse(ServerCommand.SYNC_STOCK, ServerResult.OK, answer)

        assertEquals(ServerCommand.SYNC_STOCK to 42L, sent.single().let { it.first to it.second["lastSync"].asLong })
        assertEquals(listOf(50L to listOf(StockItem(7, null, 3))), synced)
    }

    @Test
    fun onlyAnAcceptedSocketLoginCompletesTheSubscriber() {
        var completed = 0
        LoginSocketHandler(socket).subscribe(EventSink.EventSubscriber { completed++; Completable.complete() })

        socketListener!!.onResponse(ServerCommand.LOGIN_OWNER_WS, ServerResult.NOT_ALLOWED, JsonObject())
        socketListener!!.onResponse(ServerCommand.LOGIN_OWNER_WS, ServerResult.OK, JsonObject())

        assertEquals(1, completed)
    }
}
