package com.valsalia.requery

import io.requery.Persistable
import io.requery.kotlin.BlockingEntityStore
import io.requery.kotlin.Selection
import io.requery.query.Result
import io.requery.TransactionIsolation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class RequeryCoroutineEntityStore(private val blocking: BlockingEntityStore<Persistable>,
                                  private val dispatcher: CoroutineDispatcher) : RequeryDatabase {

    override suspend fun <E : Persistable> insert(entity: E): E = dispatch { insert(entity) }

    override suspend fun <E : Persistable> insertAll(entities: Iterable<E>): Iterable<E> = dispatch { insert(entities) }

    override suspend fun <E : Persistable> upsert(entity: E): E = dispatch { upsert(entity) }

    /**
     * Writes the row whether or not it is stored yet: the repositories write back rows they may
     * have just created (findByKey ?: a new entity), which a plain update would reject.
     */
    override suspend fun <E : Persistable> update(entity: E): E = dispatch { upsert(entity) }

    override suspend fun <E : Persistable> findByKey(kc: KClass<E>, key: Any): E? = dispatch { findByKey(kc, key) }

    override suspend fun <E : Persistable> select(kc: KClass<E>, function: Selection<out Result<E>>.() -> Result<E>): List<E> {
        return dispatch {
            // toList runs inside dispatch, so the result is read on the dispatcher rather than on
            // the caller's thread.
            function(select(kc)).toList()
        }
    }

    /**
     * Relies on the default function declared in the interface, which overrides inherit.
     */
    override suspend fun <E : Persistable> selectAll(kc: KClass<E>): List<E> = select(kc)

    override suspend fun <T> withTransaction(isolation: TransactionIsolation?, function: BlockingEntityStore<Persistable>.() -> T): T {
        // The transaction body does not suspend, so it runs start to finish on one dispatcher
        // thread.
        return query { if (isolation == null) withTransaction(function) else withTransaction(isolation, function) }
    }

    override suspend fun <T> query(function: BlockingEntityStore<Persistable>.() -> T): T = dispatch(function)

    override suspend fun <T> runInStore(function: BlockingEntityStore<Persistable>.() -> T): T = this.query { invoke(function) }

    // Runs the block against the blocking store on the configured dispatcher.
    private suspend fun <T> dispatch(block: BlockingEntityStore<Persistable>.() -> T): T = withContext(dispatcher) { blocking.block() }
}
