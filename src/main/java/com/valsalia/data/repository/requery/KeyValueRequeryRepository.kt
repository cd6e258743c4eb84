/*
 * Stores string key-value pairs in the database and signals every write or delete on a shared
 * flow. Each mutating method finishes its database work before it emits Unit, so an observer of
 * observeAll can re-read values with getValue once it sees a signal. The signal says only that
 * something changed, not which key.
 */
package com.valsalia.data.repository.requery

import io.requery.Persistable
import io.requery.kotlin.BlockingEntityStore
import io.requery.kotlin.`in`
import io.requery.kotlin.eq
import com.valsalia.data.entity.KeyValueRequery
import com.valsalia.data.entity.KeyValueRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.requery.CoroutineEntityStore
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class KeyValueRequeryRepository(
    private val database: CoroutineEntityStore
) : KeyValueRepository {

    /**
     * One buffer slot with DROP_OLDEST lets tryEmit succeed without suspending, so a slow
     * collector never blocks writers and extra signals collapse.
     */
    private val changeFlow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override suspend fun getValue(key: String): String? {
        val keyValueRequery = database.select(KeyValueRequery::class) {
            where(KeyValueRequeryEntity.KEY.eq(key)).get()
        }.firstOrNull()
        // Null when no row has the key.
        return keyValueRequery?.value
    }

    override suspend fun deleteKeys(vararg keys: String) {
        database.runInStore {
            deleteKeysInChunks(keys)
        }
        changeFlow.tryEmit(Unit)
    }

    override fun observeAll(): Flow<Unit> {
        // There is no replay, so a collector sees only changes made after it subscribes.
        return changeFlow.asSharedFlow()
    }

    override suspend fun putAll(values: Map<String, String>) {
        val entities = values.map { v ->
            KeyValueRequeryEntity().also { it.fillFromDomain(v.key, v.value) }
        }
        database.runInStore {
            upsert(entities)
        }
        changeFlow.tryEmit(Unit)
    }

    override suspend fun putValue(key: String, value: String) {
        val keyValueRequeryEntity = KeyValueRequeryEntity()
        keyValueRequeryEntity.fillFromDomain(key, value)
        database.update(keyValueRequeryEntity)
        changeFlow.tryEmit(Unit)
    }

    // Deletes the distinct keys in chunks of 100 and returns the total number of deleted rows.
    private fun BlockingEntityStore<Persistable>.deleteKeysInChunks(keys: Array<out String>): Int {
        var result = 0
        // Duplicate keys are removed before chunking. For example, 250 distinct keys run three
        // deletes of 100, 100 and 50 keys, and their row counts are summed.
        keys.toSet().chunked(100).forEach { sub ->
            result += delete(KeyValueRequery::class).where(KeyValueRequeryEntity.KEY.`in`(sub)).get().call()
        }
        return result
    }
}
