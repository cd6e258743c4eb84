package com.valsalia.domain

import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.MessageRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import remote.FavoritesRemote

/** Going online syncs the favourites tab, sending local edits or taking the server's list. */
class FavoritesSynchronizerTest {

    private fun sync(localChanges: Boolean): List<Any?> = runBlocking {
        val calls = mutableListOf<Any?>()
        val done = CompletableDeferred<Unit>()
        val executor = Executors.newSingleThreadExecutor()
        val stamps = fake(LocalDataRepository::class.java) { name, args ->
            when (name) {
                "clearAll" -> if (localChanges) -1L else 0L
                "getCountById" -> { calls += "stamp ${args[0]}"; done.complete(Unit); Unit }
                else -> Unit
            }
        }
        val favourites = fake(MessageRepository::class.java) { name, args ->
            when (name) {
                "getNext" -> 7L
                "deleteAll" -> listOf(3L, 1L)
                "markRead" -> { calls += "stored ${args[0]}"; Unit }
                else -> Unit
            }
        }
        val remote = object : FavoritesRemote {
            override suspend fun saveFavourites(merchantId: Long, items: List<Long>) { calls += "sent $merchantId $items" }
            override suspend fun getFavourites(): List<Long> = listOf(5L, 2L)
        }
        val online = fake(ISystemServices::class.java) { name, _ -> if (name == "observeStatus") Observable.just(true) else null }
        val time = fake(TimeRepository::class.java) { _, _ -> 99L }
        val synchronizer = FavoritesSynchronizer(stamps, favourites, remote, executor.asCoroutineDispatcher(), online, time)

        synchronizer.start()
        withTimeout(5_000) { done.await() }
        synchronizer.stop()
        executor.shutdown()
        calls
    }

    @Test
    fun localEditsAreSentOtherwiseTheServerListIsStored() {
        assertEquals(listOf<Any?>("sent 7 [3, 1]", "stamp 99"), sync(localChanges = true))
        assertEquals(listOf<Any?>("stored [5, 2]", "stamp 99"), sync(localChanges = false))
    }

    private fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            when (method.name) {
                "equals" -> false
                "hashCode" -> 0
                "toString" -> type.simpleName
                else -> answer(method.name, args?.toList() ?: emptyList())
            }
        })
}
