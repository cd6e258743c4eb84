package com.valsalia.requery

import query.b_2
import query.t_2
import dq.v_2
import io.requery.TransactionIsolation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass
import wp.g_2

class RequeryCoroutineEntityStore(private val blocking: b_2,
                                  private val dispatcher: CoroutineDispatcher) : CoroutineEntityStore {

    override suspend fun <E : g_2> insert(entity: E): E = dispatch { u0(entity) }

    override suspend fun <E : g_2> insertAll(entities: Iterable<E>): Iterable<E> = dispatch { w0(entities) }

    override suspend fun <E : g_2> upsert(entity: E): E = dispatch { t0(entity) }

    override suspend fun <E : g_2> update(entity: E): E = dispatch { C(entity) }

    override suspend fun <E : g_2> findByKey(kc: KClass<E>, key: Any): E? = dispatch { T(kc, key) }

    override suspend fun <E : g_2> select(kc: KClass<E>, function: t_2<E>.() -> v_2<E>): List<E> {
        return dispatch {
            // toList runs inside dispatch, so the result is read on the dispatcher rather than on
            // the caller's thread.
            function(e(kc)).toList()
        }
    }

    /**
     * Relies on the default function declared in the interface, which overrides inherit.
     */
    override suspend fun <E : g_2> selectAll(kc: KClass<E>): List<E> = select(kc)

    override suspend fun <T> runInTransaction(isolation: TransactionIsolation, function: b_2.() -> T): T {
        // The transaction body does not suspend, so it runs start to finish on one dispatcher
        // thread.
        return blockingStore { s0(isolation, function) }
    }

    override suspend fun <T> blockingStore(function: b_2.() -> T): T = dispatch(function)

    override suspend fun <T> runInStore(function: b_2.() -> T): T = this.blockingStore { g0(function) }

    // Runs the block against the blocking store on the configured dispatcher.
    private suspend fun <T> dispatch(block: b_2.() -> T): T = withContext(dispatcher) { blocking.block() }
}
