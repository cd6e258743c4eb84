/*
 * Keeps an ordered list of product ids as favorite rows and publishes each saved list to one
 * observer. markRead replaces the rows in a single transaction, saves messageId under
 * "favorites_merchant" through the key-value repository and sends the list on a channel.
 * observeMessages emits the stored rows first and then that channel. getNext reads the saved id
 * back.
 */
package com.valsalia.data.repository.requery

import io.requery.Persistable
import io.requery.kotlin.BlockingEntityStore
import com.valsalia.data.entity.FavoritesItemEntity
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.MessageRepository
import com.valsalia.requery.CoroutineEntityStore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onStart

class FavoritesRequeryRepository(
    private val database: CoroutineEntityStore,
    private val keyValueRepository: KeyValueRepository
) : MessageRepository {

    private val changeChannel = Channel<List<Long>>()

    override suspend fun getNext(): Long {
        val value = keyValueRepository.getValue("favorites_merchant")
        // Gives 0 when the key has never been written; a stored value that is not a number makes
        // toLong throw.
        return value?.toLong() ?: 0L
    }

    override suspend fun deleteAll(): List<Long> {
        return database
            .select(FavoritesItemEntity::class) {
                // Sorting by position returns the ids in the order markRead received them.
                orderBy(FavoritesItemEntity.POSITION.asc()).get()
            }
            .map { it.productId }
    }

    override fun observeMessages(): Flow<List<Long>> = changeChannel
        .consumeAsFlow()
        .onStart { emit(deleteAll()) }

    override suspend fun markRead(positions: List<Long>, messageId: Long) {
        val favorites = positions.mapIndexed { index, i ->
            FavoritesItemEntity().apply {
                // The list index becomes the position, so [42, 7] stores 42 at position 0 and 7 at
                // position 1.
                setPosition(index)
                productId = i
            }
        }
        database.runInStore {
            withTransaction {
                replaceAllItems(favorites)
            }
        }
        keyValueRepository.putValue("favorites_merchant", messageId.toString())
        changeChannel.trySend(positions)
    }

    // Clears all stored favorites, then inserts the given ones.
    private fun BlockingEntityStore<Persistable>.replaceAllItems(items: List<FavoritesItemEntity>): Iterable<FavoritesItemEntity> {
        delete(FavoritesItemEntity::class).get().call()
        return insert(items)
    }

    companion object
}
